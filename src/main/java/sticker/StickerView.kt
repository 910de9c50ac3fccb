/*
 * Keeps all sticker geometry in photo pixels. onDraw draws through the fit-centre matrix from
 * toView, onTouchEvent maps touches back through its inverse, and render draws the same content at
 * the photo's own size. The photo paint's colour filter applies to both ways of drawing.
 */
package sticker

import adapters.HairStyleAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.events.ImageSelectedEvent

/** The photo, shown fit-centre, with stickers placed in photo pixels on top of it. */
class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val stickers = ArrayList<Sticker>()
    var currentSticker: Sticker? = null
        private set
    var photo: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    var adjust: HairStyleAdapter? = null
    private val photoPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * While true, onTouchEvent returns false at once, so no sticker can be picked or moved.
     */
    private var locked = false
    private var touched: Sticker? = null
    /**
     * Photo-space point of the previous handled event, used as the origin of each move's delta.
     */
    private val last = FloatArray(2)

    fun add(event: ImageSelectedEvent) {
        val p = photo ?: return
        val sticker = Sticker(event.drawable)
        val b = sticker.drawable.bounds
        // Example: a 1000×800 photo and a 200×100 drawable give scale 2.5, so the sticker is
        // 500×250 at (250, 275), half the photo's width and centred.
        val scale = p.width / 2f / b.width()
        sticker.matrix.setScale(scale, scale)
        sticker.matrix.postTranslate((p.width - b.width() * scale) / 2, (p.height - b.height() * scale) / 2)
        stickers.add(sticker)
        setHandlingSticker(sticker)
    }

    fun setStickersLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setHandlingSticker(sticker: Sticker?) {
        currentSticker = sticker
        invalidate()
    }

    /** Sets the selected adjust item's intensity; the photo gets all items' colour matrices. */
    fun setFilterIntensity(intensity: Float) {
        val a = adjust ?: return
        a.getItems()[a.selectedPosition].progress = intensity
        // postConcat applies each item's matrix after those of the items before it, in list order.
        photoPaint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { a.getItems().forEach { postConcat(it.effect(it.progress)) } })
        invalidate()
    }

    fun render(withStickers: Boolean): Bitmap {
        val p = photo!!
        return Bitmap.createBitmap(p.width, p.height, Bitmap.Config.ARGB_8888).also { drawContent(Canvas(it), p, withStickers) }
    }

    private fun drawContent(canvas: Canvas, p: Bitmap, withStickers: Boolean) {
        canvas.drawBitmap(p, 0f, 0f, photoPaint)
        if (withStickers) stickers.forEach { it.draw(canvas) }
    }

    private fun toView() = Matrix().apply {
        photo?.let {
            // Example: a 1000×500 photo in a 500×500 view gives s = 0.5 and a 125-pixel top
            // offset; with no photo the matrix stays the identity.
            val s = minOf(width / it.width.toFloat(), height / it.height.toFloat())
            setScale(s, s)
            postTranslate((width - it.width * s) / 2, (height - it.height * s) / 2)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val p = photo ?: return
        canvas.save()
        canvas.concat(toView())
        drawContent(canvas, p, true)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked) return false
        val p = floatArrayOf(event.x, event.y)
        Matrix().also { toView().invert(it) }.mapPoints(p)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The last match wins because later stickers are drawn on top; on a miss, touched
                // keeps its old value and returning false ends this gesture here.
                touched = stickers.lastOrNull { it.contains(p[0], p[1]) } ?: return false
                currentSticker = touched
            }
            MotionEvent.ACTION_MOVE -> touched?.matrix?.postTranslate(p[0] - last[0], p[1] - last[1])
        }
        // The point is recorded on the down event too, so the first move measures from where the
        // finger was pressed.
        p.copyInto(last)
        invalidate()
        return true
    }
}
