/*
 * Feeds drawable resource ids to an auto image slider: each page inflates item_image_slider, and
 * Glide draws the resource at that position into its image view, fitted inside the view's bounds.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.AndroidResourceSignature
import com.lordalix.women.hairstyle.photo.editor.R
import com.smarteist.autoimageslider.SliderViewAdapter

class ImageSliderAdapter(private val imageIds: List<Int>?) :
    SliderViewAdapter<ImageSliderAdapter.SliderViewHolder>() {

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        val view = holder.itemView
        // A null list throws here and in getCount, so the id list must be supplied.
        val imageId = imageIds!![position]
        // The signature holds the app version and the current night mode, so day and night images
        // are cached apart.
        Glide.with(view)
            .load(imageId)
            .signature(AndroidResourceSignature.obtain(view.context))
            .fitCenter()
            .into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): SliderViewHolder {
        // The layout is inflated with no parent, so the root's layout params are not applied;
        // parent itself must still be non-null.
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_image_slider, null)
        return SliderViewHolder(itemView)
    }


    override fun getCount(): Int {
        return imageIds!!.size
    }

    class SliderViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageViewSlider)
    }
}
