/*
 * Handles two image-source buttons on the main screen. Type 0 opens a chooser to pick an image
 * from external storage through the activity's pickDocumentLauncher, whose registered callback
 * handles the result. Any other type opens the album screen.
 */
package app.listeners

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity

class PickImageClickListener : View.OnClickListener {

    private var taskType: Int = 0
    private var activity: MainActivity

    constructor(activity: MainActivity, taskType: Int) {
        this.taskType = taskType
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (taskType) {
            0 -> activity.apply navigateToGallery@{
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                intent.type = "image/*"
                // The chooser titled "Select Picture" wraps the pick intent, so the user chooses
                // which gallery app handles it.
                val target = Intent.createChooser(intent, "Select Picture")
                pickDocumentLauncher.launch(target)

            }

            else -> activity.apply nav@{
                val intent = Intent(activity, AlbumActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
