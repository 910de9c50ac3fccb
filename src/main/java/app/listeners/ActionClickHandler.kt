package app.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity
import app.adapter.HairStyleAdapter
import app.beauty.AccessorySheetDialog
import app.beauty.BeautyBottomSheetDialogFragment
import app.beauty.TextEffectStickerDialog
import app.controller.PasswordToggleController
import app.controller.TextInputController
import app.controller.ToolController

// type selects which target class and click action this listener handles
class ActionClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * Type picks both the cast of target and the action; type 5 has no branch of its own and falls
     * through to the password toggle.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as AlbumActivity
                activity.onBackPressed()
            }
            1 -> {
                val activity = target as GirleHaireEditActivity
                // Tool options are hidden before the accessory sheet opens, and the shown sheet is
                // stored in accessoryDialog.
                activity.updateToolIcons(5)
                activity.views.toolOptionsLayout.visibility = View.GONE
                activity.accessoryDialog = AccessorySheetDialog("Glasses").also {
                    it.show(activity.supportFragmentManager, it.tag)
                }
            }
            2 -> {
                val activity = target as BeautyBottomSheetDialogFragment
                // Assets are loaded before the adapter needs them non-null; only the third tab
                // gets textrounded1__bg, the other five are reset to textrounded2__bg.
                activity.assetItems = activity.loadAssetItems(activity.requireContext(), "Beauty/Eyeshadow")
                activity.adapter = HairStyleAdapter(activity.requireContext(), activity.assetItems!!, activity, "other")
                activity.stickerList!!.adapter = activity.adapter
                activity.categoryTab1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                activity.categoryTab2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                activity.categoryTab3!!.setBackgroundResource(R.drawable.textrounded1__bg)
                activity.categoryTab4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                activity.categoryTab5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                activity.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }
            3 -> {
                val activity = target as TextEffectStickerDialog
                activity.catTitle1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                activity.catTitle2!!.setBackgroundResource(R.drawable.textrounded1__bg)
                activity.items = activity.listAssets(activity.requireContext(), "Sticker/Sparkle")
                // Unlike the text effect branch, this adapter gets the tag "Sparkle" instead of
                // "other".
                activity.adapter = HairStyleAdapter(activity.requireContext(), activity.items!!, activity, "Sparkle")
                activity.recyclerView!!.adapter = activity.adapter
            }
            4 -> {}
            6 -> {
                val activity = target as TextInputController
                // With a null editText the click does nothing and onTextCleared is not called.
                activity.editText?.let { et ->
                    et.text?.clear()
                    activity.onTextCleared()
                }
            }
            7 -> {
                val activity = target as ToolController
                activity.onToolClicked()
            }
            else -> {
                val activity = target as PasswordToggleController
                // The cursor is read before the transformation changes, because swapping the
                // method can move the selection; it is restored afterwards.
                val cursor = activity.passwordView?.selectionEnd ?: 0
                activity.passwordView?.let { editText ->
                    val oldMethod = activity.passwordView?.transformationMethod
                    // A password mask is removed; any other method, including none, is replaced by
                    // the mask.
                    editText.transformationMethod = if (oldMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, so the restore is skipped
                    // then.
                    if (cursor >= 0) editText.setSelection(cursor)
                    activity.onPasswordToggled()
                }
            }
        }
    }
}
