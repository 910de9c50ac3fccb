/*
 * Robolectric tests of the two-column creations grid: opening an image, deleting it after the
 * confirm dialog and the activity result under request code 8, asking for storage again after a
 * denial, and the native ad row, which is shown for five images but hidden for four.
 */
package album

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ImageStore
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GirlCreationActivityTest {
    private fun start(images: Int): GirlCreationActivity {
        // Negative ages make each later file newer, so of five images 4.jpg is listed first.
        repeat(images) { saveImage("$it.jpg", age = -it) }
        return Robolectric.buildActivity(GirlCreationActivity::class.java).setup().get()
    }

    private val GirlCreationActivity.cells get() = findViewById<RecyclerView>(R.id.rvlist)

    @Test
    fun gridOpensAndDeletesAfterTheDialog() {
        FakeMediaStore.setUp()
        val a = start(5)
        assertEquals(2, (a.cells.layoutManager as GridLayoutManager).spanCount)
        assertEquals(5, a.cells.adapter!!.itemCount)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.Laynative).visibility)
        val newest = ImageStore.paths[0]
        assertEquals("4.jpg", newest.substringAfterLast('/'))

        a.cells.cell(0).findViewById<View>(R.id.creation_image).performClick()
        // Tapping the image opens the viewer with that same path in imgshr.
        assertEquals(newest, a.assertStarted(GirlImageShownActivity::class.java).getStringExtra("imgshr"))

        a.cells.cell(0).findViewById<View>(R.id.creation_delete).performClick()
        pressDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Cancel!", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // After the cancel, the same row is deleted again and this time confirmed.
        a.cells.cell(0).findViewById<View>(R.id.creation_delete).performClick()
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(8, shadowOf(a).lastIntentSenderRequest.requestCode)
        // The grid shrinks and the path leaves ImageStore only after the result comes back as OK.
        shadowOf(a).callOnActivityResult(8, Activity.RESULT_OK, null)
        assertEquals(4, a.cells.adapter!!.itemCount)
        assertFalse(newest in ImageStore.paths)

        a.click(R.id.id_back)
        a.assertStarted(MainActivity::class.java)
    }

    @Test
    fun deniedStorageIsAskedAgainOnlyWhileTheSystemStillShowsTheDialog() {
        val a = start(1)
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        // A denial under request code 1 with no rationale to show gives the toast and asks for
        // nothing more.
        a.onRequestPermissionsResult(1, arrayOf(READ_EXTERNAL_STORAGE), denied)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDCard access is required"))
        assertNull(shadowOf(a).lastRequestedPermission)
        // Once the system would show a rationale, the same denial asks again under request code 1.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true)
        a.onRequestPermissionsResult(1, arrayOf(READ_EXTERNAL_STORAGE), denied)
        assertEquals(1, shadowOf(a).lastRequestedPermission.requestCode)
    }

    @Test
    fun nativeRowHiddenForFourImages() {
        assertEquals(View.GONE, start(4).findViewById<View>(R.id.Laynative).visibility)
    }
}
