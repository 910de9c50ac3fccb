// Stand-in for the Google User Messaging Platform (not served here): one consent info per app, and no form to show.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public final class UserMessagingPlatform {
    private static final Map<Context, ConsentInformation> INFOS = new WeakHashMap<>();

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        return INFOS.computeIfAbsent(context.getApplicationContext(), app -> new ConsentInformation());
    }

    /** No form is required, so the listener is told on the main looper with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
