package store;

import event.DropReason;

public abstract class EventStore {
    public final DropCounter dropCounter = this::recordDrop;

    public abstract void persist(String transportName, byte[] payload);

    protected abstract void recordDrop(long count, DropReason.DropReasonCode reason, String logSource);

    public interface DropCounter {
        void record(long count, DropReason.DropReasonCode reason, String logSource);
    }

    /**
     * A step of the store's work, such as reading a cursor or turning a failure into an error.
     */
    public interface EventStoreListener {
        Object apply(Object input);
    }
}
