// Stand-in for the Google Mobile Ads SDK (not served here): loads a plain local native ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** The native ad goes to its listener first, then the AdListener hears onAdLoaded. */
    public void loadAd(AdRequest adRequest) {
        Builder b = builder;
        LocalAds.load(b.context, b.adUnitId, () -> {
            if (b.nativeAdListener != null) b.nativeAdListener.onNativeAdLoaded(new NativeAd(b.adUnitId));
            if (b.adListener != null) b.adListener.onAdLoaded();
        }, error -> {
            if (b.adListener != null) b.adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, whereas the Google Mobile Ads SDK applies them to
         * how native ads are loaded and shown.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
