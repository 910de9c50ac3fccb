/*
 * Stores events in the database from EventStoreFactory. persist appends one events row stamped
 * with clock.getTime(), recordDrop adds to the drops counter for a source and reason, and
 * runCritical runs a section inside a transaction. The file opens on the first getWritableDatabase
 * call.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import event.DropReason;
import guard.LockManager;
import time.Clock;

/**
 * Its lock is a database transaction.
 */
public final class SQLiteEventStore extends EventStore implements LockManager {
    public final SQLiteOpenHelper database;
    public final Clock clock;

    public SQLiteEventStore(Context context, Clock clock, EventStoreFactory eventStoreFactory) {
        this.database = eventStoreFactory.open(context);
        this.clock = clock;
    }

    @Override
    public void persist(String transportName, byte[] payload) {
        ContentValues values = new ContentValues();
        values.put("transport_name", transportName);
        values.put("payload", payload);
        values.put("time", clock.getTime());
        // insertOrThrow throws SQLException on a failed insert instead of returning -1.
        database.getWritableDatabase().insertOrThrow("events", null, values);
    }

    @Override
    protected void recordDrop(long count, DropReason.DropReasonCode reason, String logSource) {
        // Example: a stored count of 5 plus a count of 3 rewrites the row as 8; with no row yet,
        // IFNULL gives 0, so 3 is stored.
        database.getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO drops (log_source, reason, count) VALUES (?, ?, ? + "
                        + "IFNULL((SELECT count FROM drops WHERE log_source = ? AND reason = ?), 0))",
                new Object[]{logSource, reason.name(), count, logSource, reason.name()});
    }

    @Override
    public <T> T runCritical(LockListener<T> criticalSection) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            T result = criticalSection.reportPayloadErrors();
            // This is reached only if the section returns; if it throws, endTransaction rolls the
            // whole transaction back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
