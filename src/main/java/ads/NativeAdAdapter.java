/*
 * Inserts native ad rows into another adapter's list at a fixed interval: after every interval
 * content rows, one ad row with view type 900 follows. Count, view type and binding all use the
 * same position arithmetic to map list positions back to wrapped positions. Ad rows are inflated
 * from a caller-supplied layout with the ad template placed inside. Each bind may start an ad
 * load, and TaskCallback writes the result back into the holder.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.TemplateView;
import com.lordalix.women.hairstyle.photo.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class NativeAdAdapter extends AdsAdapterWrapper {

    public final Config config;

    public static final class Config {
        public RecyclerView.Adapter wrappedAdapter;
        /**
         * Number of content rows between ads; it must be positive, since zero makes getItemCount
         * divide by zero.
         */
        public int interval;
        public String adUnitId;
        public int layoutRes;
        public int containerId;
        public boolean reloadEveryTime;
        /**
         * Only 0 makes TaskCallback show the template view when an ad arrives.
         */
        public int displayMode;
    }

    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        // With interval 3 and 7 content rows this gives 7 + 7/3 = 9 rows, with ads at positions 3
        // and 7.
        return count + count / config.interval;
    }

    @Override
    public int getItemViewType(int position) {
        // Every (interval + 1)-th row is an ad row with view type 900.
        boolean isAd = (position + 1) % (config.interval + 1) == 0;
        if (isAd) {
            return 900;
        } else {
            // Subtracts the ad rows before this position: with interval 3, position 5 gives 5 -
            // 6/4 = 4.
            int wrappedPosition = position - (position + 1) / (config.interval + 1);
            return wrapped.getItemViewType(wrappedPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 900) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            // Hides the placeholder after three seconds whether or not an ad has loaded.
            new Handler().postDelayed(new HideShimmerTask(nativeAdViewHolder), 3000);
            // A reused holder whose ad has loaded keeps it, unless reloadEveryTime asks for a new
            // request on each bind.
            if (config.reloadEveryTime || !nativeAdViewHolder.adLoaded) {
                Context context = nativeAdViewHolder.adContainer.getContext();
                new AdLoader.Builder(context, config.adUnitId)
                        .forNativeAd(new TaskCallback(0, this, nativeAdViewHolder))
                        .withAdListener(new EmptyAdListener())
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build()
                        .loadAd(new AdRequest.Builder().build());
            }
        } else {
            int wrappedPosition = position - (position + 1) / (config.interval + 1);
            wrapped.onBindViewHolder(holder, wrappedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View adView = inflater.inflate(config.layoutRes, parent, false);
            ViewGroup container = adView.findViewById(config.containerId);
            View inflatedAd = inflater.inflate(R.layout.item_admob_native_ad, parent, false);
            // The template is added before the holder is built, so the holder's view lookups can
            // also reach views inside it.
            container.addView(inflatedAd);
            return new NativeAdViewHolder(adView);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    public NativeAdAdapter(Config config) {
        super(config.wrappedAdapter);
        this.config = config;
    }

    public static final class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout adContainer;
        public final ShimmerFrameLayout shimmer;
        public boolean adLoaded;
        public TemplateView templateView;

        public NativeAdViewHolder(View view) {
            super(view);
            templateView = view.findViewById(R.id.my_template);
            shimmer = view.findViewById(R.id.load_native);
            adLoaded = false;
            adContainer = view.findViewById(R.id.native_ad_container);
        }
    }
}
