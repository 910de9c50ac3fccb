/*
 * Turns a tap on a row into a bitmap: the asset at the tapped item's path is opened through the
 * adapter's context, decoded, and passed to the adapter's listener.
 */
package app.adapter

import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import java.io.InputStream

class AssetImageClickListener(
    private val position: Int,
    private val adapter: HairStyleAdapter,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A position of -1 is skipped, so no asset is opened.
        if (position != -1) {
            val assetItem = adapter.items!![position]
            val assetPath = assetItem.path

            Log.d("checkPath", "ado: $assetPath")
            val inputStream: InputStream =
                adapter.context.assets.open(assetPath)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            adapter.clickEvent.onBitmapSelected(bitmap)
        }
    }
}
