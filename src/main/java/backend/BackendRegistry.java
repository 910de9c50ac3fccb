package backend;

/**
 * Answers null for a transport with no backend.
 */
public interface BackendRegistry {
    TransportBackend get(String transportName);
}
