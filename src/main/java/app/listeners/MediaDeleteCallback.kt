package app.listeners

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import app.dialog.AsyncOperation
import app.model.ImageStore
import app.model.MediaEntry
import java.io.File

class MediaDeleteCallback(val activity: AlbumActivity, val position: Int) : AsyncOperation.DialogCallback {
    override fun onClick(asyncOperation: AsyncOperation) {
        activity.deletePosition = position
        val filePath = ImageStore.paths[position]
        val contentResolver = activity.contentResolver
        val baseUri = if (Build.VERSION.SDK_INT >= 29) {
            MediaStore.Images.Media.getContentUri("external")
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        
        // Look up the media store id of the image file
        var mediaId = 0
        contentResolver.query(
            baseUri,
            arrayOf("_id"),
            "_data=?",
            arrayOf(filePath),
            null
        )?.apply {
            // If no row matches the path, mediaId stays 0 and the file is left out below.
            if (count > 0) {
                moveToFirst()
                mediaId = getInt(0)
                close()
            } else {
                close()
            }
        }

        val mediaList = mutableListOf<MediaEntry>()
        mediaList.add(MediaEntry(mediaId, filePath))

        try {
            // From API 30 files are not deleted here; their content uris go to
            // requestDeletePermission, and files already missing or not in the media store are
            // left out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val uris = mediaList.mapNotNullTo(ArrayList<Uri>()) { mediaEntry ->
                    if (File(mediaEntry.path).exists() && mediaEntry.id != 0) {
                        val contentUri = if (Build.VERSION.SDK_INT >= 29) {
                            MediaStore.Images.Media.getContentUri("external")
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        ContentUris.withAppendedId(contentUri, mediaEntry.id.toLong())
                    } else null
                }
                activity.requestDeletePermission(activity, uris)
            } else {
                // Below API 30 the file is removed straight from disk; a missing file is skipped.
                mediaList.forEach { mediaEntry ->
                    File(mediaEntry.path).let { if (it.exists()) it.delete() }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, and the dialog is still finished below.
            Log.i("delate", "   mediaDelete error:\n${e.message}")
        }
        
        asyncOperation.finish()
    }
}
