/*
 * Tests the crop screen on a 400×300 JPEG opened by file Uri: rotation, the ratio list, flips,
 * drags on the crop frame, and saving, which hands a FileProvider content Uri to the editor. The
 * activity is built lazily, so a test can replace image before first use. Points are given in
 * image pixels and mapped to view coordinates by drag.
 */
package com.lordalix.women.hairstyle.photo.editor.crop

import album.forgetProviderRoots
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.GirleHaireEditActivity
import com.lordalix.women.hairstyle.photo.editor.activities.writeJpeg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropViewActivityTest {
    @After
    fun tearDown() = forgetProviderRoots()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A var so that a test can swap in another image before the lazy activity first reads it.
     */
    private var image = writeJpeg("crop.jpg", 400, 300)
    /**
     * Built on first access, so it reads whichever file image holds at that moment.
     */
    private val a by lazy {
        Robolectric.buildActivity(CropViewActivity::class.java, Intent(app, CropViewActivity::class.java)
            .putExtra("path", Uri.fromFile(image).toString())).setup().get()
    }

    private fun pick(position: Int) =
        a.ratioList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Width and height of the current crop.
     */
    private fun size() = a.cropView.croppedBitmap.let { listOf(it.width, it.height) }

    @Test
    fun cropRotateFlipAndSaveOpenTheEditor() {
        // The whole image is cropped at first, 400×300. Rotating swaps this to 300×400.
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutone).visibility)
        assertEquals(listOf(400, 300), size())
        a.findViewById<View>(R.id.rotate).performClick()
        assertEquals(listOf(300, 400), size())
        pick(4) // each flip shows the mirrored current crop: 16:9, then 1:1 of it
        a.findViewById<View>(R.id.h_flip).performClick()
        // 16:9 of the 300 px width gives 300 × 9 / 16 = 168.75, rounded to 169.
        assertEquals(listOf(300, 169), listOf(a.currentBitmap.width, a.currentBitmap.height))
        pick(1)
        a.findViewById<View>(R.id.v_flip).performClick()
        // 1:1 of the 300×169 crop keeps the shorter side: 169×169.
        assertEquals(listOf(169, 169), listOf(a.currentBitmap.width, a.currentBitmap.height))

        // AsyncTask background work now runs inline, and idling the main looper then runs its
        // completion on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        a.findViewById<View>(R.id.imgSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(GirleHaireEditActivity::class.java.name, next.component!!.className)
        // The path extra is a content Uri under the app's provider authority, not a file path.
        assertEquals("${app.packageName}.provider", Uri.parse(next.getStringExtra("path")).authority)
        assertTrue(a.isFinishing)
        // Feeding that intent to the editor must decode the saved crop at 169×169.
        Robolectric.buildActivity(GirleHaireEditActivity::class.java, next).setup()
        val photo = GirleHaireEditActivity.editorView.photo!!
        assertEquals(listOf(169, 169), listOf(photo.width, photo.height))
    }

    /** Drags a finger on the crop view from one image point to another. */
    private fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // imageMatrix maps image-pixel points to view coordinates. Index 0 is the start point and
        // index 2 the end point.
        val at = floatArrayOf(fromX, fromY, toX, toY).also { a.cropView.imageMatrix.mapPoints(it) }
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 2, MotionEvent.ACTION_UP to 2).forEach { (action, i) ->
            a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[i], at[i + 1], 0))
        }
    }

    @Test
    fun dragFromACornerResizesTheFrameAndFromInsideMovesIt() {
        // A 400×300 bitmap whose bottom-right quarter (x 200–400, y 150–300) is white. The rest is
        // left unset and reads as black after JPEG compression.
        image = File(app.cacheDir, "quarter.jpg").apply {
            val white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
            white.setPixels(IntArray(200 * 150) { Color.WHITE }, 0, 200, 200, 150, 200, 150)
            outputStream().use { white.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        // Dragging the bottom-right corner to the centre leaves the top-left quarter, 200×150,
        // whose pixel (100, 75) is black.
        drag(400f, 300f, 200f, 150f)
        assertEquals(listOf(200, 150), size())
        assertEquals(Color.BLACK, a.cropView.croppedBitmap.getPixel(100, 75))
        // The frame is moved only as far as the image allows, which lands it on the white quarter.
        drag(100f, 75f, 500f, 400f) // kept inside the image
        assertEquals(Color.WHITE, a.cropView.croppedBitmap.getPixel(100, 75))
        // Dragging the top-left corner to within 10×10 px of the opposite corner stops at 40×40.
        drag(200f, 150f, 390f, 290f) // never below the minimum
        assertEquals(listOf(40, 40), size())

        pick(1)
        drag(350f, 0f, 250f, 200f) // a fixed ratio keeps its shape
        assertEquals(listOf(200, 200), size())
    }

    @Test
    fun pickedRatioGivesThatRatio() {
        // Item 0 gives 4:3, the image's own 400:300. The 0.01 tolerance absorbs rounding to whole
        // pixels.
        listOf(1 to 1f, 2 to 4 / 3f, 3 to 3 / 4f, 4 to 16 / 9f, 5 to 9 / 16f, 0 to 4 / 3f).forEach { (position, ratio) ->
            pick(position)
            val (w, h) = size()
            assertEquals("item $position", ratio, w / h.toFloat(), 0.01f)
        }
    }
}
