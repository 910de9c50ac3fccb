/*
 * An EventRecord under another name that adds no members of its own.
 */
package transport;

public interface Event extends EventRecord {
}
