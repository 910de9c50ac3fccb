/*
 * Handles two buttons on the image display screen. Type 0 opens the main screen and finishes this
 * one. Any other type shares through a social app, preferring the full package over the lite one.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity

class SocialShareClickListener : View.OnClickListener {
    private var taskType = 0
    private var activity: GirlImageShownActivity

    constructor(activity: GirlImageShownActivity, taskType: Int) {
        this.taskType = taskType
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (taskType) {
            0 -> activity.apply navigateToMainActivity@{
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }

            else -> activity.apply shareToFacebook@{
                val isFacebookInstalled =
                    GirlImageShownActivity.PackageChecker.isPackageInstalled(view.context, "com.facebook.katana")
                val isFacebookLiteInstalled =
                    GirlImageShownActivity.PackageChecker.isPackageInstalled(view.context, "com.facebook.lite")

                // The label passed to shareImage picks the target inside the activity. With
                // neither package installed, only a toast is shown.
                if (isFacebookInstalled) {
                    shareImage("facebook")
                } else if (isFacebookLiteInstalled) {
                    shareImage("facebook_lite")
                } else {
                    Toast.makeText(activity, "Facebook Not Installed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
