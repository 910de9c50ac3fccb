/*
 * Shows asset images in a RecyclerView. Each row loads its image through Glide from an asset URI,
 * and a tap goes to AssetImageClickListener, which reads back this adapter's items, context and
 * clickEvent. The style string only selects the row layout.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BitmapListener
import app.model.AssetItem
import com.bumptech.glide.Glide
import com.lordalix.women.hairstyle.photo.editor.R

class HairStyleAdapter(
    val context: Context,
    val items: List<AssetItem>?,
    val clickEvent: BitmapListener,
    private val style: String?

) : RecyclerView.Adapter<HairStyleAdapter.HairStyleViewHolder>() {

    override fun onBindViewHolder(holder: HairStyleViewHolder, position: Int) {
        val assetItem = items!![position]

        val path = "file:///android_asset/${assetItem.path}"
        Glide.with(context)
            .load(path)
            .into(holder.imageView)

        holder.itemView.setOnClickListener(
                AssetImageClickListener(position, this@HairStyleAdapter))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HairStyleViewHolder {
        // "Sparkle" and "Editwork" have their own layouts; any other value, including null, uses
        // row_item2.
        val view = if (style == "Sparkle") {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item12, parent, false)
        } else if (style == "Editwork") {
            LayoutInflater.from(parent.context).inflate(R.layout.item_hair_style, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item2, parent, false)
        }
        return HairStyleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    inner class HairStyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All three layouts need an imgSticker view, because a failed lookup returns null and
         * breaks this non-null field.
         */
        val imageView: ImageView = itemView.findViewById(R.id.imgSticker)
    }

}
