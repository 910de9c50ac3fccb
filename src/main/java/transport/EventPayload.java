/*
 * A TransportContext subtype that adds no members of its own.
 */
package transport;

public interface EventPayload extends TransportContext {
}
