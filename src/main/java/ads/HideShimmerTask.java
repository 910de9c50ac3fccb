/*
 * Hides an ad row's shimmer placeholder when run; NativeAdAdapter posts it three seconds after
 * binding that row.
 */
package ads;

import android.view.View;

import ads.NativeAdAdapter.NativeAdViewHolder;

public final class HideShimmerTask implements Runnable {
    public final NativeAdViewHolder holder;

    public HideShimmerTask(NativeAdViewHolder nativeAdViewHolder) {
        holder = nativeAdViewHolder;
    }

    @Override
    public void run() {
        holder.shimmer.setVisibility(View.GONE);
    }
}
