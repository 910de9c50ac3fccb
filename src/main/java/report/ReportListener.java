package report;

/**
 * Gets null on success, else the failure.
 */
public interface ReportListener {
    void report(Exception e);
}
