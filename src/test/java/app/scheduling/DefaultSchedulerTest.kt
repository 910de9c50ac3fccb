/*
 * Runs DefaultScheduler against a real SQLite event store whose clock always gives 42. It uses an
 * executor that runs each task inline and a backend lookup that knows only the name "known". The
 * tests check what lands in the events table and what reaches the scheduler's callback.
 */
package app.scheduling

import android.app.Application
import backend.TransportBackend
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import store.EventStoreFactory
import store.SQLiteEventStore
import transport.Event
import transport.EventPayload

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultSchedulerTest {
    /**
     * The store's clock always returns 42, so each persisted row's time must be 42.
     */
    private val store = SQLiteEventStore(RuntimeEnvironment.getApplication(), { 42L }, EventStoreFactory())

    private fun schedule(transport: String, backend: TransportBackend): Exception? {
        // Starts as a sentinel failure, so a callback that never runs is seen as an error and not
        // as success.
        var reported: Exception? = RuntimeException("not reported")
        // The executor runs each task on the calling thread, so scheduling has finished when
        // schedule returns. The same store fills both store parameters.
        DefaultScheduler({ it.run() }, { if (it == "known") backend else null }, store, { 0L }, store)
            .schedule({ reported = it }, object : EventPayload {}, Event { transport })
        return reported
    }

    /**
     * Returns each events row as a Triple of name, payload blob and time, read until the cursor is
     * exhausted.
     */
    private fun persisted() = store.database.readableDatabase
        .rawQuery("SELECT transport_name, payload, time FROM events", null)
        .use { c -> generateSequence { if (c.moveToNext()) Triple(c.getString(0), c.getBlob(1), c.getLong(2)) else null }.toList() }

    @Test
    fun knownTransportPersistsThePayload() {
        assertNull(schedule("known") { byteArrayOf(1, 2) })
        val (name, payload, time) = persisted().single()
        assertEquals("known" to 42L, name to time)
        assertArrayEquals(byteArrayOf(1, 2), payload)
    }

    @Test
    fun unknownTransportOrFailingBackendIsReportedAndPersistsNothing() {
        // A transport the lookup does not know is reported as IllegalArgumentException. A backend
        // that throws has its own exception reported unchanged. Neither case writes a row.
        assertTrue(schedule("other") { byteArrayOf(1) } is IllegalArgumentException)
        val failure = IllegalStateException("no payload")
        assertEquals(failure, schedule("known") { throw failure })
        assertEquals(0, persisted().size)
    }
}
