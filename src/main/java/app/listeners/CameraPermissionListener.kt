/*
 * Handles the result of a Dexter single-permission request for the camera. A permanent denial
 * shows a dialog: its positive button is handled by OpenSettingsDialogListener and its negative
 * button by DismissDialogListener. A grant creates a timestamped temporary JPEG, turns it into a
 * content URI through FileProvider, stores that URI in activity.photoUri and then launches the
 * capture intent with the activity's takePictureLauncher. When a rationale is due, the request
 * continues without showing one.
 */
package app.listeners

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.lordalix.women.hairstyle.photo.editor.activities.DismissDialogListener
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Camera permission result listener.
 * Permanently denied -> dialog offering the app settings, granted ->
 * launch the camera capture into a temporary file in the external cache.
 */
class CameraPermissionListener(val activity: MainActivity) :
    PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // Only a permanent denial gets the dialog; an ordinary denial does nothing here.
        if (response.isPermanentlyDenied) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Need Permissions")
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
            builder.setPositiveButton("GOTO SETTINGS", OpenSettingsDialogListener(activity))
            builder.setNegativeButton("Cancel", DismissDialogListener())
            builder.create().show()
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        val mainActivity = activity
        val takePictureIntent = Intent("android.media.action.IMAGE_CAPTURE")
        // resolveActivity returns null when no installed app handles IMAGE_CAPTURE, and then no
        // file is created and nothing is launched.
        if (takePictureIntent.resolveActivity(mainActivity.packageManager) != null) {
            // The pattern gives date digits, an underscore and time digits, so the prefix reads
            // JPEG_<date>_<time>_ and createTempFile inserts its own unique part before ".jpg".
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val photoFile: File? = try {
                // If externalCacheDir is null, File.createTempFile falls back to the system
                // temporary directory.
                File.createTempFile("JPEG_${dateFormat}_", ".jpg", mainActivity.externalCacheDir)
            } catch (e: IOException) {
                e.printStackTrace()
                // On IOException the capture is skipped with no message to the user.
                null
            }
            if (photoFile != null) {
                // getUriForFile throws IllegalArgumentException unless a provider with the
                // authority "<package>.provider" covers the file's directory.
                mainActivity.photoUri = FileProvider.getUriForFile(
                    mainActivity,
                    mainActivity.applicationContext.packageName + ".provider", photoFile
                )
                // "output" is the EXTRA_OUTPUT key, so the camera app writes the full image to
                // this URI instead of returning a thumbnail.
                takePictureIntent.putExtra("output", mainActivity.photoUri)
                mainActivity.takePictureLauncher.launch(takePictureIntent)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
