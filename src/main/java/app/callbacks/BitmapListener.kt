/*
 * Callback for a chosen image; the bitmap may be null.
 */
package app.callbacks

import android.graphics.Bitmap

interface BitmapListener {
    fun onBitmapSelected(bitmap: Bitmap?)
}
