/*
 * Property delegate that builds one preferences DataStore per delegate instance on first read,
 * using the reader's application context and a file from PreferencesFileProvider; later reads
 * return the cached store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesStoreDelegate(
  val storeName: String,
  private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
  private val migrationsProducer: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
  private val lock = Any()

  /**
   * Volatile so the unlocked fast-path read in getValue sees a store that another thread
   * published.
   */
  @Volatile private var cachedStore: DataStore<Preferences>? = null

  override fun getValue(
    thisRef: Context,
    property: KProperty<*>,
  ): DataStore<Preferences> {
    return cachedStore ?: synchronized(lock) {
      // Checked again under the lock so two threads racing past the fast path don't both create a
      // store for the same file.
      if (cachedStore == null) {
        val applicationContext = thisRef.applicationContext
        cachedStore =
          PreferenceDataStoreFactory.create(
            corruptionHandler = corruptionHandler,
            migrations = migrationsProducer.invoke(applicationContext),
            scope = scope,
            produceFile = PreferencesFileProvider(applicationContext, this),
          )
      }
      checkNotNull(cachedStore)
    }
  }
}
