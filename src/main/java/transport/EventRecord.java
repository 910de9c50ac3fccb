/*
 * Anything that can report the name of the transport it belongs to.
 */
package transport;

public interface EventRecord {
    String getTransportName();
}
