/*
 * Handles pinch only: every touch goes to a ScaleGestureDetector, whose onScale multiplies the
 * current image matrix about the gesture focus. The zoom field keeps the running total relative to
 * the starting matrix.
 */
package com.lordalix.women.hairstyle.photo.editor.imagezoom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** ImageView that a pinch zooms, from the fitted size up to 4 times, around the fingers. */
class ImageViewTouch(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var zoom = 1f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The new total is clamped and then turned back into a step; for example, zoom 3.5 and
            // scaleFactor 2 give 7, which is clamped to 4, so the step is 4 / 3.5 ≈ 1.14.
            val factor = (zoom * detector.scaleFactor).coerceIn(1f, 4f) / zoom
            zoom *= factor
            val m = Matrix(imageMatrix)
            m.postScale(factor, factor, detector.focusX, detector.focusY)
            scaleType = ScaleType.MATRIX
            imageMatrix = m
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
