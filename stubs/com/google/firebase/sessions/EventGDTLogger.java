// Stand-in for Firebase Sessions' EventGDTLogger.
package com.google.firebase.sessions;

import java.nio.charset.StandardCharsets;

public class EventGDTLogger {
    /** The event's bytes for the transport (UTF-8). */
    public static byte[] a(EventGDTLogger logger, SessionEvent event) {
        return event.text.getBytes(StandardCharsets.UTF_8);
    }
}
