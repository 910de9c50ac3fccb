/*
 * Callback interface that receives a Bitmap once one is ready.
 */
package com.lordalix.women.hairstyle.photo.editor.app.callbacks

import android.graphics.Bitmap

interface ValueSupplier {
    fun onBitmapReady(bitmap: Bitmap)
}
