/*
 * When a native ad arrives, finds the template view in the manager's host, stores it on the
 * manager and binds the ad with a default AdStyle whose sizes are all zero.
 */
package ads;

import com.lordalix.women.hairstyle.photo.editor.R;
import com.google.android.gms.ads.nativead.NativeAd;

public final class TemplateAdLoader implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdManager holder;

    public TemplateAdLoader(NativeAdManager manager) {
        holder = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdStyle adStyle = new AdStyle();
        NativeAdManager manager = holder;
        manager.templateView = manager.host.findViewById(R.id.my_template);

        manager.templateView.setStyles(adStyle);
        manager.templateView.setNativeAd(nativeAd);
    }
}
