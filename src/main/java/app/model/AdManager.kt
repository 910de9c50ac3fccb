/*
 * One shared instance, reached through getInstance, builds AdMob banner and native ad requests and
 * links their results to shimmer placeholders and ad rows. Several names do something other than
 * they suggest. showAd hides the banner row, just like hideBannerAd. loadAd and initialize only
 * start the SDK and load no ad. Callers pass in every view, so the manager keeps no screen state
 * between calls.
 */
package app.model

import ads.NativeAdListener
import ads.NativeAdManager
import ads.TemplateAdLoader
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.TemplateView
import com.lordalix.women.hairstyle.photo.editor.R

/** Banner and native ads of the screens; each act is called under several names. */
class AdManager private constructor() {

    /** The banner goes into container; the shimmer shows until it loads, and a failed load hides the row. */
    fun loadBanner(activity: Activity, unitId: String, container: FrameLayout, shimmer: ShimmerFrameLayout, row: RelativeLayout) {
        // Each call makes a new AdView. removeAllViews below drops whatever the container held, so
        // repeated loads do not stack banners.
        val adView = AdView(activity)
        adView.adUnitId = unitId
        adView.adSize = AdSize.BANNER
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // On success only the shimmer is hidden; the row stays visible with the banner
                // inside it.
                shimmer.visibility = View.GONE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                shimmer.visibility = View.GONE
                row.visibility = View.GONE
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadBannerAd(activity: Activity, unitId: String, container: FrameLayout, shimmer: ShimmerFrameLayout, row: RelativeLayout) =
        loadBanner(activity, unitId, container, shimmer, row)

    fun showBanner(activity: Activity, unitId: String, container: FrameLayout, shimmer: ShimmerFrameLayout, row: RelativeLayout) =
        loadBanner(activity, unitId, container, shimmer, row)

    /** row holds the template (R.id.my_template) and the shimmer. */
    fun loadNative(activity: Activity, unitId: String, template: TemplateView, shimmer: ShimmerFrameLayout, row: RelativeLayout) {
        // NativeAdManager binds the row and the template together, so the ad callback
        // (TemplateAdLoader) and the load listener (NativeAdListener) both work on the same views.
        val manager = NativeAdManager(row)
        manager.templateView = template
        AdLoader.Builder(activity, unitId)
            .forNativeAd(TemplateAdLoader(manager))
            .withAdListener(NativeAdListener(manager, row, shimmer))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadNativeAd(activity: Activity, unitId: String, template: TemplateView, shimmer: ShimmerFrameLayout, row: RelativeLayout) =
        loadNative(activity, unitId, template, shimmer, row)

    /** Hides the screen's banner row. */
    fun onBannerUnavailable(activity: Activity) {
        // On a screen without R.id.layoutone, findViewById returns null and ?. skips the change.
        activity.findViewById<View>(R.id.layoutone)?.visibility = View.GONE
    }

    fun hideBannerAd(activity: Activity) = onBannerUnavailable(activity)

    fun showAd(activity: Activity) = onBannerUnavailable(activity)

    /** Starts the ads SDK. */
    fun onBannerAvailable(activity: Activity) = MobileAds.initialize(activity) {}

    fun loadAd(activity: Activity) = onBannerAvailable(activity)

    fun initialize(activity: Activity) = onBannerAvailable(activity)

    companion object {
        // Created once with the companion, so every getInstance call returns this same object.
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
