/*
 * Robolectric tests of the screen shown after saving. With no placements, the image is displayed
 * and both ad rows stay hidden, while each button is checked against the share, install-dependent
 * package choice, wallpaper, toast or market search it produces. The second test sets native and
 * banner placements and expects the ad rows to show.
 */
package album

import android.content.Intent
import android.view.View
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaveShareImageActivityTest {
    @After
    fun tearDown() = forgetProviderRoots()

    @Test
    fun savedImageShowsAndItsButtonsShareHomeAndSetTheWallpaper() {
        val path = saveImage("1.jpg")
        val a = Robolectric.buildActivity(SaveShareImageActivity::class.java,
            Intent(app, SaveShareImageActivity::class.java).putExtra("path", path)).setup().get()
        assertNotNull(SaveShareImageActivity.mainImage!!.drawable)
        assertEquals(View.GONE, a.findViewById<View>(R.id.Laynative).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutone).visibility)

        a.click(R.id.homeImageCardhometxt)
        a.assertStarted(MainActivity::class.java)
        a.click(R.id.btnshare)
        val share = a.shared()!!
        // The shared stream uses the app's own provider authority and keeps the saved file's name.
        assertEquals("${app.packageName}.provider", share.stream().authority)
        assertEquals(path.substringAfterLast('/'), share.stream().lastPathSegment)

        a.click(R.id.btnStatus)
        // With neither WhatsApp package installed, the button only shows a toast and starts
        // nothing.
        assertEquals("Whatsapp Not Installed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        // With only the business app present, it is the target; once com.whatsapp is installed as
        // well, that one is preferred.
        install("com.whatsapp.w4b")
        a.click(R.id.btnStatus)
        assertEquals("com.whatsapp.w4b", a.shared()!!.`package`)
        install("com.whatsapp")
        a.click(R.id.btnStatus)
        assertEquals("com.whatsapp", a.shared()!!.`package`)
        // The Facebook button targets the lite app when that is the one installed.
        install("com.facebook.lite")
        a.click(R.id.btnfacebook)
        assertEquals("com.facebook.lite", a.shared()!!.`package`)

        a.click(R.id.btnSetWallpaper)
        assertTrue(wallpaper().sameAs(a.savedBitmap))
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast())
        // More apps opens a market search URI rather than a web page.
        a.click(R.id.more_apps)
        assertEquals("market://search?q=Photo+Editor", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun placementsShowTheAdRows() {
        // Values for both placements are what turn on the native and banner rows that the first
        // test saw hidden.
        ads.AdsPlacement.putString("NativeImageShare", "native-unit")
        ads.AdsPlacement.putString("BannerImageShare", "banner-unit")
        val a = Robolectric.buildActivity(SaveShareImageActivity::class.java,
            Intent(app, SaveShareImageActivity::class.java).putExtra("path", saveImage("1.jpg"))).setup().get()
        idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.Laynative).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.my_template).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutone).visibility)
    }
}
