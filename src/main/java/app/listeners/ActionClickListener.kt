/*
 * Routes one view click to an action picked by the integer given at construction, casting the
 * stored owner to the type that case expects. The sticker editor case locks stickers, hides
 * control panels, moves the tools list and starts one of two background tasks. Other cases open
 * the main screen, open the app's store listing, go back from manual crop, or run a dialog's
 * negative-button callback. The owner and the type number must match, because a wrong pair fails
 * with a ClassCastException on click.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import app.dialog.AsyncOperation
import com.lordalix.women.hairstyle.photo.editor.activities.GirlCreationActivity
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.ManualCropActivity
import com.lordalix.women.hairstyle.photo.editor.activities.StickerDelayAction

class ActionClickListener : View.OnClickListener {

    private var taskType: Int = 0
    /**
     * Kept as Any so one class serves several owner types, and each branch casts it.
     */
    private var activity: Any? = null

    constructor(activity: Any, taskType: Int) {
        this.taskType = taskType
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (taskType) {

            1 -> {
                (activity as GirleHaireEditActivity).apply {
                    GirleHaireEditActivity.editorView.setStickersLocked(true)
                    views.controlsLayout.visibility = View.GONE
                    if (views.optionsLayout.isShown) {
                        views.optionsLayout.visibility = View.GONE
                    }


                    // With stickers, the tools list slides down. With none, the selected sticker
                    // is cleared and the list slides up.
                    if (GirleHaireEditActivity.editorView.stickers.size > 0) {

                        slideDown(toolsRecycler)
                        GirleHaireEditActivity.editorView.setStickersLocked(true)
                    } else {
                        GirleHaireEditActivity.editorView.setHandlingSticker(null)

                        slideUp(toolsRecycler)
                    }
                    // With stickers, StickerTask runs and StickerDelayAction is posted one second
                    // later on the handler's thread. With none, PlainImageTask runs instead.
                    if (GirleHaireEditActivity.editorView.stickers.isNotEmpty()) {
                        StickerTask().execute()
                        Handler().postDelayed(StickerDelayAction(this), 1000)
                    } else {
                        PlainImageTask().execute()
                    }

                }
            }

            0 -> {
                val girlCreationActivity = this.activity as GirlCreationActivity
                girlCreationActivity.startActivity(
                    Intent(
                        girlCreationActivity,
                        MainActivity::class.java
                    )
                )
            }

            2 -> {
                val activity = activity as MainActivity
                val uri = Uri.parse("market://details?id=" + activity.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                // If no app handles the market scheme, ActivityNotFoundException is caught and the
                // same listing is opened over http instead.
                try {
                    activity.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                }
            }

            3 -> {
                (activity as ManualCropActivity).apply {
                    onBackPressed()
                }
            }

            else -> {
                // Any type other than 0 to 3 lands here, so the owner must be an AsyncOperation,
                // and its negative button's callback receives the operation itself.
                val operation = this.activity as AsyncOperation
                operation.negativeButton.callback.onClick(operation)
            }
        }
    }
}
