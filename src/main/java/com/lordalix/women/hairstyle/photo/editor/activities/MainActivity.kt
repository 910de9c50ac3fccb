/*
 * Home screen. onCreate asks for the missing media or storage and camera permissions, and requests
 * notification permission after that result, or at once if nothing was missing. It then starts a
 * two-image auto-cycling slider and attaches listener objects to the menu buttons. It also starts
 * a Play Core update check and loads native and banner ads keyed by remote config values. Back
 * shows ActionBottomDialog instead of leaving, and that dialog's exit callback closes the task's
 * activities.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ads.ActionBottomDialog
import ads.BaseActivity
import app.adapter.ImageSliderAdapter
import app.listeners.ActionClickListener
import app.listeners.ConsentResultHandler
import app.listeners.MainMenuClickListener
import app.listeners.PickImageClickListener
import app.listeners.ResultHandler
import app.listeners.CallbackDispatcher
import app.model.AdManager
import app.model.AppUpdateResultHandler
import app.model.RemoteConfig
import app.model.TaskResultHandler
import app.update.SharedImageHolder
import com.facebook.shimmer.ShimmerFrameLayout
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.TemplateView
import com.lordalix.women.hairstyle.photo.editor.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView

class MainActivity : BaseActivity(), ActionBottomDialog.Callback {
    private var takePicButton: LinearLayout? = null
    private var moreAppsLayout: LinearLayout? = null
    private var myAlbumCard: CardView? = null

    private var pickGalleryLayout: LinearLayout? = null
    private var imageSlider: SliderView? = null
    private var settingsButton: ImageView? = null
    var photoUri: Uri? = null
    var bottomBar: View? = null
    private var sliderAdapter: ImageSliderAdapter? = null
    /**
     * Built as a non-cancelable "Loading..." dialog in onCreate. Being lateinit, it must not be
     * used before onCreate.
     */
    private lateinit var loadingDialog: ProgressDialog
    /**
     * Registered as a field initializer, so the launcher exists before the activity is STARTED,
     * which registerForActivityResult requires. Results go to ConsentResultHandler with code 0.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ConsentResultHandler(0)
        )
    /**
     * Public, so code outside this class can launch them. Results go to ResultHandler with code 1
     * or to CallbackDispatcher with code 2.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(this, 1))
    val pickDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 2))


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.content_main)

        // From Android 13, READ_MEDIA_IMAGES replaces the external storage permissions; CAMERA is
        // needed on both paths.
        val permissions: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaPermissions
            } else {
                storagePermissions
            }
        // Only ungranted permissions are requested. For example, with CAMERA granted and
        // READ_MEDIA_IMAGES denied, the request carries one entry.
        val permissionsToRequest: MutableList<String> = ArrayList()
        for (permission in permissions) {
            val result = ContextCompat.checkSelfPermission(this, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            // Request code 1. Its outcome is not acted on; onRequestPermissionsResult then asks for
            // notifications.
            ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toTypedArray<String>(),
                1
            )
        }

        takePicButton = findViewById<LinearLayout>(R.id.takePicBtn)
        bottomBar = findViewById<View>(R.id.bottomBar)
        pickGalleryLayout = findViewById<LinearLayout>(R.id.picFromGalleryBtn)
        moreAppsLayout = findViewById<LinearLayout>(R.id.more_apps)
        myAlbumCard = findViewById<CardView>(R.id.btn_myAlbum_id)
        imageSlider = findViewById<SliderView>(R.id.imageSlider)
        settingsButton = findViewById<ImageView>(R.id.imgSetting)

        val sliderImages = listOf(
            R.drawable.ani_frame1,
            R.drawable.ani_frame2
        )

        sliderAdapter = ImageSliderAdapter(sliderImages)
        imageSlider?.setAutoCycleDirection(0)
        imageSlider?.setSliderAdapter(sliderAdapter!!)
        // The dialog is only prepared here and is not shown in this method.
        loadingDialog = ProgressDialog(this@MainActivity)
        loadingDialog.setMessage("Loading...")
        loadingDialog.setCancelable(false)
        imageSlider?.setIndicatorAnimation(IndicatorAnimationType.WORM)
        imageSlider?.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        imageSlider?.startAutoCycle()
        imageSlider?.setScrollTimeInSec(2)
        imageSlider?.setAutoCycle(true)
        imageSlider?.startAutoCycle()
        // Notification permission is a runtime permission only from Android 13. A second request
        // while request 1 is open would be denied at once, so then it waits for that result.
        if (permissionsToRequest.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This request runs only when no permission request was made above. With request 1
            // open, onRequestPermissionsResult makes it instead.
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without a rationale flag, the app either has never asked or the user blocked
                // further prompts; in the blocked case, launch returns a denial with no prompt.
                // After one plain denial the flag is true, so no further request is made.
                if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
        }
        takePicButton?.setOnClickListener(MainMenuClickListener(this, 0))
        pickGalleryLayout?.setOnClickListener(PickImageClickListener(this, 0))
        moreAppsLayout?.setOnClickListener(ActionClickListener(this, 2))
        settingsButton?.setOnClickListener(MainMenuClickListener(this, 1))
        myAlbumCard?.setOnClickListener(PickImageClickListener(this, 1))
        // The manager is stored in SharedImageHolder so other classes can reach the same instance.
        // The info task reports success to AppUpdateResultHandler and failure to TaskResultHandler
        // with code 0.
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
        SharedImageHolder.setAppUpdateManager(appUpdateManager)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(AppUpdateResultHandler(this))
        appUpdateInfoTask.addOnFailureListener(TaskResultHandler(0))

        val placementNativeMainActivity: String =
            RemoteConfig.getInstance().getStringValue("NativeMainScreen")
        val nativeAdLayout: RelativeLayout =
            findViewById(R.id.Laynative)
        val myTemplate: TemplateView = findViewById(R.id.my_template)
        val nativeShimmer: ShimmerFrameLayout = findViewById(R.id.load_native)

        // An empty placement value hides the native ad area entirely; otherwise loadNative fills
        // myTemplate while nativeShimmer shows.
        if (TextUtils.isEmpty(placementNativeMainActivity)) {
            nativeAdLayout.setVisibility(View.GONE)
        } else {
            nativeAdLayout.setVisibility(View.VISIBLE)
            AdManager.getInstance().loadNative(
                this,
                placementNativeMainActivity,
                myTemplate,
                nativeShimmer,
                nativeAdLayout
            )
        }


        val bannerAdId: String =
            RemoteConfig.getInstance().getStringValue("BannerMainScreen")
        val bannerContainer: FrameLayout = findViewById(R.id.ad_view_container)
        val bannerShimmer: ShimmerFrameLayout = findViewById(R.id.load_banner)
        val bannerLayout: RelativeLayout = findViewById(R.id.layoutone)
        // An empty banner id hides the strip and reports the banner unavailable; otherwise it is
        // reported available and then loaded.
        if (TextUtils.isEmpty(bannerAdId)) {
            bannerLayout.visibility = View.GONE
            AdManager.getInstance().onBannerUnavailable(this@MainActivity)
        } else {
            bannerLayout.visibility = View.VISIBLE
            AdManager.getInstance().onBannerAvailable(this)
            AdManager.getInstance().loadBanner(
                this,
                bannerAdId,
                bannerContainer,
                bannerShimmer,
                bannerLayout
            )
        }

        // bottomBar is shown only when the app starts offline, and this class never hides it
        // again.
        if (!isNetworkAvailable(this)) {
            bottomBar?.visibility = View.VISIBLE
        } else {
            Log.d("internet", "onCreate: ")
        }
    }




    /**
     * Back never finishes this activity directly; leaving happens through onExitConfirmed.
     */
    override fun onBackPressed() {
        val dialog = ActionBottomDialog()
        dialog.show(supportFragmentManager, "ActionBottomDialog")
    }

    override fun onExitConfirmed(context: FragmentActivity) {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on request code 1 on Android 13 or later. It asks for notifications only while
        // they are ungranted and no rationale is due, matching the check in onCreate.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED &&
            !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
        ) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    override fun onResume() {
        super.onResume()
        // Being offline on resume marks the banner unavailable; being online only logs and does
        // not reload it.
        if (!isNetworkAvailable(this)) {
            AdManager.getInstance().onBannerUnavailable(this@MainActivity)
        } else {
            Log.d("CheckNet", "onResume: ")
        }

    }


    companion object {
        /**
         * Permission names used before Android 13, when reading images needs the external storage
         * permissions.
         */
        val storagePermissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
        )
        /**
         * Permission names used from Android 13, where reading images needs READ_MEDIA_IMAGES.
         */
        val mediaPermissions = arrayOf(
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.CAMERA"
        )
    }

}
