/*
 * Shows the images returned by GalleryLoader in a two-column grid through a CreationAdapter kept
 * in the companion object. setupGallery replaces ImageStore.paths, reverses it and attaches a new
 * adapter. Deletion mirrors the album screen: deletePosition is set, requestDeletePermission
 * starts a MediaStore delete request with code 8, and onActivityResult removes that index and
 * notifies creationAdapter. When storage permission is denied, the activity stays open and may
 * request READ_EXTERNAL_STORAGE again.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordalix.women.hairstyle.photo.editor.R
import ads.BaseActivity
import app.adapter.CreationAdapter
import app.listeners.ActionClickListener
import app.model.ImageStore
import gallery.GalleryLoader
import java.util.ArrayList
import java.util.Collections

class GirlCreationActivity : BaseActivity() {
    val permissionRequestCode = 1

    lateinit var backButton :ImageView
    lateinit var recyclerView :RecyclerView
    lateinit var nativeAdLayout:RelativeLayout
    /**
     * Index into the reversed ImageStore.paths that is removed when a delete succeeds. It must be
     * set before requestDeletePermission and must be in range, or removeAt throws.
     */
    var deletePosition: Int = 0
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this@GirlCreationActivity, MainActivity::class.java)
        startActivity(intent)
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the MediaStore delete request started in requestDeletePermission
        if (requestCode == 8) {
            val message = if (resultCode == RESULT_OK) {
                ImageStore.paths.removeAt(deletePosition)
                // creationAdapter is a lateinit in the companion object, so reaching this line
                // before setupGallery has run would throw UninitializedPropertyAccessException.
                creationAdapter.notifyItemRemoved(deletePosition)
                creationAdapter.notifyDataSetChanged()
                "Deleted successfully! Refreshing..."
            } else {
                "Failed to delete!"
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }






    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flags are set before setContentView inflates the layout.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_my_creation)
        // All three views must be found before setupGallery, which uses nativeAdLayout and
        // recyclerView.
        nativeAdLayout = findViewById(R.id.Laynative)
        backButton = findViewById(R.id.id_back)
        recyclerView = findViewById(R.id.rvlist)
        setupGallery()

        backButton.setOnClickListener(ActionClickListener(this, 0))
        setupGallery()
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // On denial the permission is requested again instead of finishing, while the system
            // still shows its dialog; once denied for good, only the toast is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupGallery()
            } else {
                Toast.makeText(
                    this, "SDCard access is required by Photo Editor To show " +
                            "Album, please grant the permission in settings.", Toast.LENGTH_SHORT
                ).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    permissionRequestCode
                )
            }
        }
    }

    fun setupGallery() {
        ImageStore.paths = GalleryLoader(this, 4).load()
        // With 4 or fewer images the native ad layout is hidden; for example, 3 images gives GONE.
        // Nothing here makes it visible again.
        if (ImageStore.paths.size <= 4) {
            nativeAdLayout.visibility = View.GONE
        }
        // Each call replaces the static adapter, so it always refers to the most recently set-up
        // activity.
        creationAdapter = CreationAdapter(this@GirlCreationActivity)
        val layoutManager = GridLayoutManager(this, 2)
        // The list is reversed before the adapter is attached, so positions, including
        // deletePosition, follow the reversed order.
        Collections.reverse(ImageStore.paths)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = creationAdapter
    }

    /**
     * Starts the system delete confirmation for uriList, whose result arrives in onActivityResult
     * under code 8. A SendIntentException is only logged.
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
         * Shared by every instance of this activity, so each setupGallery call overwrites it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var creationAdapter: CreationAdapter
    }
}
