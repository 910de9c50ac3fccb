/*
 * Dialog button handler that closes the dialog and opens this app's system details settings page.
 * The page is started for a result with request code 101, so the main activity receives the result
 * on return.
 */
package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity

class OpenSettingsDialogListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        val uri = Uri.fromParts("package", activity.packageName, null)

        intent.data = uri
        activity.startActivityForResult(intent, 101)
    }
}
