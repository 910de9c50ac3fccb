package transport;

/**
 * Names the scheduler's logger.
 */
public final class TransportRuntime {
}
