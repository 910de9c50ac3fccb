/*
 * Launcher screen whose onCreate sets a one-hour minimum fetch interval, starts a Remote Config
 * fetch-and-activate, subscribes to live config updates and requests consent information, and each
 * of these reports to its own listener object. A main-looper timer then opens MainActivity after
 * two seconds without waiting for any of them.
 */
package com.lordalix.women.hairstyle.photo.editor.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.listeners.CallbackDispatcher
import app.listeners.ConsentResultHandler
import app.listeners.RemoteConfigCompleteListener
import app.listeners.RemoteConfigUpdateListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lordalix.women.hairstyle.photo.editor.R

/** Launcher: fetches the ad placements, asks for consent, then opens the home screen. */
class SplashGirlActivity : AppCompatActivity() {
    @JvmField
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun getRemoteConfig() = remoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Within an hour of the last successful fetch, fetchAndActivate uses the cached values
        // instead of asking the server again.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigCompleteListener(this))
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(this))
        UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(
            this, ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
            CallbackDispatcher(this, 0), ConsentResultHandler(0)
        )
        // Calling finish right after the start drops the splash from the back stack, so back from
        // MainActivity does not return here.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 2000)
    }
}
