/*
 * Hand-built view binding for the custom crop layout: inflate creates the view tree, and the
 * constructor looks up the crop view and two image views once.
 */
package com.lordalix.women.hairstyle.photo.editor.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.canhub.cropper.CropImageView
import com.lordalix.women.hairstyle.photo.editor.R

class ActivityCustomCropBinding private constructor(val root: View) {
    val cropImageView: CropImageView = root.findViewById(R.id.cropImageView)
    val ivCrop: ImageView = root.findViewById(R.id.ivCrop)
    val ivBack: ImageView = root.findViewById(R.id.ivBack)

    companion object {
        // The layout is inflated with no parent, so the caller must pass root to setContentView or
        // attach it elsewhere.
        fun inflate(inflater: LayoutInflater) =
            ActivityCustomCropBinding(inflater.inflate(R.layout.activity_custom_crop, null, false))
    }
}
