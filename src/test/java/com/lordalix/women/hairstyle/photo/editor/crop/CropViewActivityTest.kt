package com.lordalix.women.hairstyle.photo.editor.crop

import album.forgetProviderRoots
import android.content.Intent
import android.net.Uri
import android.os.Looper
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

@RunWith(RobolectricTestRunner::class)
class CropViewActivityTest {
    @After
    fun tearDown() = forgetProviderRoots()

    private val app = RuntimeEnvironment.getApplication()
    private val a = Robolectric.buildActivity(CropViewActivity::class.java, Intent(app, CropViewActivity::class.java)
        .putExtra("path", Uri.fromFile(writeJpeg("crop.jpg", 400, 300)).toString())).setup().get()

    private fun pick(position: Int) =
        a.ratioList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun size() = a.cropView.croppedBitmap.let { listOf(it.width, it.height) }

    @Test
    fun cropRotateFlipAndSaveOpenTheEditor() {
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutone).visibility)
        assertEquals(listOf(400, 300), size())
        a.findViewById<View>(R.id.rotate).performClick()
        assertEquals(listOf(300, 400), size())
        pick(4) // each flip shows the mirrored current crop: 16:9, then 1:1 of it
        a.findViewById<View>(R.id.h_flip).performClick()
        assertEquals(listOf(300, 169), listOf(a.currentBitmap.width, a.currentBitmap.height))
        pick(1)
        a.findViewById<View>(R.id.v_flip).performClick()
        assertEquals(listOf(169, 169), listOf(a.currentBitmap.width, a.currentBitmap.height))

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
        a.findViewById<View>(R.id.imgSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(GirleHaireEditActivity::class.java.name, next.component!!.className)
        assertEquals("${app.packageName}.provider", Uri.parse(next.getStringExtra("path")).authority)
        assertTrue(a.isFinishing)
        Robolectric.buildActivity(GirleHaireEditActivity::class.java, next).setup()
        val photo = GirleHaireEditActivity.editorView.photo!!
        assertEquals(listOf(169, 169), listOf(photo.width, photo.height))
    }

    @Test
    fun pickedRatioGivesThatRatio() {
        listOf(1 to 1f, 2 to 4 / 3f, 3 to 3 / 4f, 4 to 16 / 9f, 5 to 9 / 16f, 0 to 4 / 3f).forEach { (position, ratio) ->
            pick(position)
            val (w, h) = size()
            assertEquals("item $position", ratio, w / h.toFloat(), 0.01f)
        }
    }
}
