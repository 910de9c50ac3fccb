/*
 * Handles clicks for the album share button, the privacy screen, the hair and text-effect sticker
 * sheets, and a dialog's positive button, picking the branch by type and casting target to match.
 * The sticker branches reload the sheet's asset list from a fixed folder, rebuild its adapter and
 * recolour the category titles. The asset list must be assigned before the adapter, because it is
 * read through !!.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.PrivacyWebViewActivity
import app.adapter.HairStyleAdapter
import app.beauty.HairStickerDialog
import app.beauty.TextEffectStickerDialog
import app.dialog.AsyncOperation

// type selects which target class and click action this listener handles
class ViewClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val context = target as AlbumActivity
                val sharingIntent = Intent("android.intent.action.SEND")
                sharingIntent.type = "text/plain"
                // The share text ends with a store link built from the running package name, and
                // the chooser lets the user pick the sending app.
                val shareBody = "Create and Decorate your Photos with Photo Editor\nhttp://play.google.com/store/apps/details?id=${context.packageName}"
                sharingIntent.putExtra("android.intent.extra.TEXT", shareBody)
                context.startActivity(Intent.createChooser(sharingIntent, "Share App Via"))
            }
            1 -> {
                val activity = target as PrivacyWebViewActivity
                // MainActivity is started on top without finishing the privacy screen.
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            2 -> {
                val sheet = target as HairStickerDialog
                sheet.items = sheet.listAssets(sheet.requireContext(), "Hair/curly")
                sheet.adapter = HairStyleAdapter(sheet.requireContext(), sheet.items!!, sheet, "other")
                sheet.recyclerView!!.adapter = sheet.adapter
                sheet.catTitle1!!.setBackgroundResource(R.drawable.textrounded2__bg)
                sheet.catTitle2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                // Only the third of six titles gets textrounded1__bg; the rest get
                // textrounded2__bg.
                sheet.catTitle3!!.setBackgroundResource(R.drawable.textrounded1__bg)
                sheet.catTitle4!!.setBackgroundResource(R.drawable.textrounded2__bg)
                sheet.catTitle5!!.setBackgroundResource(R.drawable.textrounded2__bg)
                sheet.catTitle6!!.setBackgroundResource(R.drawable.textrounded2__bg)
            }
            3 -> {
                val sheet = target as TextEffectStickerDialog
                // The first title is set and the second reset here; ActionClickHandler type 3 does
                // the reverse for the Sparkle folder.
                sheet.catTitle1!!.setBackgroundResource(R.drawable.textrounded1__bg)
                sheet.catTitle2!!.setBackgroundResource(R.drawable.textrounded2__bg)
                sheet.items = sheet.listAssets(sheet.requireContext(), "Sticker/TextEffect")
                sheet.adapter = HairStyleAdapter(sheet.requireContext(), sheet.items!!, sheet, "other")
                sheet.recyclerView!!.adapter = sheet.adapter
            }
            else -> {
                // Every type other than 0 to 3 expects an AsyncOperation and forwards the click to
                // its positive button's callback.
                val operation = target as AsyncOperation
                operation.positiveButton.callback.onClick(operation)
            }
        }
    }
}
