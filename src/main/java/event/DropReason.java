/*
 * Holds the reason codes stored with the counts of dropped events.
 */
package event;

public final class DropReason {
    public enum DropReasonCode {
        MESSAGE_TOO_OLD,
        INVALID_PAYLOD
    }
}
