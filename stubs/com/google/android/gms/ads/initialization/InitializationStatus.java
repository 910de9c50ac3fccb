// Stand-in for the Google Mobile Ads SDK (not served here): the status handed over when start-up completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
