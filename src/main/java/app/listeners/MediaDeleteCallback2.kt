/*
 * Deletes one saved image, picked by list position, when a dialog confirms. It takes the file path
 * from ImageStore and finds the image's media store id by matching the DATA column. On API 30 and
 * above it asks the activity to request the user's permission to delete the content uri, while
 * older versions delete the file directly. The dialog is closed in every case, including when
 * deletion throws.
 */
package app.listeners

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.lordalix.women.hairstyle.photo.editor.activities.GirlCreationActivity
import app.dialog.AsyncOperation
import app.model.ImageStore
import app.model.MediaEntry
import java.io.File
import java.util.ArrayList

class MediaDeleteCallback2(private val activity: GirlCreationActivity, private val position: Int) :
    AsyncOperation.DialogCallback {
    override fun onClick(asyncOperation: AsyncOperation) {
        // Stored on the activity before the lookup, so later steps such as the permission result
        // can tell which entry was targeted.
        activity.deletePosition = position
        val path = ImageStore.paths[activity.deletePosition]
        val contentResolver = activity.contentResolver
        var collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // From Q on, the collection comes from the external volume. Before that, the fixed
        // external images uri is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        }
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID)

        val selection = MediaStore.Images.ImageColumns.DATA + "=?"

        val selectionArgs = arrayOf(path)

        // Only the first matching row's id is used. No match or a null cursor leaves id at 0,
        // which the API 30 branch treats as not found.
        var cursor = contentResolver.query(collection, projection, selection, selectionArgs, null)
        var id = 0

        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()

            val columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)

            id = cursor.getInt(columnIndex)

            cursor.close()
        } else {

            cursor?.close()
        }

        // A one-item list, so the loops below run once.
        val entries: ArrayList<MediaEntry> = ArrayList<MediaEntry>()
        entries.add(MediaEntry(id, path))

        try {
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                val urisToDelete = ArrayList<Uri>()
                for (i in entries.indices) {
                    val file = File(entries[i].path)
                    // Only files still on disk and found in the media store are queued. Otherwise
                    // an empty list is passed on.
                    if (file.exists() && entries[i].id != 0) {
                        var contentUri =
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            contentUri =
                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                        }
                        val deleteUri =
                            ContentUris.withAppendedId(contentUri, entries[i].id.toLong())
                        urisToDelete.add(deleteUri)
                    }
                }
                // Called even with an empty list when the file is missing or has no id.
                activity.requestDeletePermission(activity, urisToDelete)
            } else {
                // Below API 30 the file is removed by path, the media store row is not touched
                // here, and the boolean that delete returns is ignored.
                for (media in entries) {
                    val file = File(media.path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure in either branch is logged and swallowed, and finish still runs.
            Log.i("delate", "   mediaDelete error:\n" + ex.message)
        }
        asyncOperation.finish()
    }
}
