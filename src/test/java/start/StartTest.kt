/*
 * Starts the app from its launcher and checks the splash: Firebase initialised once, served config
 * values copied into the placements, ads allowed by consent, home opened, splash finished, and
 * later config updates still arriving. A failed fetch shows a toast, keeps old placements and
 * still opens home. The app open ad is checked through MyApplication.onMoveToForeground, reading
 * the messages logged under the tag xyx.
 */
package start

import ads.AdsPlacement
import android.app.Activity
import app.model.RemoteConfig
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MyApplication
import com.lordalix.women.hairstyle.photo.editor.activities.SplashGirlActivity
import home.app
import home.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val config get() = FirebaseRemoteConfig.getInstance()

    /** Starts the manifest's launcher and returns it once the looper rests. */
    private fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // Runs everything the main looper has due within three seconds before handing back the
        // splash.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(3) }
    }

    @Test
    fun launcherCopiesServedPlacementsAndOpensHome() {
        config.putServerValues(mapOf("NativeMainScreen" to "native-1", "BannerCrop" to "banner-1"))
        val splash = launch()
        assertTrue(splash is SplashGirlActivity)
        assertEquals(listOf(FirebaseApp.DEFAULT_APP_NAME), FirebaseApp.getApps(app).map { it.name })
        assertEquals("native-1", RemoteConfig.getInstance().getStringValue("NativeMainScreen"))
        assertEquals("banner-1", RemoteConfig.AdsPlacement.getAdId("BannerCrop"))
        // A placement the server did not send reads as an empty string.
        assertEquals("", RemoteConfig.adsPlacement.getStringValue("NativeExit"))
        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // A later server value reaches AdsPlacement once the looper runs, without a new launch.
        config.putServerValues(mapOf("BannerCrop" to "banner-2"))
        idle()
        assertEquals("banner-2", AdsPlacement.getStringValue("BannerCrop"))
    }

    @Test
    fun failedFetchKeepsPlacementsAndStillOpensHome() {
        // The stored value must survive the failed fetch rather than become new.
        AdsPlacement.putString("BannerMainScreen", "old")
        config.putServerValues(mapOf("BannerMainScreen" to "new"))
        config.setFetchFails(true)
        val splash = launch()
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast())
        assertEquals("old", RemoteConfig.getInstance().getStringValue("BannerMainScreen"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    private fun adLog() = ShadowLog.getLogsForTag("xyx").map { it.msg }.drop(1)

    /** What the process lifecycle calls when the app comes (back) to the foreground. */
    private fun foreground() = (app as MyApplication).onMoveToForeground().also { idle() }

    @Test
    fun appOpenAdShowsOnReturnOnceAndPreloadsTheNext() {
        AdsPlacement.putString("AppOpen", "open-1")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        foreground()
        // The first return finds no ad ready, so one is loaded.
        assertEquals(listOf("The app open ad is not ready yet.", "onAdLoaded."), adLog())
        (app as MyApplication).onMoveToForeground()
        foreground()
        assertEquals(
            listOf("Will show ad.", "The app open ad is already showing.", "onAdShowedFullScreenContent.", "onAdDismissedFullScreenContent.", "onAdLoaded."),
            adLog().drop(2)
        )
    }

    @Test
    fun appOpenAdWithoutPlacementIsNeverShown() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        foreground()
        foreground()
        // Two returns without a unit id give two failed loads and no show.
        assertEquals(2, adLog().count { it == "onAdFailedToLoad: Missing ad unit id" })
        assertTrue(adLog().none { it == "Will show ad." })
    }
}
