/*
 * Handles two main-menu buttons. Type 0 checks camera permission through Dexter, with
 * CameraPermissionListener handling the outcome, and any other type opens the settings screen.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.SettingActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.single.PermissionListener

class MainMenuClickListener : View.OnClickListener {

    private var taskType: Int = 0
    private var activity: MainActivity

    constructor(context: MainActivity, type: Int) {
        taskType = type
        activity = context
    }

    override fun onClick(view: View) {
        when (taskType) {

            0 -> {
                val mainActivity: MainActivity = this.activity
                // The listener receives the main activity, so granted or denied results are
                // handled through it rather than here. check() starts the permission flow.
                val cameraPermissionListener: PermissionListener =
                    CameraPermissionListener(mainActivity)
                Dexter.withContext(mainActivity).withPermission("android.permission.CAMERA")
                    .withListener(cameraPermissionListener).check()
            }

            else -> {
                val mainActivity: MainActivity = this.activity
                mainActivity.startActivity(
                    Intent(
                        mainActivity,
                        SettingActivity::class.java
                    )
                )
            }

        }
    }
}
