/*
 * Supplies a DataStore migrations producer that ignores the given Context and returns no
 * migrations.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

object EmptyContextAction : (Context) -> List<DataMigration<Preferences>> {
  override fun invoke(context: Context): List<DataMigration<Preferences>> {
    return emptyList()
  }
}
