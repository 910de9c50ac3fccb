/*
 * Dispatches clicks from several screens through one listener class: the constructor's type picks
 * a branch, and that branch casts target to the class it needs, so a target of the wrong class
 * throws ClassCastException on the first click. The branches go back from the album, open the
 * glasses sheet in the editor, reload a sticker list from a new asset folder and recolour its
 * category tabs, clear a text field, forward a tool click, or flip a password field between hidden
 * and shown. The handler keeps no state of its own; every change is written into the target's
 * fields.
 */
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
                val fragment = target as BeautyBottomSheetDialogFragment
                // The asset list is assigned before the adapter is built because the adapter reads
                // it through !!, which throws if loading left it null.
                fragment.assetItems = fragment.loadAssetItems(fragment.requireContext(), "Beauty/Eyeshadow")
                fragment.adapter = HairStyleAdapter(fragment.requireContext(), fragment.assetItems!!, fragment, "other")
                fragment.stickerList!!.adapter = fragment.adapter
                // Only the third of the six tabs gets textrounded1__bg; the other five are reset
                // to textrounded2__bg, so exactly one tab differs after each click.
                fragment.categoryTab1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab3!!.setBackgroundResource(R.drawable.textrounded1__bg)
                fragment.categoryTab4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                fragment.categoryTab6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }
            3 -> {
                val sheet = target as TextEffectStickerDialog
                sheet.catTitle1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                sheet.catTitle2!!.setBackgroundResource(R.drawable.textrounded1__bg)
                sheet.items = sheet.listAssets(sheet.requireContext(), "Sticker/Sparkle")
                sheet.adapter = HairStyleAdapter(sheet.requireContext(), sheet.items!!, sheet, "Sparkle")
                sheet.recyclerView!!.adapter = sheet.adapter
            }
            // Type 4 does nothing, and no branch handles 5, so a handler built with 5 falls into
            // else and expects a PasswordToggleController.
            4 -> {}
            6 -> {
                val controller = target as TextInputController
                // Nothing happens while editText is null; otherwise the text is cleared first, so
                // the field is already empty when onTextCleared runs.
                controller.editText?.let { et ->
                    et.text?.clear()
                    controller.onTextCleared()
                }
            }
            7 -> {
                val controller = target as ToolController
                controller.onToolClicked()
            }
            else -> {
                val controller = target as PasswordToggleController
                // selectionEnd is saved before the transformation changes so the caret can be put
                // back afterwards; a value of -1, meaning no selection, is skipped by the check
                // below.
                val cursor = controller.passwordView?.selectionEnd ?: 0
                controller.passwordView?.let { editText ->
                    val oldMethod = controller.passwordView?.transformationMethod
                    // A field masked by PasswordTransformationMethod gets null and shows its text;
                    // any other state, including no method at all, gets the shared masking
                    // instance.
                    editText.transformationMethod = if (oldMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) editText.setSelection(cursor)
                    controller.onPasswordToggled()
                }
            }
        }
    }
}
