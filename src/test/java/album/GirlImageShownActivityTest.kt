/*
 * Robolectric test of the single-image viewer. The saved image loads into ImageViewTouch, a
 * two-finger pinch made from synthetic MotionEvents doubles its fitted scale, and the share,
 * WhatsApp, Facebook, wallpaper, home and back buttons are each checked against what they start or
 * show.
 */
package album

import android.content.Intent
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.*
import com.lordalix.women.hairstyle.photo.editor.imagezoom.ImageViewTouch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GirlImageShownActivityTest {
    @After
    fun tearDown() = forgetProviderRoots()

    /**
     * Reads the X scale from the image matrix, which ImageViewTouch scales equally on both axes.
     */
    private fun ImageViewTouch.scale() = FloatArray(9).also { imageMatrix.getValues(it) }[Matrix.MSCALE_X]

    /** Two fingers on a horizontal line, [spans] apart in turn; the scaling starts at the second span. */
    private fun View.pinch(vararg spans: Float) {
        val t = SystemClock.uptimeMillis()
        // Pointer 0 sits at 240 − span/2 and pointer 1 at 240 + span/2, both at y 240, so the
        // centre of the pinch never moves.
        fun event(action: Int, span: Float) = MotionEvent.obtain(t, t, action, 2,
            Array(2) { MotionEvent.PointerProperties().apply { id = it } },
            Array(2) { MotionEvent.PointerCoords().apply { x = 240f + (it * 2 - 1) * span / 2; y = 240f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // The first finger goes down alone at the left position before the second finger joins.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240f - spans[0] / 2, 240f, 0))
        dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[0]))
        for (span in spans) dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, span))
    }

    @Test
    fun imageShowsZoomsSharesAndGoesBack() {
        val path = saveImage("1.jpg")
        val a = Robolectric.buildActivity(GirlImageShownActivity::class.java,
            Intent(app, GirlImageShownActivity::class.java).putExtra("imgshr", path)).setup().get()
        val zoom = a.displayImageView
        assertTrue(zoom.drawable != null && zoom.isShown)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutone).visibility)
        val fitted = zoom.scale()
        // Scaling begins at a span of 240, so 480 is a ratio of 2, below the 4× cap, which gives
        // the expected 2 × fitted.
        zoom.pinch(200f, 240f, 480f)
        assertEquals(2 * fitted, zoom.scale(), 0.01f)

        a.click(R.id.btnshare)
        assertEquals("1.jpg", a.shared()!!.stream().lastPathSegment)
        install("com.whatsapp")
        a.click(R.id.btnStatus)
        assertEquals("com.whatsapp", a.shared()!!.`package`)
        a.click(R.id.btnfacebook)
        // Facebook is not installed here, unlike WhatsApp, so a toast is expected instead of a
        // share.
        assertEquals("Facebook Not Installed", ShadowToast.getTextOfLatestToast())
        a.click(R.id.btnSetWallpaper)
        assertTrue(wallpaper().sameAs(a.bitmap))
        a.click(R.id.backHome)
        a.assertStarted(MainActivity::class.java)
        // imagback opens the album and finishes the viewer.
        a.click(R.id.imagback)
        a.assertStarted(AlbumActivity::class.java)
        assertTrue(a.isFinishing)
    }
}
