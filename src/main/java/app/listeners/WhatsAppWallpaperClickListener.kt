/*
 * Handles buttons on SaveShareImageActivity. Kind 0 returns to MainActivity. Kind 1 checks for
 * WhatsApp and then WhatsApp Business, and passes the first one found to activity.shareToApp. Any
 * other kind sets activity.savedBitmap as the wallpaper and suggests the display size to
 * WallpaperManager.
 */
package app.listeners

import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.SaveShareImageActivity
import java.io.IOException

/** kind 0 = go to MainActivity, 1 = share to WhatsApp (or WhatsApp Business),
 *  otherwise set the image as wallpaper. */
class WhatsAppWallpaperClickListener(
    val activity: SaveShareImageActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            1 -> {
                // The view must be non-null here; after v!! Kotlin smart-casts v, so v.context
                // below needs no further check.
                val packageManager = v!!.context.packageManager
                val whatsappInstalled = try {
                    // getPackageInfo throws NameNotFoundException for a missing package, so each
                    // try works as an installed check.
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                val businessInstalled = try {
                    packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                // The consumer app is chosen over Business when both exist; with neither, a toast
                // appears and the return skips shareToApp.
                activity.shareToApp(
                    if (whatsappInstalled) "whatsapp" else if (businessInstalled) "whatsapp_business" else {
                        Toast.makeText(v.context, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show()
                        return
                    }
                )
            }
            else -> {
                val displayMetrics = DisplayMetrics()
                // Reads the size of the default display into displayMetrics, to be used as the
                // wallpaper's desired dimensions.
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val heightPixels = displayMetrics.heightPixels
                val widthPixels = displayMetrics.widthPixels
                val instance = WallpaperManager.getInstance(activity)
                try {
                    // The success toast appears only if setBitmap did not throw. An IOException
                    // shows a failure toast.
                    instance.setBitmap(activity.savedBitmap)
                    // The suggested size is the display's own, e.g. width 1080 and height 2340 for
                    // such a screen.
                    instance.suggestDesiredDimensions(widthPixels, heightPixels)
                    Toast.makeText(activity, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(activity, "Wallpaper Not Set", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
