// Stand-in for Firebase Sessions' SessionEvent: the event as text.
package com.google.firebase.sessions;

public class SessionEvent {
    public final String text;

    public SessionEvent(String text) {
        this.text = text;
    }
}
