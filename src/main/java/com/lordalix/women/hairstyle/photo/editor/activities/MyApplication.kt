package com.lordalix.women.hairstyle.photo.editor.activities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.model.RemoteConfig
import appbase.BaseApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp
import java.util.Date

/**
 * Registers itself for activity callbacks and process lifecycle events, so an app open ad can be
 * shown whenever the app returns to the foreground.
 */
class MyApplication : BaseApplication(),
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    val logTag = "xyx"

    private lateinit var appOpenAdManager: AppOpenAdManager

    private var currentActivity: Activity? = null


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Updating the currentActivity only when an ad is not showing.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /** Inner class that loads and shows app open ads.  */
    private inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoadingAd = false
        var isShowingAd = false

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        private var loadTimeMillis: Long = 0

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        fun loadAd(context: Context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return
            }

            isLoadingAd = true
            val request =
                AdRequest.Builder().build()

            val openAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    loadTimeMillis = Date().time
                    Log.d(logTag, "onAdLoaded.")
                }

                // Only the loading flag is cleared, so a later loadAd call can retry.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    Log.d(logTag, "onAdFailedToLoad: " + loadAdError.message)
                }
            }

            // The ad unit comes from the remote config key "AppOpen".
            AppOpenAd.load(
                context,
                RemoteConfig.AdsPlacement.getStringValue("AppOpen"),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                openAdLoadCallback
            )
        }

        /** Check if ad exists and can be shown.  */
        private fun isAdAvailable(): Boolean {
            // 4 * 3600 * 1000 = 14,400,000 ms, four hours, which still fits in an Int. An older ad
            // counts as unavailable, so loadAd will replace it.
            return appOpenAd != null && Date().time - loadTimeMillis < 4 * 3600 * 1000
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(logTag, "The app open ad is already showing.")
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(logTag, "The app open ad is not ready yet.")
                // The listener is called before loading starts, so the caller carries on without
                // waiting for an ad.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }
            Log.d(logTag, "Will show ad.")
            appOpenAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false
                        Log.d(logTag, "onAdDismissedFullScreenContent.")
                        onShowAdCompleteListener.onShowAdComplete()
                        // appOpenAd was nulled first, so loadAd's guard does not skip the preload
                        // of the next ad.
                        loadAd(activity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        appOpenAd = null
                        isShowingAd = false
                        Log.d(
                            logTag,
                            "onAdFailedToShowFullScreenContent: " + adError.message
                        )
                        onShowAdCompleteListener.onShowAdComplete()
                        loadAd(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(logTag, "onAdShowedFullScreenContent.")
                    }
                }
            // The flag is set before show(). This stops onActivityStarted from replacing
            // currentActivity with the ad's own activity and blocks a second show.
            isShowingAd = true
            appOpenAd!!.show(activity)
        }
    }

    /** Shows the ad if one isn't already showing.  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        currentActivity?.let { appOpenAdManager.showAdIfAvailable(it, object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {

            }
        }) }
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * appOpenAdManager is a lateinit read by onActivityStarted and onMoveToForeground. It must be
     * assigned before either can run.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        Log.d(logTag, "Google Mobile Ads SDK Version: " + MobileAds.getVersion())
        FirebaseApp.initializeApp(this)

        // Firebase is initialized before RemoteConfig is constructed.
        RemoteConfig(this)
        val firebaseApps = FirebaseApp.getApps(this)
        if (firebaseApps.isEmpty()) {
            Log.d("FirebaseInit", "Firebase not initialized")
        } else {
            Log.d("FirebaseInit", "Firebase initialized")
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
    }

}
