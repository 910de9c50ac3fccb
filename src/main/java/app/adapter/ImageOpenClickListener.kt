/*
 * Opens the full-image screen for a tapped creation and sends it the path at the same position in
 * ImageStore.paths.
 */
package app.adapter

import android.content.Intent
import android.view.View
import app.model.ImageStore
import com.lordalix.women.hairstyle.photo.editor.activities.GirlImageShownActivity

class ImageOpenClickListener(
    private val owner: CreationAdapter,
    private val position: Int
) : View.OnClickListener {
    /**
     * The position indexes ImageStore.paths, so it must match that list's order.
     */
    override fun onClick(view: View?) {
        // The opened screen receives the image path under "imgshr".
        owner.context.startActivity(
            Intent(
                owner.context,
                GirlImageShownActivity::class.java
            ).putExtra("imgshr", ImageStore.paths[position])
        )
    }

}
