/*
 * Immutable wrapper around one payload object, which handlers read back with getPayload.
 */
package events;

/**
 * A published event; subscribers are chosen by the payload's class.
 */
public final class Event {
    private final Object payload;

    public Event(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
