/*
 * Dismisses the given fragment when its bottom sheet reaches STATE_HIDDEN; every other state
 * change and every slide offset is ignored.
 */
package app.beauty

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Closes the beauty sheet once it is swiped away. */
class SheetStateCallback(private val fragment: BeautyBottomSheetDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) fragment.dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
