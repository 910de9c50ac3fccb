// Stand-in for the Google Mobile Ads SDK (not served here): the plain local load and show that every ad type shares.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public final class LocalAds {
    private LocalAds() {
    }

    /** On the main looper: onLoaded for a non-empty ad unit id with an active network, else onFailed with a LoadAdError. */
    public static void load(Context context, String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFailed.accept(new LoadAdError(1, "Missing ad unit id"));
            } else if (context.getSystemService(ConnectivityManager.class).getActiveNetwork() == null) {
                onFailed.accept(new LoadAdError(2, "Network error"));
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
