/*
 * Reacts to the load result of a NativeAdManager's ad by toggling its ad layout and shimmer
 * placeholder: both are hidden on failure, and on success the layout is shown.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.women.hairstyle.photo.editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    public final RelativeLayout adLayout;
    public final NativeAdManager holder;
    public final ShimmerFrameLayout shimmerLayout;

    public NativeAdListener(NativeAdManager manager, RelativeLayout relativeLayout, ShimmerFrameLayout shimmerFrameLayout) {
        holder = manager;
        adLayout = relativeLayout;
        shimmerLayout = shimmerFrameLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        NativeAdManager manager = holder;
        // Looks the template up on failure too, so templateView is set even when no ad arrives.
        manager.templateView = manager.host.findViewById(R.id.my_template);
        adLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);

        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        adLayout.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);

        // templateView must already be assigned, for example by TemplateAdLoader, or this call
        // throws NullPointerException.
        holder.templateView.setVisibility(View.VISIBLE);

        super.onAdLoaded();
    }
}
