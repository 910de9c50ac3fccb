/*
 * Switches the beauty sheet to an eye-related asset category when its tab is tapped. It reloads
 * the fragment's items from a folder chosen by index, swaps a newly built HairStyleAdapter into
 * the grid, and highlights one tab with textrounded1__bg while resetting the rest to
 * textrounded2__bg. Index 0 loads EyeLeash and marks tab2, and any other index loads Eyebrow and
 * marks tab5. It needs setupDialog to have filled the fragment's fields first.
 */
package app.beauty

import android.view.View
import app.adapter.HairStyleAdapter
import com.lordalix.women.hairstyle.photo.editor.R

class EyeTabClickListener(
    val fragment: BeautyBottomSheetDialogFragment,
    val tabIndex: Int
) : View.OnClickListener {
    /**
     * Behaviour depends only on tabIndex; the view argument is unused.
     */
    override fun onClick(view: View?) {
        when (tabIndex) {
            0 -> {
                fragment.assetItems = fragment.loadAssetItems(fragment.requireContext(), "Beauty/EyeLeash")
                // Building a new adapter with the fragment as listener keeps selections routed to
                // onBitmapSelected.
                fragment.adapter = HairStyleAdapter(fragment.requireContext(), fragment.assetItems!!, fragment, "other")
                fragment.stickerList!!.adapter = fragment.adapter
                fragment.categoryTab1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab2!!.setBackgroundResource(R.drawable.textrounded1__bg)
                fragment.categoryTab3!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }

            else -> {
                fragment.assetItems = fragment.loadAssetItems(fragment.requireContext(), "Beauty/Eyebrow")
                fragment.adapter = HairStyleAdapter(fragment.requireContext(), fragment.assetItems!!, fragment, "other")
                fragment.stickerList!!.adapter = fragment.adapter
                fragment.categoryTab1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab3!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab5!!.setBackgroundResource(R.drawable.textrounded1__bg)
                fragment.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }
        }
    }
}
