/*
 * Builds a store through SchedulerFactory, with a clock that always gives 7. Result handlers and
 * the callback dispatcher then run on cursors over the store's own tables. The tests check payload
 * joining, the values handlers read from rows, drop counting by dispatcher and task callbacks, and
 * that lock failures are wrapped.
 */
package events

import ads.TaskCallback
import app.errors.LockTimeoutException
import app.listeners.CallbackDispatcher
import app.listeners.ConsentResultHandler
import app.model.TaskResultHandler
import app.scheduling.SchedulerFactory
import android.content.Context
import android.database.Cursor
import home.app
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider
import service.ServiceProvider
import store.SQLiteEventStore
import time.Clock

@RunWith(RobolectricTestRunner::class)
class EventStoreCallbacksTest {
    /**
     * Each persisted event gets time 7.
     */
    private val store = SchedulerFactory(Provider<Context> { app }, Provider<Clock> { Clock { 7L } }, ServiceProvider()).get() as SQLiteEventStore

    private fun <T> rows(sql: String, read: (Cursor) -> T) = store.database.readableDatabase.rawQuery(sql, null).use(read)

    /**
     * Each drop row becomes "source reason count", ordered so the list compares stably.
     */
    private fun drops() = rows("SELECT log_source, reason, count FROM drops ORDER BY log_source, reason") { c ->
        List(c.count) { c.moveToNext(); "${c.getString(0)} ${c.getString(1)} ${c.getLong(2)}" }
    }

    @Test
    fun callbacksReadAndRecordOnTheStoresCursors() {
        store.persist("a", byteArrayOf(1, 2))
        store.persist("a", byteArrayOf(3))
        store.persist("b", byteArrayOf(4))
        // Handler 0 joins the payload blobs in row order: [1,2] + [3] + [4].
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), rows("SELECT payload FROM events ORDER BY rowid") { TaskResultHandler(0).apply(it) } as ByteArray)
        // Handler 4 tells whether the cursor has any row: true for three events, false for none.
        assertEquals(true, rows("SELECT * FROM events") { ConsentResultHandler(4).apply(it) })
        assertEquals(false, rows("SELECT * FROM events WHERE transport_name = 'c'") { ConsentResultHandler(4).apply(it) })
        // All four calls share one cursor, so each sees where the last one left it. The first 6
        // reads the time 7, both 5s give true, and the final 6 gives null.
        val steps = rows("SELECT time FROM events") { c -> listOf(6, 5, 5, 6).map { ConsentResultHandler(it).apply(c) } }
        assertEquals(listOf(7L, true, true, null), steps)

        // Event counts per transport are "a" 2 and "b" 1, and the dispatcher records them as
        // MESSAGE_TOO_OLD drops.
        rows("SELECT COUNT(*), transport_name FROM events GROUP BY transport_name") { CallbackDispatcher(store, 6).apply(it) }
        // The two task callbacks record 5 and then 1 INVALID_PAYLOD drops for "a", for a total of
        // 6.
        store.runCritical(TaskCallback(0, store, mapOf("a" to 5)))
        store.runCritical(TaskCallback(0, store, mapOf("a" to 1)))
        assertEquals(listOf("a INVALID_PAYLOD 6", "a MESSAGE_TOO_OLD 2", "b MESSAGE_TOO_OLD 1"), drops())
    }

    @Test
    fun lockFailuresBecomeLockTimeouts() {
        val cause = IllegalStateException("busy")
        // Each handler wraps the thrown failure in a LockTimeoutException that keeps the same
        // cause instance.
        assertSame(cause, assertThrows(LockTimeoutException::class.java) { TaskResultHandler(2).apply(cause) }.cause)
        assertSame(cause, assertThrows(LockTimeoutException::class.java) { ConsentResultHandler(3).apply(cause) }.cause)
    }
}
