/*
 * Builds the byte payload for a given transport context.
 */
package backend;

import transport.TransportContext;

public interface TransportBackend {
    byte[] createPayload(TransportContext transportContext);
}
