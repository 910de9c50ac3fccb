/*
 * Binds each HairStyleItem name to a padded TextView row. The row at selectedPosition gets one
 * rounded background and every other row gets the other. Taps go to DispatchClickListener with
 * code 1, along with this adapter and the holder. selectedPosition starts at
 * HairStyleViewHolder.DEFAULT_INDEX (0), so the first row is highlighted before any tap.
 */
package adapters

import android.content.Context
import android.graphics.ColorMatrix
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DispatchClickListener
import com.lordalix.women.hairstyle.photo.editor.R

/** The adjust list: one row per photo adjustment, the selected one highlighted. */
class HairStyleAdapter(val context: Context, private val items: List<HairStyleItem>) :
    RecyclerView.Adapter<HairStyleAdapter.HairStyleViewHolder>() {
    var selectedPosition = HairStyleViewHolder.DEFAULT_INDEX

    fun getItems() = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HairStyleViewHolder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: HairStyleViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].name
        // The highlight is decided only at bind time, so a change to selectedPosition shows only
        // after the affected rows are bound again.
        holder.itemView.setBackgroundResource(if (position == selectedPosition) R.drawable.textrounded1__bg else R.drawable.textrounded2__bg)
        holder.itemView.setOnClickListener(DispatchClickListener(1, this, holder))
    }

    /** progress is 0..1 (0.5 leaves the photo as it is); effect gives its colour matrix. */
    class HairStyleItem(val name: String, val effect: (Float) -> ColorMatrix) {
        var progress = 0.5f
    }

    class HairStyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}
