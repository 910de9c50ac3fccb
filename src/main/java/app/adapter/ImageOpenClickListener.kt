package app.adapter

import android.content.Intent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity

class ImageOpenClickListener(
    private val owner: CreationAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The opened screen receives only the position, under the extra key "posit", and must
        // resolve it against the same list.
        owner.context.startActivity(
            Intent(
                owner.context,
                GirlImageShownActivity::class.java
            ).putExtra("posit", position)
        )
    }

}
