/*
 * Tests ManualCropActivity, which decodes the image at its path extra, scales the longer side down
 * to 1536 px and turns it by its EXIF orientation. Both the crop button and the back button hand
 * the bitmap to the editor through SharedImageHolder. writeJpeg is also used by the crop view
 * tests.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.exifinterface.media.ExifInterface
import app.update.SharedImageHolder
import com.lordalix.women.hairstyle.photo.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File

/** A real JPEG of w x h, with an EXIF orientation tag when one is given. */
fun writeJpeg(name: String, w: Int, h: Int, orientation: Int = 0): File {
    // The file goes in the app's cache folder, so equal names overwrite each other.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
    // Orientation 0 writes no tag. Otherwise saveAttributes rewrites the file with the tag added.
    if (orientation != 0) ExifInterface(file.path).run {
        setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation")
        saveAttributes()
    }
    return file
}

@RunWith(RobolectricTestRunner::class)
class ManualCropActivityTest {
    private fun start(path: String): ManualCropActivity {
        // Cleared first, so the assertions see only what this activity puts there.
        SharedImageHolder.bitmap = null
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(ManualCropActivity::class.java,
            Intent(app, ManualCropActivity::class.java).putExtra("path", path)).setup().get()
    }

    private fun opensEditor(a: ManualCropActivity) =
        assertEquals(GirleHaireEditActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

    @Test
    fun cropAndBackHandTheImageToTheEditor() {
        val a = start(writeJpeg("photo.jpg", 600, 400).path)
        // 600 px is under the 1536 limit, so the image is not scaled.
        assertEquals(600, a.croppedBitmap!!.width)
        a.findViewById<View>(R.id.ivCrop).performClick()
        assertNotNull(SharedImageHolder.bitmap)
        opensEditor(a)
        SharedImageHolder.bitmap = null
        a.findViewById<View>(R.id.ivBack).performClick()
        // Back hands over the very bitmap that is shown, not a copy.
        assertSame(a.croppedBitmap, SharedImageHolder.bitmap)
        opensEditor(a)
    }

    @Test
    fun scalesLongerSideTo1536AndTurnsByExif() {
        // width, height, EXIF orientation (0: none) -> shown width and height
        listOf(
            listOf(3000, 2000, 0, 1536, 1024), listOf(2000, 3000, 6, 1536, 1024),
            listOf(2000, 2000, 3, 1536, 1536), listOf(1000, 500, 8, 500, 1000),
        ).forEach { (w, h, o, ew, eh) ->
            val shown = start(writeJpeg("in$o.jpg", w, h, o).path).croppedBitmap!!
            // 3000×2000 scales by 1536/3000 to 1536×1024. 2000×3000 with orientation 6 scales to
            // 1024×1536, then turns to 1536×1024. 1000×500 with orientation 8 is under the limit
            // and only turns, to 500×1000.
            val case = "$w x $h, orientation $o"
            assertEquals(case, listOf(ew, eh), listOf(shown.width, shown.height))
            // Rotations are read from the shadow bitmap's description. Orientations 6, 3 and 8
            // must show exactly one turn of 90, 180 or 270, and orientation 0 none.
            val turns = Regex("rotate=(\\d+)").findAll(shadowOf(shown).description).map { it.groupValues[1].toInt() }.toList()
            assertEquals(case, listOfNotNull(mapOf(6 to 90, 3 to 180, 8 to 270)[o]), turns)
        }
    }

    @Test
    fun unreadablePathShowsNothingAndBackStays() {
        ShadowBitmapFactory.setAllowInvalidImageData(false) // decode as Android does: null for no image
        val a = start(File(RuntimeEnvironment.getApplication().cacheDir, "missing.jpg").path)
        // A missing file leaves no bitmap. Back then starts nothing and puts nothing in the
        // holder.
        assertNull(a.croppedBitmap)
        a.findViewById<View>(R.id.ivBack).performClick()
        assertNull(shadowOf(a).nextStartedActivity)
        assertNull(SharedImageHolder.bitmap)
    }
}
