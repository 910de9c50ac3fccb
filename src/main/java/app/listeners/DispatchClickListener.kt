/*
 * Routes clicks for two screens through one class: kind 0 stores the cropped image from a
 * ManualCropActivity and opens GirleHaireEditActivity, and any other kind selects a row in
 * HairStyleAdapter and syncs the editor's seek bar with it. owner and payload are cast to the
 * types the chosen branch expects, so they must match kind.
 */
package app.listeners

import adapters.HairStyleAdapter
import android.content.Intent
import android.view.View
import app.update.SharedImageHolder
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity
import com.lordalix.women.hairstyle.photo.editor.activities.ManualCropActivity
import com.lordalix.women.hairstyle.photo.editor.databinding.ActivityCustomCropBinding

/** kind 0 = apply the manual crop and open the editor, otherwise select a
 *  hair-style item. */
class DispatchClickListener(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                val owner = owner as ManualCropActivity
                val binding = payload as ActivityCustomCropBinding
                try {
                    // The cropped bitmap goes into the shared SharedImageHolder field before the
                    // editor starts, not into the intent.
                    SharedImageHolder.bitmap = binding.cropImageView.getCroppedImage()
                    owner.startActivity(
                        Intent(
                            owner,
                            GirleHaireEditActivity::class.java
                        )
                    )
                } catch (e: NullPointerException) {
                }
            }
            else -> run {
                val adapter = owner as HairStyleAdapter
                val holder = payload as HairStyleAdapter.HairStyleViewHolder
                adapter.selectedPosition = holder.adapterPosition
                val hairStyleItem = adapter.getItems()[adapter.selectedPosition]
                val adjustSeekBar = (adapter.context as GirleHaireEditActivity).adjustSeekBar
                // progress is scaled by the bar's max, e.g. 0.4 with max 100 sets 40.
                adjustSeekBar.setProgress((hairStyleItem.progress * adjustSeekBar.max).toInt())
                // Rebinds every row after selectedPosition changes.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
