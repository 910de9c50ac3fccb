package guard;

public interface LockManager {
    <T> T runCritical(LockListener<T> criticalSection);

    /**
     * Work done while the lock is held.
     */
    interface LockListener<T> {
        T reportPayloadErrors();
    }
}
