/*
 * Switches the beauty sheet to another asset category when its tab is tapped. It reads the folder
 * for its index, builds a fresh HairStyleAdapter over the new items and installs it on the grid,
 * then marks its own tab with textrounded1__bg and every other tab with textrounded2__bg. Index 0
 * means Eyebrow with tab1 marked, and any other index means Lips with tab4 marked. It dereferences
 * the fragment's fields with !!, so it relies on setupDialog having set them.
 */
package app.beauty

import android.view.View
import app.adapter.HairStyleAdapter
import com.lordalix.women.hairstyle.photo.editor.R

class BeautyTabClickListener(
    val fragment: BeautyBottomSheetDialogFragment,
    val tabIndex: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored; only tabIndex, fixed at construction, picks the branch.
     */
    override fun onClick(view: View?) {
        when (tabIndex) {
            0 -> {
                fragment.assetItems = fragment.loadAssetItems(fragment.requireContext(), "Beauty/Eyebrow")
                // A new adapter replaces the old one rather than updating it in place. The
                // fragment is again the listener, so picks still reach onBitmapSelected.
                fragment.adapter = HairStyleAdapter(fragment.requireContext(), fragment.assetItems!!, fragment, "other")
                fragment.stickerList!!.adapter = fragment.adapter
                fragment.categoryTab1!!.setBackgroundResource(R.drawable.textrounded1__bg)
                fragment.categoryTab2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab3!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }

            else -> {
                fragment.assetItems = fragment.loadAssetItems(fragment.requireContext(), "Beauty/Lips")
                fragment.adapter = HairStyleAdapter(fragment.requireContext(), fragment.assetItems!!, fragment, "other")
                fragment.stickerList!!.adapter = fragment.adapter
                fragment.categoryTab1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab3!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab4!!.setBackgroundResource(R.drawable.textrounded1__bg)
                fragment.categoryTab5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }
        }
    }
}
