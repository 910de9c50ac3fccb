/*
 * A StickerSheet on sheet_text_effect over the Sticker/TextEffect folder. Its two category titles
 * get different handlers, ViewClickHandler and ActionClickHandler, both with code 3.
 */
package app.beauty

import android.view.View
import android.widget.TextView
import app.listeners.ActionClickHandler
import app.listeners.ViewClickHandler
import com.lordalix.women.hairstyle.photo.editor.R

class TextEffectStickerDialog : StickerSheet(R.layout.sheet_text_effect, "Sticker/TextEffect") {
    var catTitle1: TextView? = null
    var catTitle2: TextView? = null

    override fun bindTabs(view: View) {
        catTitle1 = view.findViewById(R.id.catTitle1)
        catTitle2 = view.findViewById(R.id.catTitle2)
        catTitle1!!.setOnClickListener(ViewClickHandler(this, 3))
        catTitle2!!.setOnClickListener(ActionClickHandler(this, 3))
    }
}
