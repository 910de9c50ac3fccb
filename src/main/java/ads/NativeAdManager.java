package ads;

import android.view.View;

import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.TemplateView;

/** One native ad load: host holds the template view (R.id.my_template) the ad fills. */
public final class NativeAdManager {
    public final View host;
    public TemplateView templateView;

    public NativeAdManager(View host) {
        this.host = host;
    }
}
