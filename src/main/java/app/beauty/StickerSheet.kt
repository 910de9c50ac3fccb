/*
 * onCreateView inflates the given layout and lists each file of the asset folder as an AssetItem
 * whose path is folder/name. It hands that list to an app.adapter.HairStyleAdapter, with this
 * sheet as the BitmapListener and the tag "other". Subclasses hook in through bindTabs, which runs
 * last, after the adapter is attached. A pick goes to GirleHaireEditActivity.editorView, which the
 * editor's onCreate sets, so a sheet only works once that editor has been created.
 */
package app.beauty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HairStyleAdapter
import app.callbacks.BitmapListener
import app.events.ImageSelectedEvent
import app.model.AssetItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity

/** A bottom sheet listing one asset folder; a pick lands on the editor's photo as a sticker and closes it. */
open class StickerSheet(private val layout: Int, private val folder: String) : BottomSheetDialogFragment(), BitmapListener {
    var items: List<AssetItem>? = null
    var adapter: HairStyleAdapter? = null
    var recyclerView: RecyclerView? = null

    fun listAssets(context: Context, folder: String) =
        (context.assets.list(folder) ?: emptyArray()).map { AssetItem().apply { path = "$folder/$it" } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false).also {
            recyclerView = it.findViewById(R.id.rvSticker)
            items = listAssets(requireContext(), folder)
            adapter = HairStyleAdapter(requireContext(), items, this, "other")
            recyclerView!!.adapter = adapter
            bindTabs(it)
        }

    open fun bindTabs(view: View) {}

    override fun onBitmapSelected(bitmap: Bitmap?) {
        GirleHaireEditActivity.editorView.add(ImageSelectedEvent(BitmapDrawable(resources, bitmap)))
        dismiss()
    }
}
