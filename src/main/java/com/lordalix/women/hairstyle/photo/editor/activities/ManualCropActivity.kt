/*
 * Decodes the image file named by the "path" intent extra and shrinks it so its longer side is at
 * most 1536 px, keeping the aspect ratio. It then turns the image upright from its EXIF
 * orientation and shows it in the crop view. The result lives in croppedBitmap: onCreate fills it,
 * and a back press hands it to the editor screen through SharedImageHolder. rotateBitmapByExif
 * returns either a rotated copy or the same bitmap.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.listeners.ActionClickListener
import app.listeners.DispatchClickListener
import com.lordalix.women.hairstyle.photo.editor.databinding.ActivityCustomCropBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import app.update.SharedImageHolder
import java.io.File
import java.io.IOException

class ManualCropActivity : AppCompatActivity() {


    /**
     * Null until a decode succeeds, and reset to null if scaling throws; onBackPressed only acts
     * when it is non-null.
     */
    var croppedBitmap: Bitmap? = null

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun rotateBitmapByExif(context: Context, bitmap: Bitmap, uri: Uri): Bitmap {
            val stream = context.contentResolver.openInputStream(uri)
            // The stream is closed once the EXIF data is read.
            val exif = stream.use { when
                (Build.VERSION.SDK_INT > 23) {
                true -> {  // From Android N on, read from the InputStream
                    ExifInterface(stream!!)
                }
                else -> {
                    // On API 23 and below, EXIF is read from the Uri's path, which only works for
                    // file Uris such as the one built in onCreate.
                    ExifInterface(uri.path!!)
                }
            } }
            // Any orientation other than a quarter, half or three-quarter turn returns the input
            // bitmap itself, not a rotated copy.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> return bitmap
            }
            // Glide's helper returns the bitmap turned by the given number of degrees.
            return TransformationUtils.rotateImage(bitmap, rotationAngle)
        }
    }

    private val binding by lazy {
        ActivityCustomCropBinding.inflate(layoutInflater)
    }

    /**
     * When no bitmap was loaded a back press does nothing; otherwise the bitmap is stored in
     * SharedImageHolder before the editor activity starts.
     */
    override fun onBackPressed() {
        croppedBitmap?.let {
            SharedImageHolder.bitmap = it
            val intent: Intent = Intent(this, GirleHaireEditActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (intent.getStringExtra("path") != null) {
            try {
                // If the file cannot be decoded, decodeFile yields null and the !! on the next
                // lines throws a NullPointerException, which the inner catch turns back into a
                // null bitmap.
                croppedBitmap = BitmapFactory.decodeFile(intent.getStringExtra("path"))
                try {
                    val width = croppedBitmap!!.width
                    val height = croppedBitmap!!.height
                    var newWidth = width
                    var newHeight = height
                    // Float math before truncating keeps the ratio. Example: 3000x2000 gives
                    // newHeight = 2000 * 1536 / 3000 = 1024 and newWidth = 1536.
                    if(width > height && width > 1536 ){
                         newHeight =  (height.toFloat() * 1536 / width).toInt()
                         newWidth = 1536
                    }
                    // Portrait case: for example, 2000x4000 gives newWidth = 2000 * 1536 / 4000 =
                    // 768 and newHeight = 1536.
                    if(width < height && height > 1536 ){
                        newWidth =  (width.toFloat() * 1536 / height).toInt()
                        newHeight = 1536
                    }
                    if(width == height && width > 1536 ){
                        newWidth =  1536
                        newHeight = 1536
                    }

                    // Only bitmaps whose longer side exceeds 1536 px are scaled down
                    if (width > 1536 || height > 1536) {
                        // Both factors follow the ratio, for example 1536 / 3000 = 0.512 and 1024
                        // / 2000 = 0.512, so the image is not distorted.
                        val scaleWidth = newWidth.toFloat() / width
                        val scaleHeight = newHeight.toFloat() / height
                        val matrix = Matrix()
                        matrix.postScale(scaleWidth, scaleHeight)
                        val scaledBitmap =
                            Bitmap.createBitmap(croppedBitmap!!, 0, 0, width, height, matrix, false)
                        // The original is recycled only after createBitmap has read it into the
                        // scaled copy.
                        croppedBitmap!!.recycle()
                        croppedBitmap = scaledBitmap
                    }
                } catch (e: RuntimeException) {
                    croppedBitmap = null
                }
                if (croppedBitmap != null) {
                    // A file Uri from the same path feeds both EXIF branches of
                    // rotateBitmapByExif.
                    val imageUri: Uri = Uri.fromFile(File(intent.getStringExtra("path")!!))
                    try {
                        croppedBitmap = rotateBitmapByExif(
                            this,
                            croppedBitmap as Bitmap,
                            imageUri
                        )
                    } catch (e: IOException) {
                        // If EXIF reading fails, the scaled but unrotated bitmap is kept and still
                        // shown.
                        e.printStackTrace()
                    }
                    binding.cropImageView.setImageBitmap(croppedBitmap)
                }
            } catch (e: RuntimeException) {
            }
        }
        // Listeners are attached whether or not an image loaded; the crop button's listener also
        // receives the binding.
        binding.ivCrop.setOnClickListener(DispatchClickListener(0, this, binding))
        binding.ivBack.setOnClickListener(ActionClickListener(this, 3))
    }
}
