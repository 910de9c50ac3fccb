/*
 * Resolves the on-disk file for a preferences DataStore, naming it after the delegate's storeName
 * under the application's files directory.
 */
package app.datastore

import android.content.Context
import java.io.File

class PreferencesFileProvider(
  private val context: Context,
  private val delegate: PreferencesStoreDelegate,
) : Function0<File> {
  override fun invoke(): File {
    // <files dir>/datastore/<name>.preferences_pb
    val fileName = delegate.storeName + ".preferences_pb"
    return File(context.applicationContext.filesDir, "datastore/$fileName")
  }
}
