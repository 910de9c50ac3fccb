/*
 * Checks that the privacy screen loads the bundled policy from assets, lets back walk the web
 * view's history before closing, and that its back button opens the home screen.
 */
package privacy

import android.webkit.WebView
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.PrivacyWebViewActivity
import home.app
import home.click
import home.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyWebViewActivityTest {
    @Test
    fun showsTheBundledPolicyWalksBackThroughItsPagesThenCloses() {
        val a = Robolectric.buildActivity(PrivacyWebViewActivity::class.java).setup().get()
        val web = shadowOf(a.findViewById<WebView>(R.id.webviewPrivacy))
        assertEquals("file:///android_asset/privacy/privacy.html", web.lastLoadedUrl)
        // Reading one byte rather than -1 shows the asset exists and is not empty.
        assertTrue(app.assets.open("privacy/privacy.html").use { it.read() } >= 0)
        // Two entries allow exactly one goBack: the first back press goes back in the page, the
        // second finds no earlier page and finishes the activity, leaving the count at 1.
        web.pushEntryToHistory(web.lastLoadedUrl)
        web.pushEntryToHistory("file:///android_asset/privacy/more.html")
        a.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(a.isFinishing)

        a.click(R.id.id_back)
        assertEquals(MainActivity::class.java.name, a.started()!!.component!!.className)
    }
}
