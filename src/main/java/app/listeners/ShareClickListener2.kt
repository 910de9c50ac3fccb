/*
 * Handles buttons on SaveShareImageActivity. Kind 0 returns to MainActivity. Kind 1 opens a Play
 * Store search for the more_app_link string and falls back to a web URL when no app handles market
 * links. Any other kind shares GirlImageShownActivity.imageFile, along with a store link for this
 * app, through a chooser.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.SaveShareImageActivity
import java.io.File

/** kind 0 = go to MainActivity, 1 = open a store listing, otherwise share
 *  via chooser. */
class ShareClickListener2(
    val activity: SaveShareImageActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            1 -> {
                try {
                    // A market: URI needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException and the catch opens the web address.
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://search?q=${activity.getString(R.string.more_app_link)}")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // The web fallback uses the same string as a developer id rather than as a
                    // search query.
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(
                                "http://play.google.com/store/apps/developer?id=${
                                    activity.getString(
                                        R.string.more_app_link
                                    )
                                }"
                            )
                        )
                    )
                }
            }
            else -> {
                // The link is built from the running package name, so it always points at the
                // installed app's own listing.
                val shareText =
                    "Photo Filter Effect \n http://play.google.com/store/apps/details?id=${activity.packageName}"
                val intent = Intent()
                intent.setAction("android.intent.action.SEND")
                // GirlImageShownActivity.imageFile must already hold the saved image when this
                // branch runs.
                val photoFile: File = GirlImageShownActivity.imageFile
                // This authority is a literal, while CameraPermissionListener builds
                // "<package>.provider"; the two match only while the package name equals this
                // string.
                val uriForFile = FileProvider.getUriForFile(
                    activity,
                    "com.lordalix.women.hairstyle.photo.editor.provider",
                    photoFile
                )
                // Marks the activity started for the share so that it is cleared when the task is
                // reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("android.intent.extra.TEXT", shareText)
                intent.putExtra("android.intent.extra.STREAM", uriForFile)
                // The wildcard type lets the chooser offer apps that take any image format.
                intent.setType("image/*")
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, "Share image..."))
            }
        }
    }
}
