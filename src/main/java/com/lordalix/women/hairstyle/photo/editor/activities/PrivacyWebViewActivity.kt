/*
 * Shows a bundled HTML privacy page from the app's assets in a WebView with pinch and on-screen
 * zoom.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import app.listeners.ViewClickHandler
import com.lordalix.women.hairstyle.photo.editor.R
import androidx.appcompat.app.AppCompatActivity

class PrivacyWebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        webView = findViewById(R.id.webviewPrivacy)

        findViewById<ImageView>(R.id.id_back).setOnClickListener(ViewClickHandler(this, 1))
        webView.loadUrl("file:///android_asset/privacy/privacy.html")
        webView.settings.setSupportZoom(true)
        webView.settings.setBuiltInZoomControls(true)
        webView.settings.setDisplayZoomControls(true)
    }

    override fun onBackPressed() {
        // Links followed inside the page build history, so back first returns through those pages
        // and closes the activity only once that history is empty.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
