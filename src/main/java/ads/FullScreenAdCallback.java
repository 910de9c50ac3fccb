package ads;

import android.util.Log;

import com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A {@link FullScreenContentCallback} implementation that logs ad callbacks and
 * opens the next screen once the ad is gone.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final LoadAdsActivity activity;

    public FullScreenAdCallback(LoadAdsActivity loadAdsActivity) {
        activity = loadAdsActivity;
    }

    /**
     * Called when the ad failed to show full screen content.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity",
                "Ad failed to show fullscreen content.");
        // Drops the activity's reference to the ad before moving on.
        activity.fullScreenAd = null;
        try {
            // If the target class is missing, only a stack trace is printed. The activity still
            // finishes, leaving no next screen.
            LoadAdsActivity.startTargetActivity(activity, activity.targetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public void onAdImpression() {
        Log.d("com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity", "Ad recorded an impression.");
    }

    /**
     * Called when ad is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity",
                "Ad dismissed fullscreen content.");
        activity.fullScreenAd = null;
        try {
            LoadAdsActivity.startTargetActivity(activity, activity.targetClassName);
            // Here finish() sits inside the try, so a missing target class leaves this activity
            // open, unlike the failure path.
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Turns off the transition animation, whether or not the start succeeded.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Called when a click is recorded for an ad.
     */
    @Override
    public void onAdClicked() {
        Log.d("com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity", "Ad was clicked.");
    }

    /**
     * Called when ad showed the fullscreen content.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("com.lordalix.women.hairstyle.photo.editor.AdsTemplate.LoadAdsActivity", "Ad showed fullscreen content.");
    }
}
