/*
 * Handles three buttons on the image display screen by type number: 0 goes back to the album, 1
 * shares to a messaging app, and any other value sets the shown bitmap as wallpaper. All work runs
 * inside the owning activity's scope, so bare names such as shareImage, windowManager and bitmap
 * belong to that activity.
 */
package app.listeners

import android.app.WallpaperManager
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity
import java.io.IOException

class ImageShownClickListener : View.OnClickListener {
    private var taskType = 0
    private var activity: GirlImageShownActivity

    constructor(activity: GirlImageShownActivity, taskType: Int) {
        this.taskType = taskType
        this.activity = activity
    }


    override fun onClick(view: View) {
        when (taskType) {
            // Fades to the album screen and finishes this one, so pressing back does not return to
            // the shown image.
            0 -> activity.apply navigateToAlbumActivity@{
                val intent = Intent(
                    activity,
                    AlbumActivity::class.java
                )
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                activity.finish()
            }

            1 -> activity.apply shareToWhatsApp@{
                val isWhatsAppInstalled =
                    GirlImageShownActivity.PackageChecker.isPackageInstalled(view.context, "com.whatsapp")
                val isBusinessInstalled =
                    GirlImageShownActivity.PackageChecker.isPackageInstalled(view.context, "com.whatsapp.w4b")

                // The first package is preferred over the second when both are installed, and the
                // string passed to shareImage selects the target. With neither installed, only a
                // toast appears.
                if (isWhatsAppInstalled) {
                    shareImage("whatsapp")
                } else if (isBusinessInstalled) {
                    shareImage("whatsapp_business")
                } else {
                    Toast.makeText(view.context, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show()
                }
            }

            else -> activity.apply setAsWallpaper@{
                val displaymetrics = DisplayMetrics()
                // Display size is read in pixels from the default display, for example 1080 by
                // 2340, and is passed as the suggested wallpaper size after the bitmap is set.
                windowManager.defaultDisplay.getMetrics(displaymetrics)
                val screenHeight = displaymetrics.heightPixels
                val screenWidth = displaymetrics.widthPixels
                val wallpaperManager = WallpaperManager.getInstance(this)
                // An IOException from setBitmap skips the size hint and the success toast, and is
                // only printed.
                try {
                    wallpaperManager.setBitmap(bitmap)
                    wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight)
                    Toast.makeText(
                        this,
                        "Wallpaper Set Successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
