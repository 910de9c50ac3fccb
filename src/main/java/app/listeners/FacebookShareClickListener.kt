/*
 * Shares the image held by SaveShareImageActivity. Kind 0 sends activity.imagePath through a
 * generic chooser. Any other kind looks for the main Facebook app and then the Lite app, and hands
 * the first one found to activity.shareToApp as a short name.
 */
package app.listeners

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.SaveShareImageActivity

/** kind 0 = share via chooser, otherwise share to Facebook (app or lite). */
class FacebookShareClickListener(
    val activity: SaveShareImageActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val intent = Intent("android.intent.action.SEND")
                intent.setType("image/jpeg")
                // imagePath is parsed as-is. The chooser offers every app accepting image/jpeg
                // SEND.
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(activity.imagePath))
                activity.startActivity(Intent.createChooser(intent, "Share via"))
            }
            else -> {
                // The view must be non-null for the Facebook branch; its context supplies the
                // PackageManager.
                val packageManager = v!!.context.packageManager
                val facebookInstalled = try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // each try acts as an installed check.
                    packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                val liteInstalled = try {
                    packageManager.getPackageInfo("com.facebook.lite", PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                // The main app wins over Lite when both are installed; with neither, a toast
                // appears and the return leaves onClick before shareToApp is called.
                activity.shareToApp(
                    if (facebookInstalled) "facebook" else if (liteInstalled) "facebook_lite" else {
                        Toast.makeText(activity, "Facebook Not Installed", Toast.LENGTH_SHORT).show()
                        return
                    }
                )
            }
        }
    }
}
