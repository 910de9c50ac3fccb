// Stand-in for the Google Mobile Ads SDK (not served here): the plain local load and show that every ad type shares.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public final class LocalAds {
    private LocalAds() {
    }

    /** On the main looper: onLoaded for a non-empty ad unit id, else onFailed with a LoadAdError. */
    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFailed.accept(new LoadAdError(1, "Missing ad unit id"));
            } else {
                onLoaded.run();
            }
        });
    }

    /** On the main looper: the ad is shown, then dismissed. */
    public static void show(FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
