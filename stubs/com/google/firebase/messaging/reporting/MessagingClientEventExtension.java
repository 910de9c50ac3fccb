// Stand-in for Firebase Messaging's MessagingClientEventExtension: the event as text.
package com.google.firebase.messaging.reporting;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the event as text, so its bytes are UTF-8 text rather than the SDK's protobuf encoding.
 */
public class MessagingClientEventExtension {
    public final String messagingClientEvent;

    public MessagingClientEventExtension(String messagingClientEvent) {
        this.messagingClientEvent = messagingClientEvent;
    }

    public byte[] toByteArray() {
        return messagingClientEvent.getBytes(StandardCharsets.UTF_8);
    }
}
