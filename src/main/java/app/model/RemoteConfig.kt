package app.model

import android.content.Context

/** Opens the ad placement store; its names below all lead to the one store, ads.AdsPlacement. */
class RemoteConfig(context: Context) {
    init {
        ads.AdsPlacement.prefs = context.getSharedPreferences("ads_placement", Context.MODE_PRIVATE)
    }

    companion object {
        @JvmField val AdsPlacement = ads.AdsPlacement
        @JvmField val adsPlacement = ads.AdsPlacement
        @JvmStatic fun getInstance() = ads.AdsPlacement
    }
}
