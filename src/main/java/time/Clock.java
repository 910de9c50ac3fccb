/*
 * Supplies the long time value that SQLiteEventStore stores with each event.
 */
package time;

public interface Clock {
    long getTime();
}
