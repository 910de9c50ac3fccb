/*
 * A StickerSheet on sheet_hair that lists the Hair/curly asset folder and, in bindTabs, looks up
 * six category title views.
 */
package app.beauty

import android.view.View
import android.widget.TextView
import app.listeners.ViewClickHandler
import com.lordalix.women.hairstyle.photo.editor.R

class HairStickerDialog : StickerSheet(R.layout.sheet_hair, "Hair/curly") {
    var catTitle1: TextView? = null
    var catTitle2: TextView? = null
    var catTitle3: TextView? = null
    var catTitle4: TextView? = null
    var catTitle5: TextView? = null
    var catTitle6: TextView? = null

    override fun bindTabs(view: View) {
        catTitle1 = view.findViewById(R.id.catTitle1)
        catTitle2 = view.findViewById(R.id.catTitle2)
        catTitle3 = view.findViewById(R.id.catTitle3)
        catTitle4 = view.findViewById(R.id.catTitle4)
        catTitle5 = view.findViewById(R.id.catTitle5)
        catTitle6 = view.findViewById(R.id.catTitle6)
        // Only the third title gets a click handler (ViewClickHandler with code 2); the other five
        // are looked up but get no listener here.
        catTitle3!!.setOnClickListener(ViewClickHandler(this, 2))
    }
}
