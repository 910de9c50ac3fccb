// Stand-in for the Google Mobile Ads SDK (not served here): native ad options, of which the local ad needs none.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
