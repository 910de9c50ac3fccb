/*
 * Handles two buttons on the image display screen. Type 0 reveals the full image view and hides
 * the main and title layouts. Any other type shares the saved image file, with a store link,
 * through a system chooser. The file is exposed as a FileProvider content uri, so the authority
 * used here must match the provider's declared authority.
 */
package app.listeners

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity

class ShareClickListener : View.OnClickListener {
    private var taskType = 0
    private var activity: GirlImageShownActivity

    constructor(activity: GirlImageShownActivity, taskType: Int) {
        this.taskType = taskType
        this.activity = activity
    }


    override fun onClick(view: View) {
        when (taskType) {
            0 -> activity.apply showImageView@{
                displayImageView.visibility = View.VISIBLE
                mainLayout.visibility = View.INVISIBLE
                topTitleLayout.visibility = View.GONE
            }

            else -> activity.apply shareImage@{
                val shareBody =
                    "Photo Filter Effect \n http://play.google.com/store/apps/details?id=" + activity.packageName

                val share = Intent()
                share.action = Intent.ACTION_SEND

                val imageUri = FileProvider.getUriForFile(
                    activity,
                    "com.lordalix.women.hairstyle.photo.editor.provider",
                    GirlImageShownActivity.imageFile
                )

                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)

                share.putExtra(Intent.EXTRA_TEXT, shareBody)
                share.putExtra(Intent.EXTRA_STREAM, imageUri)

                share.type = "image/*"
                // Grants receivers read access to the content uri, since without it the target app
                // could not open the image.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, "Share image..."))
            }
        }
    }
}
