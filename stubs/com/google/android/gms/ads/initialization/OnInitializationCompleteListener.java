// Stand-in for the Google Mobile Ads SDK (not served here): told when SDK start-up completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
