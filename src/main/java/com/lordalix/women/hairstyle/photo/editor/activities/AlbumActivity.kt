/*
 * Shows the images returned by GalleryLoader in a single-column list, with a banner ad above it
 * and optionally native ads mixed into the list. setupAlbum fills the shared ImageStore.paths
 * list, reverses it, and then attaches either albumAdapter or a NativeAdAdapter that wraps it.
 * Deleting an image takes two steps: deletePosition is set, then requestDeletePermission starts
 * the MediaStore confirmation with request code 8. onActivityResult then removes that index from
 * ImageStore.paths and notifies albumAdapter.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.lordalix.women.hairstyle.photo.editor.R
import ads.BaseActivity
import ads.NativeAdAdapter
import app.adapter.AlbumImageAdapter
import app.listeners.ActionClickHandler
import app.listeners.GalleryItemActions
import app.listeners.ViewClickHandler
import app.model.AdManager
import app.model.ImageStore
import app.model.RemoteConfig
import gallery.GalleryLoader
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class AlbumActivity : BaseActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var albumAdapter: AlbumImageAdapter

    val permissionRequestCode = 1
    var bitmap: Bitmap? = null
    var drawable: Drawable? = null
    /**
     * Index into the reversed ImageStore.paths that onActivityResult removes after a confirmed
     * delete. It must be set before requestDeletePermission is called and must lie within 0 until
     * size, or removeAt throws.
     */
    var deletePosition: Int = 0


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the MediaStore delete request started in requestDeletePermission
        if (requestCode == 8) {
            val message = if (resultCode == RESULT_OK) {
                ImageStore.paths.removeAt(deletePosition)
                albumAdapter.notifyItemRemoved(deletePosition)
                albumAdapter.notifyDataSetChanged()
                "Deleted successfully! Refreshing..."
            } else {
                "Failed to delete!"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The default back handling runs first, then a new MainActivity is started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@AlbumActivity, MainActivity::class.java)
        startActivity(intent)
    }

    fun setupAlbum() {
        // Replaces the shared list on every call, including the call made after permission is
        // granted.
        ImageStore.paths = GalleryLoader(this, 4).load()
        val bannerPlacement =
            RemoteConfig.adsPlacement.getStringValue("BannerAlbumScreen")
        val bannerAdContainer = findViewById<FrameLayout>(R.id.ad_view_container)
        val shimmeringLayout = findViewById<ShimmerFrameLayout>(R.id.load_banner)
        val adbannerLayout = findViewById<RelativeLayout>(R.id.layoutone)


        // With INITIAL_POSITION at 0, this needs at least one image and a non-empty banner
        // placement. With an empty gallery the banner layout is hidden and showAd runs instead.
        if (ImageStore.paths.size >= INITIAL_POSITION + 1 && !TextUtils.isEmpty(bannerPlacement)) {
            adbannerLayout.visibility = View.VISIBLE
            AdManager.getInstance()
                .showBanner(this, bannerPlacement, bannerAdContainer, shimmeringLayout, adbannerLayout)
            AdManager.getInstance().loadAd(this)

        } else {
            adbannerLayout.visibility = View.GONE
            AdManager.getInstance().showAd(this)
        }




        recyclerView = findViewById(R.id.rv_list)
        // Reverses the list in place after the size check, which does not depend on order.
        // Positions such as deletePosition refer to this reversed order.
        Collections.reverse(ImageStore.paths)

        // A span count of 1 gives a single column.
        val layoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = layoutManager

        albumAdapter = AlbumImageAdapter(this@AlbumActivity)
        val nativeAlbumPlacement =
            RemoteConfig.adsPlacement.getStringValue("NativeAlbumScreen")


        val adapterConfig: NativeAdAdapter.Config = NativeAdAdapter.Config()

        adapterConfig.adUnitId=nativeAlbumPlacement
        adapterConfig.wrappedAdapter=albumAdapter


        // The string being switched on is the constant "small", so displayMode is always 0 here.
        when ("small".lowercase(Locale.getDefault())) {
            "small" -> adapterConfig.displayMode = 0
            "medium" -> adapterConfig.displayMode = 1
            else -> adapterConfig.displayMode = 2
        }
        adapterConfig.layoutRes= R.layout.item_admob_native_ad_outline
        adapterConfig.containerId= R.id.ad_container
        adapterConfig.reloadEveryTime=true
        adapterConfig.interval=2

        val adAdapter= NativeAdAdapter(adapterConfig)



        // With no native placement configured, the plain adapter is attached and showAd is called.
        // Otherwise adAdapter wraps albumAdapter.
        if (TextUtils.isEmpty(nativeAlbumPlacement)) {
            recyclerView.adapter = albumAdapter
            AdManager.getInstance().showAd(this)
        } else {
            recyclerView.adapter = adAdapter
        }



        albumAdapter.listener = GalleryItemActions(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        val shareApp = findViewById<ImageView>(R.id.id_shareApp)
        shareApp.setOnClickListener(ViewClickHandler(this, 0))
        val backbutton = findViewById<ImageView>(R.id.id_back)
        backbutton.setOnClickListener(ActionClickHandler(this, 0))
        setupAlbum()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as when the request is cancelled, counts as a denial, so the
            // toast is shown and the activity finishes.
            if (grantResults.isNotEmpty() && grantResults[INITIAL_POSITION] == PackageManager.PERMISSION_GRANTED) {
                setupAlbum()
            } else {
                Toast.makeText(
                    this, "SDCard access is required by Photo Editor To show " +
                    "Album, please grant the permission in settings.", Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isNetworkAvailable comes from BaseActivity. When it returns false, showAd is called;
        // otherwise the method only logs.
        if (!isNetworkAvailable(this)) {
            AdManager.getInstance().showAd(this)
        } else {
            Log.d("CheckNet", "onResume: ")
        }
    }

    /**
     * Builds a system delete-confirmation request for the given URIs. The user's answer comes back
     * to onActivityResult under request code 8. Only SendIntentException is caught.
     */
    fun requestDeletePermission(context: Context, uriList: ArrayList<Uri>) {
        try {
            val pi: PendingIntent =
                MediaStore.createDeleteRequest(context.contentResolver, uriList)
            startIntentSenderForResult(pi.intentSender, 8, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            Log.i("alex_mediaD", "   requestDeletePermission error:\n" + e.message)
        }
    }

    companion object {
        /**
         * Used both as the first index of grantResults and in the image-count check.
         */
        const val INITIAL_POSITION = 0
    }
}
