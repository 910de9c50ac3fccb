/*
 * Drives the home screen under Robolectric with the local ad stubs: start-up permissions, the
 * slider, native and banner ads, an in-app update, camera and gallery images leading to crop, the
 * settings offer after a denied camera, the store link fallback, navigation and the exit sheet.
 * Placements are seeded through AdsPlacement before startHome, and offline() before start makes
 * the stub loads fail. Each started intent is read and consumed with started(), and results are
 * fed back with receiveResult.
 */
package home

import ads.ActionBottomDialog
import ads.AdsPlacement
import album.forgetProviderRoots
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.model.AppUpdateResultHandler
import app.update.SharedImageHolder
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.karumi.dexter.DexterActivity
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.activities.AlbumActivity
import com.lordalix.women.hairstyle.photo.editor.activities.MainActivity
import com.lordalix.women.hairstyle.photo.editor.activities.PrivacyWebViewActivity
import com.lordalix.women.hairstyle.photo.editor.activities.SettingActivity
import com.lordalix.women.hairstyle.photo.editor.crop.CropViewActivity
import com.smarteist.autoimageslider.SliderView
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val shown = View.VISIBLE
    private val hidden = View.GONE

    @After
    fun tearDown() = forgetProviderRoots()

    @Test
    fun homeAsksPermissionsCyclesSliderShowsAdsAndStartsAnAvailableUpdate() {
        AdsPlacement.putString("NativeMainScreen", "native-1")
        AdsPlacement.putString("BannerMainScreen", "banner-1")
        val a = startHome()
        val asked = shadowOf(a).lastRequestedPermission
        // Start-up asks for media images and camera together, in that order, under request code 1.
        assertEquals(listOf(READ_MEDIA_IMAGES, CAMERA), asked.requestedPermissions.toList())
        assertEquals(1, asked.requestCode)
        // Denying both under that code makes the screen go on to ask for notifications.
        a.onRequestPermissionsResult(1, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())

        val slider = a.findViewById<SliderView>(R.id.imageSlider)
        // Reads the page, then runs the looper 2 seconds ahead, three times. Two alternating pages
        // give 0, 1, 0 from page 0 or 1, 0, 1 from page 1; 1 - pages[0] covers either start.
        val pages = List(3) { slider.currentPagePosition.also { idle(2) } }
        assertEquals(listOf(pages[0], 1 - pages[0], pages[0]), pages)

        // Online, the native template shows the stub text for native-1 and its loading view is
        // gone, while the banner container holds an AdView for banner-1 and the bottom bar stays
        // hidden.
        assertEquals(shown, a.findViewById<View>(R.id.my_template).visibility)
        assertTrue("Ad unit native-1" in texts(a.findViewById(R.id.my_template)))
        assertEquals(hidden, a.findViewById<View>(R.id.load_native).visibility)
        assertEquals(shown, a.findViewById<View>(R.id.layoutone).visibility)
        assertEquals("banner-1", (a.findViewById<android.view.ViewGroup>(R.id.ad_view_container).getChildAt(0) as AdView).adUnitId)
        assertEquals(hidden, a.findViewById<View>(R.id.bottomBar).visibility)

        // The fake store reports an update with version code 2 that allows the immediate type; it
        // is registered before the handler runs, and the handler's immediate flow is expected on
        // this fake.
        val store = FakeAppUpdateManager(a).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
        SharedImageHolder.setAppUpdateManager(store)
        store.appUpdateInfo.addOnSuccessListener(AppUpdateResultHandler(a))
        idle()
        assertTrue(store.isImmediateFlowVisible)
    }

    @Test
    fun offlineHomeShowsTheBarAndHidesEmptyOrUnreachableAds() {
        AdsPlacement.putString("BannerMainScreen", "banner-1")
        AdsPlacement.putString("NativeMainScreen", "native-1")
        // Cut before start, so the ad loads fail and the update check is expected to log a failure
        // under the tag TAG.
        offline()
        val a = startHome()
        assertEquals(shown, a.findViewById<View>(R.id.bottomBar).visibility)
        assertEquals(hidden, a.findViewById<View>(R.id.layoutone).visibility)
        assertEquals(hidden, a.findViewById<View>(R.id.Laynative).visibility)
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg.startsWith("checkForUpdates: failed") })
    }

    /** Taps the camera button and answers Dexter's permission screen. */
    private fun MainActivity.tapCamera(granted: Boolean) {
        if (granted) shadowOf(app).grantPermissions(CAMERA) else shadowOf(app).denyPermissions(CAMERA)
        click(R.id.takePicBtn)
        if (granted) return
        // On denial the tap starts DexterActivity; it is built from that intent so that it makes
        // its own permission request, whose code and permissions are echoed back.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, started()).setup().get()
        idle()
        val asked = shadowOf(dexter).lastRequestedPermission
        // Called on the home screen, so started() afterwards shows only what the denial leads to.
        drain()
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
    }

    @Test
    fun photoIsCapturedThenCroppedOrDeletedOnCancel() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, READ_MEDIA_IMAGES)
        installHandler(MediaStore.ACTION_IMAGE_CAPTURE)
        val a = startHome()
        a.tapCamera(true)
        val shot = a.started()!!
        val uri = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The photo goes to a content URI under the app's own provider, with one file made for it
        // in the external cache.
        assertEquals("${app.packageName}.provider", uri.authority)
        assertEquals(1, a.externalCacheDir!!.list()!!.size)
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null)
        val crop = a.started()!!
        assertEquals(CropViewActivity::class.java.name, crop.component!!.className)
        assertEquals(uri.toString(), crop.getStringExtra("path"))

        a.tapCamera(true)
        // The cached file count staying at 1 after a cancelled second capture is how the test
        // checks the cancelled capture's file is deleted; nothing is started.
        shadowOf(a).receiveResult(a.started(), Activity.RESULT_CANCELED, null)
        assertEquals(1, a.externalCacheDir!!.list()!!.size)
        assertNull(a.started())
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun deniedCameraOffersTheAppSettingsOrCancel() {
        val a = startHome()
        a.tapCamera(false)
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog().isShowing)
        assertNull(a.started())

        a.tapCamera(false)
        // The positive button starts this package's app-details settings for result, under code
        // 101.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(101, settings.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:${app.packageName}", settings.intent.dataString)
    }

    @Test
    fun pickedImageGoesThroughTheInterstitialOnlineAndStraightToCropOffline() {
        AdsPlacement.putString("InterstitialChoseImage", "inter-1")
        val picked = "content://media/external/images/media/5"
        val a = startHome()
        fun pick(result: Int): Intent? {
            a.click(R.id.picFromGalleryBtn)
            val chooser = a.started()!!
            assertEquals("image/*", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
            shadowOf(a).receiveResult(chooser, result, Intent().setData(Uri.parse(picked)))
            return a.started()
        }
        assertNull(pick(Activity.RESULT_CANCELED))

        // Online, the picked image first goes to LoadAdsActivity, which gets the crop class by
        // canonical name, the interstitial unit and position 0.
        val viaAd = pick(Activity.RESULT_OK)!!
        assertEquals(LoadAdsActivity::class.java.name, viaAd.component!!.className)
        assertEquals(CropViewActivity::class.java.canonicalName, viaAd.getStringExtra("nextclassname"))
        assertEquals("inter-1", viaAd.getStringExtra("interstitialid"))
        assertEquals(0, viaAd.getIntExtra("posit", -1))
        // Run with that intent, the ad screen opens crop with the picked URI and finishes.
        val ad = Robolectric.buildActivity(LoadAdsActivity::class.java, viaAd).setup().get()
        val crop = ad.started()!!
        assertEquals(CropViewActivity::class.java.name, crop.component!!.className)
        assertEquals(picked, crop.getStringExtra("path"))
        assertTrue(ad.isFinishing)

        offline()
        val direct = pick(Activity.RESULT_OK)!!
        assertEquals(CropViewActivity::class.java.name, direct.component!!.className)
        assertEquals(picked, direct.getStringExtra("path"))
    }

    @Test
    fun moreAppsOpensTheStoreOrTheWebAndMenuOpensSettingsAndAlbum() {
        val a = startHome()
        a.click(R.id.more_apps)
        assertEquals("market://details?id=${app.packageName}", a.started()!!.dataString)
        // With checking on, starting an intent no activity handles throws
        // ActivityNotFoundException. Only an http viewer is installed, so market: fails and the
        // web store link is started; checking is then turned off again.
        shadowOf(app).checkActivities(true)
        installHandler(Intent.ACTION_VIEW, "http")
        a.click(R.id.more_apps)
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", a.started()!!.dataString)
        shadowOf(app).checkActivities(false)

        a.click(R.id.imgSetting)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, a.started()).setup().get()
        settings.click(R.id.privacyPolicy)
        assertEquals(PrivacyWebViewActivity::class.java.name, settings.started()!!.component!!.className)
        a.click(R.id.btn_myAlbum_id)
        assertEquals(AlbumActivity::class.java.name, a.started()!!.component!!.className)
    }

    @Test
    fun backOpensTheExitSheetWhoseButtonClosesTheApp() {
        AdsPlacement.putString("NativeExit", "exit-1")
        val a = startHome()
        fun sheet() = a.onBackPressed().let { idle(); a.supportFragmentManager.findFragmentByTag("ActionBottomDialog") as ActionBottomDialog }
        val first = sheet()
        assertTrue("Ad unit exit-1" in texts(first.requireView().findViewById(R.id.my_template)))
        first.dismiss()
        idle()
        assertFalse(a.isFinishing)

        // With an empty exit placement the stub load fails for a missing unit id and the sheet's
        // native layout is expected hidden; its exit button finishes home.
        AdsPlacement.putString("NativeExit", "")
        val second = sheet().requireView()
        assertEquals(hidden, second.findViewById<View>(R.id.Laynative).visibility)
        second.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(a.isFinishing)
    }
}
