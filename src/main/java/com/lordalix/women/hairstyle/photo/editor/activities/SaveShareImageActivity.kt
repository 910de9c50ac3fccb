/*
 * Shows a saved image whose path arrives in the "path" extra, fills native and banner ad slots,
 * and routes each button to a listener object. Ad placement ids come from RemoteConfig, and an
 * empty or null id hides that slot instead of loading it. onCreate stores the image as
 * GirlImageShownActivity.imageFile. shareToApp later turns that file into a content Uri and sends
 * it through the system chooser, optionally pinned to one app package.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import ads.BaseActivity
import app.listeners.FacebookShareClickListener
import app.listeners.ShareClickListener2
import app.listeners.WhatsAppWallpaperClickListener
import app.model.AdManager
import app.model.RemoteConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.TemplateView
import com.lordalix.women.hairstyle.photo.editor.R
import java.io.File

class SaveShareImageActivity : BaseActivity() {

    /**
     * Raw extra value; it may be null when the activity starts without a path.
     */
    var imagePath: String? = null
    lateinit var backButton: ImageView

    var savedBitmap: Bitmap? = null
    lateinit var shareButton: ImageView
    lateinit var shareImageCard: CardView
    lateinit var moreAppsCard: CardView
    lateinit var statusButton: ImageView
    lateinit var wallpaperButton: ImageView
    lateinit var facebookButton: ImageView
    lateinit var homeCardText: TextView
    var imageDrawable: BitmapDrawable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag is set before setContentView inflates the layout.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_image_share)
        // mainImage is a companion field, so the view is reachable without an instance and is
        // replaced on each onCreate.
        mainImage = findViewById(R.id.main_image)
        backButton = findViewById(R.id.id_back)
        shareImageCard = findViewById(R.id.shareImageCard)
        moreAppsCard = findViewById(R.id.more_apps)
        homeCardText = findViewById(R.id.homeImageCardhometxt)

        statusButton = findViewById(R.id.btnStatus)
        facebookButton = findViewById(R.id.btnfacebook)
        wallpaperButton = findViewById(R.id.btnSetWallpaper)
        shareButton = findViewById(R.id.btnshare)


        val nativeAdPlacementId = RemoteConfig.AdsPlacement.getStringValue("NativeImageShare")
        val templateView = findViewById<TemplateView>(R.id.my_template)
        val shimmerLayoutNative = findViewById<ShimmerFrameLayout>(R.id.load_native)
        val relLayoutNative = findViewById<RelativeLayout>(R.id.Laynative)

        // TextUtils.isEmpty is true for both a null and an empty id, so either one hides the
        // native ad layout.
        if (TextUtils.isEmpty(nativeAdPlacementId)) {
            relLayoutNative.setVisibility(View.GONE)
        } else {
            relLayoutNative.setVisibility(View.VISIBLE)
            AdManager.getInstance().loadNativeAd(
                this,
                nativeAdPlacementId,
                templateView,
                shimmerLayoutNative,
                relLayoutNative
            )
        }

        val bannerAdPlacementId = RemoteConfig.AdsPlacement.getStringValue("BannerImageShare")
        val adContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        val shimmerLayoutBanner = findViewById<ShimmerFrameLayout>(R.id.load_banner)
        val relLayoutBanner = findViewById<RelativeLayout>(R.id.layoutone)

        // Load the banner, or hide its layout when no placement is configured
        if (TextUtils.isEmpty(bannerAdPlacementId)) {
            relLayoutBanner.visibility = View.GONE
            // With no banner id, the layout is hidden and AdManager's hideBannerAd is also called
            // for this activity.
            AdManager.getInstance().hideBannerAd(this)

        } else {
            relLayoutBanner.visibility = View.VISIBLE
            // Ensure SDK is initialized
            AdManager.getInstance().initialize(this)
            // Load Ad
            AdManager.getInstance().loadBannerAd(
                this,
                bannerAdPlacementId,
                adContainer,
                shimmerLayoutBanner,
                relLayoutBanner
            )
        }


        imagePath = intent.getStringExtra("path")
        savedBitmap = null
        Log.d("checkPathSahre", "onCreate:Main $imagePath")
        if (imagePath != null) mainImage!!.setImageURI(Uri.parse(imagePath))
        // shareToApp sends this file. It must be set here before any share button can be pressed.
        GirlImageShownActivity.imageFile = File(imagePath.toString())
        // BitmapDrawable(Resources, String) decodes the file at that path, and savedBitmap keeps
        // the drawable's bitmap.
        imageDrawable = BitmapDrawable(resources, imagePath.toString())
        savedBitmap = imageDrawable!!.getBitmap()
        // Several buttons share a listener class and differ only in the integer passed to it.
        homeCardText.setOnClickListener(ShareClickListener2(this, 0))
        backButton.setOnClickListener(WhatsAppWallpaperClickListener(this, 0))
        shareImageCard.setOnClickListener(FacebookShareClickListener(this, 0))
        moreAppsCard.setOnClickListener(ShareClickListener2(this, 1))

        statusButton.setOnClickListener(WhatsAppWallpaperClickListener(this, 1))
        facebookButton.setOnClickListener(FacebookShareClickListener(this, 1))
        shareButton.setOnClickListener(ShareClickListener2(this, 2))
        wallpaperButton.setOnClickListener(WhatsAppWallpaperClickListener(this, 2))
    }




    @SuppressLint("SetWorldReadable")
    fun shareToApp(appName: String) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setAction(Intent.ACTION_SEND)
            val file: File =
                GirlImageShownActivity.imageFile
            // FileProvider maps the file to a content Uri under this authority. A file outside the
            // provider's configured paths makes getUriForFile throw IllegalArgumentException,
            // which the catch below prints.
            val uri = FileProvider.getUriForFile(this, "com.lordalix.women.hairstyle.photo.editor.provider", file)
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the launched activity as its own entry in the
            // recent-apps list.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sharingIntent.setType("image/*")
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
            when (appName) {


                "facebook" -> sharingIntent.setPackage("com.facebook.katana")

                "whatsapp_business" -> sharingIntent.setPackage("com.whatsapp.w4b")

                "facebook_lite" -> sharingIntent.setPackage("com.facebook.lite")

                "whatsapp" -> sharingIntent.setPackage("com.whatsapp")
            }

            // The receiving app needs this read grant to open the content Uri.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(sharingIntent, "Share "))
        } catch (e: Exception) {
            // Failures are only printed, and the user sees no message.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Null until the first onCreate assigns the view.
         */
        var mainImage: ImageView? = null


    }

}
