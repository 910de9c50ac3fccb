/*
 * Carries out the album's per-image actions, each taking a position that must be a valid index
 * into ImageStore.paths. The wallpaper action decodes the image into the activity's drawable and
 * bitmap fields and hands the bitmap to WallpaperManager. The fullscreen action starts the viewer
 * either through the ad loading screen or directly. The delete action only shows a confirmation
 * dialog whose buttons do the work.
 */
package app.listeners

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.app.WallpaperManager
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity
import ads.BaseActivity
import app.dialog.DialogAlignment
import app.dialog.DialogButton
import app.dialog.DialogBuilder
import app.dialog.DialogOptions
import app.dialog.DialogTitle
import app.image.ImageActionListener
import app.model.ImageStore
import app.model.RemoteConfig
import java.io.IOException

class GalleryItemActions(val activity: AlbumActivity) : ImageActionListener {

    override fun setAsWallpaper(position: Int) {
        val albumActivity = activity
        val resources = albumActivity.resources
        // BitmapDrawable decodes the file at the stored path, and both the drawable and its bitmap
        // are kept on the activity.
        albumActivity.drawable = BitmapDrawable(resources, ImageStore.paths[position])
        albumActivity.bitmap = (albumActivity.drawable as BitmapDrawable).bitmap
        val displayMetrics = DisplayMetrics()
        albumActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val instance = WallpaperManager.getInstance(albumActivity)
        // The success toast is shown only when both wallpaper calls return; an IOException only
        // prints a stack trace, so the user sees no message.
        try {
            instance.setBitmap(albumActivity.bitmap)
            instance.suggestDesiredDimensions(displayMetrics.widthPixels, displayMetrics.heightPixels)
            Toast.makeText(albumActivity, "Wallpaper Set Successfully", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // With network the image is opened through the ad loading screen, otherwise directly
    override fun openFullscreen(position: Int) {
        val targetActivity = GirlImageShownActivity::class.java
        val targetName = targetActivity.canonicalName
        val imagePath = ImageStore.paths[position]
        val albumActivity = activity
        if (BaseActivity.isNetworkAvailable(albumActivity)) {
            // Both routes pass the image path under the same imgshr key; the ad route also carries
            // the viewer's canonical class name and the id returned for InterstitialAlbumScreen.
            val intent = Intent(albumActivity, LoadAdsActivity::class.java).apply {
                putExtra("nextclassname", targetName)
                putExtra("interstitialid", RemoteConfig.AdsPlacement.getAdId("InterstitialAlbumScreen"))
                putExtra("imgshr", imagePath)
            }
            albumActivity.startActivity(intent)
        } else {
            val directIntent = Intent(albumActivity, GirlImageShownActivity::class.java).apply {
                putExtra("imgshr", ImageStore.paths[position])
            }
            albumActivity.startActivity(directIntent)
        }
    }

    override fun confirmDelete(position: Int) {
        val albumActivity = activity
        // Delete hands the activity and position to MediaDeleteCallback; Cancel uses ResultHandler
        // type 0, which only shows a Cancel toast and finishes the operation.
        val dialog = DialogBuilder(
            albumActivity,
            DialogTitle("Delete?", DialogAlignment.CENTER),
            DialogOptions.DialogOptionsBuilder(),
            false,
            DialogButton("Delete", MediaDeleteCallback(albumActivity, position)),
            DialogButton("Cancel", ResultHandler(albumActivity, 0))
        ).dialog
        dialog.show()
    }
}
