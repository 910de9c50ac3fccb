/*
 * Robolectric tests of the album list, built from images saved with saveImage. They cover
 * newest-first ordering and size labels, each row's open, wallpaper and WhatsApp actions, app
 * sharing and back, and deletion that first asks in a dialog and then waits for the delete
 * request's activity result under request code 8. They also check how NativeAdAdapter puts ad rows
 * between images.
 */
package album

import ads.NativeAdAdapter
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AlbumImageAdapter
import app.model.ImageStore
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    @After
    fun tearDown() = forgetProviderRoots()

    /**
     * setup takes the activity through create, start and resume, so the list is already bound when
     * the assertions run.
     */
    private fun start() = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
    private val AlbumActivity.list get() = findViewById<RecyclerView>(R.id.rv_list)
    /**
     * Clicks the view with this id inside the list row at adapter position p.
     */
    private fun AlbumActivity.rowClick(p: Int, id: Int) = list.cell(p).findViewById<View>(id).performClick()

    @Test
    fun savedImagesNewestFirstWithSizeOpenWallpaperShareAndBack() {
        val old = saveImage("1.jpg", 1536, age = 2)
        val new = saveImage("2.png", 2560)
        // A non-image file in the same folder must not appear in the list.
        File(old).resolveSibling("note.txt").writeText("x")
        val a = start()
        assertEquals(listOf(new, old), ImageStore.paths)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutone).visibility)
        for (p in 0..1) assertEquals("Size : 2 KB", a.list.cell(p).findViewById<TextView>(R.id.txt_size).text)

        // Row 1 is the older 1.jpg; opening it goes first to LoadAdsActivity, which carries the
        // real target in the nextclassname extra.
        a.rowClick(1, R.id.album)
        val viaAd = a.assertStarted(LoadAdsActivity::class.java)
        assertEquals(GirlImageShownActivity::class.java.canonicalName, viaAd.getStringExtra("nextclassname"))
        // Running the ad activity itself must then forward to GirlImageShownActivity with the
        // row's path in imgshr.
        val ad = Robolectric.buildActivity(LoadAdsActivity::class.java, viaAd).setup().get()
        assertEquals(old, ad.assertStarted(GirlImageShownActivity::class.java).getStringExtra("imgshr"))

        a.rowClick(1, R.id.wallpaper_id)
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(wallpaper().sameAs(a.bitmap))
        // com.whatsapp is installed before its button is pressed, so the share is expected to name
        // that package.
        install("com.whatsapp")
        a.rowClick(1, R.id.share_whatsapp_id)
        val share = a.shared()!!
        assertEquals("com.whatsapp", share.`package`)
        // The shared stream ends in the row's file name, which shows that row 1 shares its own
        // image.
        assertEquals("1.jpg", share.stream().lastPathSegment)
        a.click(R.id.id_shareApp)
        // Sharing the app sends plain text rather than an image.
        assertEquals("text/plain", a.shared()!!.type)

        a.click(R.id.id_back)
        a.assertStarted(MainActivity::class.java)
        assertTrue(a.isFinishing)
    }

    @Test
    fun deleteAsksFirstThenDropsTheRowOnOk() {
        FakeMediaStore.setUp()
        saveImage("1.jpg", age = 1)
        val kept = saveImage("2.jpg", age = 2)
        val a = start()
        // The first attempt is cancelled, so there is a toast, the dialog is dismissed and no
        // delete request is made.
        a.rowClick(0, R.id.btnDelete)
        pressDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Cancel!", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(FakeMediaStore.requested)

        a.rowClick(0, R.id.btnDelete)
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Confirming sends a MediaStore delete request for the row's content URI; the list changes
        // only once that request's result comes back as RESULT_OK.
        assertEquals("[content://media/external/images/media/7]", FakeMediaStore.requested.toString())
        assertEquals(8, shadowOf(a).lastIntentSenderRequest.requestCode)
        shadowOf(a).callOnActivityResult(8, Activity.RESULT_OK, null)
        // 1.jpg has the smaller age, so it is newer and sits in row 0; 2.jpg is what remains.
        assertEquals(listOf(kept), ImageStore.paths)
        assertEquals(1, a.list.adapter!!.itemCount)
    }

    @Test
    fun deleteOfAMissingFileRequestsNothing() {
        FakeMediaStore.setUp()
        val path = saveImage("1.jpg")
        val a = start()
        // The file is removed after the list is built, so the row exists but its file does not.
        File(path).delete()
        a.rowClick(0, R.id.btnDelete)
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertNull(FakeMediaStore.requested)
        assertNull(shadowOf(a).lastIntentSenderRequest)
        assertEquals(1, ImageStore.paths.size)
    }

    @Test
    fun nativePlacementPutsAnAdRowAfterEveryTwoImages() {
        // Setting a value for this placement turns the ad rows on.
        ads.AdsPlacement.putString("NativeAlbumScreen", "native-unit")
        repeat(3) { saveImage("$it.jpg", age = -it) }
        val a = start()
        val adapter = a.list.adapter as NativeAdAdapter
        // 900 is the ad row's view type; three images at interval two give image, image, ad,
        // image.
        assertEquals(listOf(0, 1, 900, 2), List(adapter.itemCount) { adapter.getItemViewType(it) })
        val row = a.list.cell(2)
        idle()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.my_template).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.load_native).visibility)

        // Image index 2 sits after the ad row, so notifying the inner adapter at 2 must refresh
        // outer row 3.
        ImageStore.paths[2] = saveImage("new.jpg", 3072)
        a.albumAdapter.notifyItemChanged(2)
        assertEquals("Size : 3 KB", a.list.cell(3).findViewById<TextView>(R.id.txt_size).text)
    }

    @Test
    fun nativeAdAdapterMapsPositions() {
        // Each triple gives item count, interval and expected types. An ad follows only a full
        // group, so ten items at interval two end with an ad, while at interval three they end
        // with a lone image.
        for ((n, interval, types) in listOf(
            Triple(0, 2, ""), Triple(1, 2, "0"), Triple(10, 2, "0 1 A 2 3 A 4 5 A 6 7 A 8 9 A"),
            Triple(0, 3, ""), Triple(1, 3, "0"), Triple(10, 3, "0 1 2 A 3 4 5 A 6 7 8 A 9"))) {
            ImageStore.paths = ArrayList(List(n) { "$it.jpg" })
            val adapter = NativeAdAdapter(NativeAdAdapter.Config().apply {
                wrappedAdapter = AlbumImageAdapter(app)
                this.interval = interval
            })
            // Ad rows show as A, so the list of types can be compared as one joined string.
            val got = List(adapter.itemCount) { adapter.getItemViewType(it).let { t -> if (t == 900) "A" else "$t" } }
            assertEquals("$n items every $interval", types, got.joinToString(" "))
        }
    }

    @Test
    fun shareKeyOutsideTheFourDoesNothing() {
        GirlImageShownActivity.imageFile = File(saveImage("1.jpg"))
        // telegram is not one of the handled keys, so nothing starts and no toast appears.
        AlbumImageAdapter.shareToApp(AlbumImageAdapter(app), "telegram")
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
