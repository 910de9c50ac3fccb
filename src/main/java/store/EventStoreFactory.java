/*
 * Each open call returns a new helper; its two tables are made only when the database file itself
 * is first created, at version 1.
 */
package store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event database: persisted events and drop counts.
 */
public final class EventStoreFactory {
    public SQLiteOpenHelper open(Context context) {
        return new SQLiteOpenHelper(context, "events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (transport_name TEXT NOT NULL, payload BLOB NOT NULL, time INTEGER NOT NULL)");
                // The composite key keeps one row per source and reason, which recordDrop's INSERT
                // OR REPLACE needs so that it replaces the row rather than adding a second one.
                db.execSQL("CREATE TABLE drops (log_source TEXT NOT NULL, reason TEXT NOT NULL, count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
