/*
 * Shows a bottom sheet with a three-column grid of images listed from asset folders under
 * "Beauty", plus a row of category tabs that switch which folder the grid shows. The tab, grid,
 * adapter and item fields are public because BeautyTabClickListener and EyeTabClickListener
 * replace assetItems and adapter and restyle the tabs from outside. All of them are filled in
 * setupDialog, so no tab click can work before it runs. When the adapter reports a chosen bitmap
 * through BitmapListener, the bitmap goes to the edit activity's editor view and the sheet closes.
 */
package app.beauty

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HairStyleAdapter
import app.callbacks.BitmapListener
import app.events.ImageSelectedEvent
import app.listeners.ActionClickHandler
import app.model.AssetItem
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.IOException

class BeautyBottomSheetDialogFragment : BottomSheetDialogFragment(), BitmapListener {

    var categoryTab1: TextView? = null
    var categoryTab2: TextView? = null
    var categoryTab3: TextView? = null
    var categoryTab4: TextView? = null
    var categoryTab5: TextView? = null
    var categoryTab6: TextView? = null
    var stickerList: RecyclerView? = null
    var adapter: HairStyleAdapter? = null
    var assetItems: ArrayList<AssetItem>? = null

    /**
     * Builds one AssetItem per entry that AssetManager.list returns for the folder, with no
     * recursion. For example, "Beauty/Eyebrow" holding "a.png" gives the path
     * "Beauty/Eyebrow/a.png". A missing listing (null) or an IOException yields an empty list
     * rather than an error.
     */
    fun loadAssetItems(context: Context, folderPath: String): ArrayList<AssetItem> {
        val items = ArrayList<AssetItem>()
        try {
            val assetManager = context.assets
            val files = assetManager.list(folderPath)
            if (files != null) {
                for (file in files) {
                    val item = AssetItem()
                    item.path = "$folderPath/$file"
                    items.add(item)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return items
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Passed this fragment and registered on the sheet's BottomSheetBehavior in setupDialog.
     */
    val sheetCallback = SheetStateCallback(this)

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.frag_bottom_beauty_dialog, null)
        dialog.setContentView(contentView)

        // The inflated view's parent is the sheet container, and its CoordinatorLayout params
        // carry the BottomSheetBehavior. The callback can only be attached there.
        val layoutParams = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.addBottomSheetCallback(sheetCallback)
        }

        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.white))
        stickerList = contentView.findViewById<RecyclerView?>(R.id.rvSticker)

        // Three columns, so each row of the grid holds three asset images.
        val layoutManager = GridLayoutManager(activity, 3)
        stickerList!!.layoutManager = layoutManager


        val categoryLayout = contentView.findViewById<LinearLayout?>(R.id.cat_layout_id)
        categoryLayout!!.visibility = View.VISIBLE

        // The sheet opens on the Eyebrow folder, the same content that BeautyTabClickListener with
        // index 0 loads.
        assetItems = loadAssetItems(requireContext(), "Beauty/Eyebrow")
        categoryTab1 = contentView.findViewById<TextView?>(R.id.cat1_id)
        categoryTab2 = contentView.findViewById<TextView?>(R.id.cat2_id)
        categoryTab3 = contentView.findViewById<TextView?>(R.id.cat3_id)
        categoryTab4 = contentView.findViewById<TextView?>(R.id.cat4_id)
        categoryTab5 = contentView.findViewById<TextView?>(R.id.cat5_id)
        categoryTab6 = contentView.findViewById<TextView?>(R.id.cat6_id)
        // Passing this as the listener routes the adapter's bitmap picks back to onBitmapSelected.
        adapter = HairStyleAdapter(requireContext(), assetItems!!, this, "other")
        stickerList!!.adapter = adapter
        // Tab1 and tab4 use BeautyTabClickListener indexes 0 and 1, tab2 and tab5 use
        // EyeTabClickListener indexes 0 and 1, and tab3 uses ActionClickHandler with 2.
        categoryTab1!!.setOnClickListener(BeautyTabClickListener(this, 0))
        categoryTab2!!.setOnClickListener(EyeTabClickListener(this, 0))
        categoryTab3!!.setOnClickListener(ActionClickHandler(this, 2))
        categoryTab4!!.setOnClickListener(BeautyTabClickListener(this, 1))
        categoryTab5!!.setOnClickListener(EyeTabClickListener(this, 1))

    }

    /**
     * Wraps the bitmap with this fragment's resources, hands it to the editor as an
     * ImageSelectedEvent, then dismisses the sheet so one pick ends the dialog.
     */
    override fun onBitmapSelected(bitmap: Bitmap?) {
        val bitmapDrawable = BitmapDrawable(resources, bitmap)
        GirleHaireEditActivity.editorView.add(ImageSelectedEvent(bitmapDrawable))
        Log.d("checkPath", "checbitmap: $bitmap")
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
