/*
 * getItemCount reads ImageStore.paths on every call, so that shared list alone decides how many
 * cells exist. Each bound cell decodes its file with BitmapFactory.decodeFile. It gets an open
 * listener and a delete listener, and both capture this adapter and the bound position.
 */
package app.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageStore
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.GirlCreationActivity

/** Grid cells of ImageStore.paths: tap opens the image, the bin asks to delete it. */
class CreationAdapter(val activity: GirlCreationActivity) : RecyclerView.Adapter<CreationAdapter.CellHolder>() {
    val context: Context get() = activity

    class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.creation_image)
        val delete: ImageView = view.findViewById(R.id.creation_delete)
    }

    override fun getItemCount() = ImageStore.paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CellHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_creation, parent, false))

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        // decodeFile returns null for a missing or unreadable file, which leaves the cell blank.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(ImageStore.paths[position]))
        // The positions are fixed at bind time, so after the list changes the rows must be bound
        // again for taps to reach the right path.
        holder.image.setOnClickListener(ImageOpenClickListener(this, position))
        holder.delete.setOnClickListener(DeleteConfirmListener(this, position))
    }
}
