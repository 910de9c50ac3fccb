/*
 * Settings screen with two controls: the back control closes it, and the privacy-policy control
 * opens PrivacyWebViewActivity on top of it.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lordalix.women.hairstyle.photo.editor.R

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<View>(R.id.settingBack).setOnClickListener { finish() }
        // The settings screen is not finished here, so pressing back in the policy view returns to
        // it.
        findViewById<View>(R.id.privacyPolicy).setOnClickListener {
            startActivity(Intent(this, PrivacyWebViewActivity::class.java))
        }
    }
}
