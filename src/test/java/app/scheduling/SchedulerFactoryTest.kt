/*
 * Checks that SchedulerFactory.get builds a new SQLiteEventStore on each call, while all these
 * stores read the same database. Drops recorded through one store are summed per reason and per
 * log source, and read back through another store.
 */
package app.scheduling

import android.app.Application
import android.content.Context
import event.DropReason.DropReasonCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.inject.Provider
import service.ServiceProvider
import store.SQLiteEventStore
import time.Clock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SchedulerFactoryTest {
    @Test
    fun getGivesANewSqliteStoreThatCountsDrops() {
        val factory = SchedulerFactory(
            Provider<Context> { RuntimeEnvironment.getApplication() }, Provider<Clock> { Clock { 1L } }, ServiceProvider())
        // The cast fails unless get returns the SQLite implementation.
        val store = factory.get() as SQLiteEventStore
        assertNotSame(store, factory.get())
        // For "ads", the two INVALID_PAYLOD records add up to 2 + 3 = 5, and MESSAGE_TOO_OLD stays
        // at 1.
        store.dropCounter.record(2, DropReasonCode.INVALID_PAYLOD, "ads")
        store.dropCounter.record(3, DropReasonCode.INVALID_PAYLOD, "ads")
        store.dropCounter.record(1, DropReasonCode.MESSAGE_TOO_OLD, "ads")
        // Reads through a fresh store from get, so the counts must be in the shared database and
        // not kept in the first store's memory.
        val counts = (factory.get() as SQLiteEventStore).database.readableDatabase
            .rawQuery("SELECT reason, count FROM drops WHERE log_source = ? ORDER BY reason", arrayOf("ads"))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }
        assertEquals(listOf("INVALID_PAYLOD" to 5L, "MESSAGE_TOO_OLD" to 1L), counts)
    }
}
