package transport;

/**
 * What a backend turns into the payload it persists.
 */
public interface TransportContext {
}
