/*
 * Shows one saved image full screen, wires its buttons to listener objects and builds share
 * intents for it. onCreate reads a file path from the "imgshr" extra and stores it as a File in
 * the companion imageFile. It then decodes the path into bitmap for the zoomable view and gives
 * each button a listener that holds this activity and an int code. shareImage sends imageFile
 * through a FileProvider content Uri, so it depends on onCreate having run first. A banner loads
 * only when its remote config key holds a value, and back navigation opens AlbumActivity.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import app.listeners.ImageShownClickListener
import app.listeners.ShareClickListener
import app.listeners.SocialShareClickListener
import app.model.AdManager
import app.model.RemoteConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.lordalix.women.hairstyle.photo.editor.R
import com.lordalix.women.hairstyle.photo.editor.imagezoom.ImageViewTouch
import ads.BaseActivity
import java.io.File

class GirlImageShownActivity : BaseActivity() ,View.OnClickListener{
    var fullscreenLayout: RelativeLayout? = null
    lateinit var imagePath: String
    var bitmap: Bitmap? = null
    var backHomeCard: CardView? = null
    private var backButton: ImageView? = null
    private var mainImage: ImageView? = null
    private var statusButton: ImageView? = null
    private var facebookButton: ImageView? = null
    private var wallpaperButton: ImageView? = null
    private var shareButton: ImageView? = null
    lateinit var displayImageView: ImageViewTouch
    lateinit var mainLayout: RelativeLayout
    lateinit var topTitleLayout: RelativeLayout
    var imageUri: Uri? = null
    private var imageDrawable: BitmapDrawable? = null

    companion object {
        /**
         * One value shared by every instance: onCreate of the latest instance overwrites it, and
         * shareImage reads it. Reading it before any onCreate throws, since it is lateinit.
         */
        lateinit var imageFile: File
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.view_display_image_pl99)

        // If the extra is missing, toString() turns null into the text "null" instead of throwing,
        // so imagePath is never null.
        imagePath = intent.getStringExtra("imgshr").toString()
        Log.d("checkMyPosition", "onCreate: "+imagePath)
        mainLayout = findViewById(R.id.main_layout_id)
        topTitleLayout = findViewById(R.id.topTitleShare)
        // An empty config value hides the banner strip and reports the banner as unavailable.
        // Otherwise the banner loads into bannerContainer while bannerShimmer shows.
        val bannerAdId = RemoteConfig.getInstance().getStringValue("BannerAlbumShareScreen")
        val bannerContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        val bannerShimmer = findViewById<ShimmerFrameLayout>(R.id.load_banner)
        val bannerLayout = findViewById<RelativeLayout>(R.id.layoutone)
        if (TextUtils.isEmpty(bannerAdId)) {
            bannerLayout.visibility = View.GONE
            AdManager.getInstance().onBannerUnavailable(this@GirlImageShownActivity)
        } else {
            bannerLayout.visibility = View.VISIBLE
            AdManager.getInstance().loadBanner(
                this,
                bannerAdId,
                bannerContainer,
                bannerShimmer,
                bannerLayout
            )
            AdManager.getInstance().onBannerAvailable(this)
        }
        displayImageView = findViewById(R.id.img_display)
        backButton = findViewById(R.id.imagback)
        mainImage = findViewById(R.id.main_image)
        statusButton = findViewById(R.id.btnStatus)
        facebookButton = findViewById(R.id.btnfacebook)
        wallpaperButton = findViewById(R.id.btnSetWallpaper)
        shareButton = findViewById(R.id.btnshare)
        backHomeCard = findViewById(R.id.backHome)
        fullscreenLayout = findViewById(R.id.fullscreenlayout)
        // File and BitmapDrawable both get the path back as a plain string, so the extra must be a
        // file-system path for the decode to find the file. If decoding fails, the drawable's
        // bitmap can be null and the zoom view then shows nothing.
        imageUri = Uri.parse(imagePath)
        imageFile = File(imageUri.toString())
        imageDrawable = BitmapDrawable(resources, imageUri.toString())
        mainImage!!.setImageURI(imageUri)
        bitmap = imageDrawable!!.bitmap
        backButton!!.setOnClickListener(ImageShownClickListener(this, 0))
        backHomeCard!!.setOnClickListener(SocialShareClickListener(this, 0))
        // Shows the zoomable full-screen view and hides mainLayout; both start in whatever state
        // the layout file gives them.
        displayImageView.visibility = View.VISIBLE
        mainLayout.visibility = View.GONE
        fullscreenLayout!!.visibility = View.VISIBLE

        displayImageView.setImageBitmap(bitmap)
        // mainImage and shareButton share the ShareClickListener class, with codes 0 and 1.
        mainImage!!.setOnClickListener(ShareClickListener(this, 0))
        statusButton!!.setOnClickListener(ImageShownClickListener(this, 1))
        facebookButton!!.setOnClickListener(SocialShareClickListener(this, 1))
        shareButton!!.setOnClickListener(ShareClickListener(this, 1))
        wallpaperButton!!.setOnClickListener(ImageShownClickListener(this, 2))
    }


    @SuppressLint("SetWorldReadable")
    fun shareImage(appName: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.action = Intent.ACTION_SEND
            // The authority string must match a provider declared in the manifest. getUriForFile
            // throws IllegalArgumentException when the file lies outside that provider's
            // configured paths, and the catch below absorbs it.
            val photoURI = FileProvider.getUriForFile(
                this@GirlImageShownActivity,
                "com.lordalix.women.hairstyle.photo.editor.provider",
                imageFile
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)

            when (appName) {
                "facebook_lite" -> intent.setPackage("com.facebook.lite")
                "facebook" -> intent.setPackage("com.facebook.katana")
                "whatsapp" -> intent.setPackage("com.whatsapp")
                "whatsapp_business" -> intent.setPackage("com.whatsapp.w4b")
            }
            // Without this read grant, the receiving app could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, "Share "))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {

    }

    override fun onResume() {
        super.onResume()
        // Going offline on resume only reports the banner as unavailable. Coming back online does
        // not reload it here.
        if (!BaseActivity.isNetworkAvailable(this)) {
            AdManager.getInstance().onBannerUnavailable(this@GirlImageShownActivity)
        } else {
            Log.d("CheckNet", "onResume: ")
        }
    }

    object PackageChecker {
        // Function to check if a specific app is installed
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            // getPackageInfo throws NameNotFoundException for an absent package, and that becomes
            // false. From Android 11, packages this app is not allowed to see also come back as
            // absent.
            return try {
                val packageManager = context.packageManager
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back always opens AlbumActivity and finishes this screen, instead of returning to
        // whichever screen launched it.
        val intent = Intent(this, AlbumActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
}
