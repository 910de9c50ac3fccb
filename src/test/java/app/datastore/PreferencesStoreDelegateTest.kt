/*
 * Checks that a preferences DataStore delegate gives one store per delegate, whatever Context
 * reads it, and that this store writes under the app's files folder. It also checks that a second
 * delegate on the same file name reads what the first one wrote. The first delegate's scope is
 * cancelled before that read, so only one store is active on the file at a time.
 */
package app.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Kept in a value, unlike the second delegate's scope, so the test can cancel its Job and shut the
 * first store down.
 */
private val firstScope = CoroutineScope(Dispatchers.IO + Job())
private val Context.first by PreferencesStoreDelegate("settings", null, EmptyContextAction, firstScope)
private val Context.second by PreferencesStoreDelegate("settings", null, EmptyContextAction, CoroutineScope(Dispatchers.IO))

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesStoreDelegateTest {
    @Test
    fun oneStorePerDelegateInItsFileAndValuesSurvive() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val count = intPreferencesKey("count")
        // The device-protected context is a different Context, yet both get the same instance, so
        // the store is held by the delegate and not by the context.
        assertSame(app.first, app.createDeviceProtectedStorageContext().first)
        app.first.edit { it[count] = 7 }
        assertTrue(File(app.filesDir, "datastore/settings.preferences_pb").isFile)
        // Must come before the read through the second delegate, so that two stores are never
        // active on settings.preferences_pb at once.
        firstScope.coroutineContext[Job]!!.cancelAndJoin()
        assertEquals(7, app.second.data.first()[count])
    }
}
