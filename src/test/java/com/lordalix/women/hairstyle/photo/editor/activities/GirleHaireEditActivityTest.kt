/*
 * Robolectric tests for the photo editor screen. Before each test a 200×200 blue bitmap is placed
 * in SharedImageHolder. Each test then starts the activity, drives its tools through clicks,
 * bottom sheets and touch events, and checks the editor view's photo, stickers, colour filter and
 * save flow. The Record canvas shadow writes each concat matrix into the canvas description, so
 * the save test can see which matrix a sticker was drawn under. The main looper is advanced by
 * clock time so that delayed panels and sheets appear. FileProvider roots are cleared after each
 * test.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import album.app
import album.click
import album.forgetProviderRoots
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.beauty.AccessorySheetDialog
import app.beauty.BeautyBottomSheetDialogFragment
import app.beauty.HairStickerDialog
import app.beauty.StickerSheet
import app.beauty.TextEffectStickerDialog
import app.update.SharedImageHolder
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.R
import gallery.GalleryLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GirleHaireEditActivityTest.Record::class])
class GirleHaireEditActivityTest {
    /** Legacy canvas that also records concat matrices; keeps the last. */
    @Implements(Canvas::class)
    class Record : ShadowLegacyCanvas() {
        /**
         * Adds " by <matrix>" to the canvas description and keeps this shadow as last, so after a
         * save Record.last is the canvas that most recently applied a matrix.
         */
        @Implementation
        protected fun concat(m: Matrix?) = appendDescription(" by $m").also { last = this }

        companion object { lateinit var last: Record }
    }

    /**
     * Static on the activity, so it gives the editor of the activity started most recently.
     */
    private val editor get() = GirleHaireEditActivity.editorView

    @Before
    fun photo() { SharedImageHolder.bitmap = solid(200, 200, Color.BLUE) }

    @After
    fun tearDown() = forgetProviderRoots()

    private fun solid(w: Int, h: Int, c: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }

    private fun start(i: Intent? = null) = Robolectric.buildActivity(GirleHaireEditActivity::class.java, i).setup().get()

    /**
     * Moves the main looper's clock forward, so tasks posted with a delay of up to ms run as well.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Idles first so the pending fragment transaction is committed. single() fails when no sheet
     * of that class is shown, or more than one.
     */
    private fun <T> sheet(a: GirleHaireEditActivity, c: Class<T>) = idle().let { a.supportFragmentManager.fragments.filterIsInstance(c).single() }

    /**
     * Clicks the first row of the list, idling before the click so the rows exist and after it so
     * the pick is applied.
     */
    private fun pick(l: RecyclerView) {
        idle()
        l.getChildAt(0).performClick()
        idle()
    }

    /**
     * tool is a 1-based position in the tool list. A tool counts as highlighted when its
     * background fill is that pink.
     */
    private fun highlighted(a: GirleHaireEditActivity, tool: Int) =
        (a.toolsRecycler.getChildAt(tool - 1).background as GradientDrawable).color!!.defaultColor == 0xFFF48FB1.toInt()

    /**
     * The current sticker's horizontal translation, read from its matrix.
     */
    private fun x() = FloatArray(9).also { editor.currentSticker!!.matrix.getValues(it) }[Matrix.MTRANS_X]

    private fun moveX(): Float {
        val before = x()
        // Presses at the editor's centre, moves 20 px right and lifts, then returns how far the
        // sticker moved. A result of 0 means touches no longer move stickers.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f)) {
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, editor.width / 2f + dx, editor.height / 2f, 0))
        }
        return x() - before
    }

    /**
     * Draws the editor into a canvas that keeps only the colour filter used for the photo bitmap.
     * This assumes that filter is a ColorMatrixColorFilter.
     */
    private fun photoFilter() = ColorMatrix().also { m ->
        editor.draw(object : Canvas() {
            override fun drawBitmap(b: Bitmap, x: Float, y: Float, p: Paint?) { if (b === editor.photo) (p!!.colorFilter as ColorMatrixColorFilter).getColorMatrix(m) }
        })
    }

    /**
     * Saving finishes off the main thread, so this polls up to 250 times, 20 ms apart (about 5 s),
     * for a started activity. firstNotNullOf throws if none ever starts.
     */
    private fun saved(a: GirleHaireEditActivity) = (1..250).firstNotNullOf {
        Thread.sleep(20)
        idle()
        shadowOf(a).nextStartedActivity
    }

    @Test
    fun opensOnFileOrContentUriOrHeldBitmap() {
        val file = File(app.cacheDir, "crop.jpg")
        file.outputStream().use { solid(60, 40, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Cleared so that FileProvider reads its roots again, with this test's cache folder,
        // before getUriForFile.
        forgetProviderRoots()
        // Opens once by file Uri and once by the app's provider content Uri. Both must decode the
        // 60×40 JPEG.
        for (uri in listOf(Uri.fromFile(file), FileProvider.getUriForFile(app, "${app.packageName}.provider", file))) {
            start(Intent(app, GirleHaireEditActivity::class.java).putExtra("path", uri.toString()))
            assertEquals(60 to 40, editor.photo!!.run { width to height })
        }
        // Without a path extra the activity hides layoutone and shows the bitmap held in
        // SharedImageHolder.
        assertEquals(View.GONE, start().findViewById<View>(R.id.layoutone).visibility)
        assertSame(SharedImageHolder.bitmap, editor.photo)
    }

    @Test
    fun hairToolPanelColourOpacityAndAdjust() {
        val a = start()
        a.click(R.id.toolHair)
        assertTrue(highlighted(a, 3))
        // Right after the click both panels are still hidden. The hair panel appears only once 1 s
        // of clock time has passed.
        assertEquals(View.GONE, a.views.optionsPanel.visibility)
        assertEquals(View.GONE, a.views.hairPanel.visibility)
        idle(1000)
        assertEquals(View.VISIBLE, a.views.hairPanel.visibility)
        assertEquals(listOf("Hair/curly/1.png", "Hair/curly/2.png"), a.hairAdapter.items!!.map { it.path })
        val colors = a.findViewById<RecyclerView>(R.id.colorRecycler)
        val opacity = a.findViewById<SeekBar>(R.id.opacitySeekBar)
        colors.getChildAt(0).performClick()
        // A colour and an opacity set while no sticker exists change nothing on the photo.
        opacity.progress = 10
        assertTrue(editor.stickers.isEmpty())

        // Picking in the hair sheet adds the first sticker and closes the sheet. Picking in the
        // panel list adds a second sticker, which becomes current.
        pick(sheet(a, HairStickerDialog::class.java).recyclerView!!)
        assertTrue(a.supportFragmentManager.fragments.none { it is HairStickerDialog })
        pick(a.views.hairRecycler)
        val (first, second) = editor.stickers
        assertSame(second, editor.currentSticker)
        colors.getChildAt(3).performClick()
        colors.adapter!!.notifyDataSetChanged()
        idle()
        // The fourth colour, 0xFFB71C1C, is stored under "age" in AppPrefs.
        assertEquals(0xFFB71C1C.toInt(), a.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("age", 0))
        opacity.progress = 50
        // Opacity 50 gives alpha 128, half of 255 rounded up. Only the current sticker gets the
        // filter and the alpha.
        assertTrue(second.drawable.colorFilter != null && second.drawable.alpha == 128)
        assertTrue(first.drawable.colorFilter == null && first.drawable.alpha != 128)

        val adjust = a.findViewById<RecyclerView>(R.id.adjustRecycler)
        a.click(R.id.toolAdjust)
        idle()
        a.adjustSeekBar.progress = 80
        // Each adjustment keeps its own value. Item 2 shows 50, and going back to item 0 shows the
        // 80 set before.
        adjust.getChildAt(2).performClick()
        idle()
        assertEquals(50, a.adjustSeekBar.progress)
        a.adjustSeekBar.progress = 0
        val m = photoFilter().array
        // For each of the R, G and B rows, this is the output for the pure blue photo pixel: the
        // blue coefficient times 255 plus the offset. Equal values within 1, all under 120, mean a
        // dark grey.
        val grey = List(3) { m[it * 5 + 2] * 255 + m[it * 5 + 4] }
        assertTrue(grey.all { Math.abs(it - grey[0]) < 1 && it < 120 })
        adjust.getChildAt(0).performClick()
        assertEquals(80, a.adjustSeekBar.progress)
    }

    @Test
    fun beautyGlassesAndTextSheetsPutTheirPickOnThePhoto() {
        val a = start()
        a.click(R.id.toolBeauty)
        val beauty = sheet(a, BeautyBottomSheetDialogFragment::class.java)
        beauty.categoryTab4!!.performClick()
        assertEquals("Beauty/Lips/1.png", beauty.assetItems!![0].path)
        pick(beauty.stickerList!!)

        a.click(R.id.toolGlasses)
        // The glasses tool sits at position 5 and hides the tool options layout while its sheet is
        // open.
        assertTrue(highlighted(a, 5))
        assertEquals(View.GONE, a.views.toolOptionsLayout.visibility)
        val glasses = sheet(a, AccessorySheetDialog::class.java)
        assertEquals("Glasses/1.png", glasses.items!![0].path)
        pick(glasses.recyclerView!!)

        a.click(R.id.toolSticker)
        val text = sheet(a, TextEffectStickerDialog::class.java)
        text.catTitle2!!.performClick()
        assertEquals("Sticker/Sparkle/1.png", text.items!![0].path)
        pick(text.recyclerView!!)
        // Each of the three sheets adds one sticker and is dismissed once its pick is made.
        assertEquals(3, editor.stickers.size)
        assertTrue(a.supportFragmentManager.fragments.none { it is StickerSheet || it is BeautyBottomSheetDialogFragment })
    }

    @Test
    fun saveLocksRendersStickerInPlaceAndOpensShareScreen() {
        val a = start()
        // With no active network, saving goes straight to the share screen. The online test below
        // goes through LoadAdsActivity instead.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        a.onBitmapSelected(solid(40, 40, Color.RED))
        assertTrue(moveX() > 0)
        a.click(R.id.btnSave)
        assertEquals(View.GONE, a.views.controlsLayout.visibility)
        // While saving, touches do not move the sticker.
        assertEquals(0f, moveX())
        val next = saved(a)
        assertEquals(SaveShareImageActivity::class.java.name, next.component!!.className)
        val saved = File(next.getStringExtra("path")!!)
        assertTrue(saved.path in GalleryLoader(a, 0).load())
        // The saved image has the photo's width of 200 px.
        assertEquals(200, BitmapFactory.decodeFile(saved.path).width)
        // The concat with the sticker's matrix comes directly before the 40×40 red bitmap is
        // drawn, so the sticker is rendered where it sits on screen.
        assertTrue("by ${editor.currentSticker!!.matrix}\nBitmap (40, 40) erased with 0xffff0000 compressed" in Record.last.description)
        idle(1000)
        // After 1 s of clock time, touches move the sticker again.
        assertTrue(moveX() > 0)
    }

    @Test
    fun onlineSaveGoesThroughTheInterstitial() {
        val a = start()
        a.click(R.id.btnSave)
        val next = saved(a)
        assertEquals(LoadAdsActivity::class.java.name, next.component!!.className)
        // The interstitial activity receives the share screen's canonical class name and the path
        // of a saved, non-empty file.
        assertEquals(SaveShareImageActivity::class.java.canonicalName, next.getStringExtra("nextclassname"))
        assertTrue(File(next.getStringExtra("path")!!).length() > 0)
    }
}
