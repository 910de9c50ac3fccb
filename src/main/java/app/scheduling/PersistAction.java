package app.scheduling;

import guard.LockManager;
import transport.EventRecord;

/**
 * Persists the backend's payload for the event; DispatchTask runs it under the scheduler's lock.
 */
public final class PersistAction implements LockManager.LockListener<Object> {
    public final DefaultScheduler scheduler;
    public final EventRecord event;
    public final byte[] payload;

    public PersistAction(DefaultScheduler scheduler, EventRecord event, byte[] payload) {
        this.scheduler = scheduler;
        this.event = event;
        this.payload = payload;
    }

    @Override
    public Object reportPayloadErrors() {
        scheduler.eventStore.persist(event.getTransportName(), payload);
        return null;
    }
}
