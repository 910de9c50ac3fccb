/*
 * A drawable placed by its own matrix. draw applies the matrix around the drawable, and contains
 * maps a point back through the inverse matrix to test it against the drawable's bounds.
 */
package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

class Sticker(val drawable: Drawable) {
    val matrix = Matrix()

    init {
        // The bounds are at least 1×1, so StickerView.add never divides its scale by a zero width.
        drawable.setBounds(0, 0, drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))
    }

    fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawable.draw(canvas)
        canvas.restore()
    }

    fun contains(x: Float, y: Float): Boolean {
        val p = floatArrayOf(x, y)
        Matrix().also { matrix.invert(it) }.mapPoints(p)
        return drawable.bounds.contains(p[0].toInt(), p[1].toInt())
    }
}
