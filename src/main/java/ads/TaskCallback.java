/*
 * Combines three unrelated callbacks in one class: a native-ad load listener, a lock listener that
 * reports payload errors, and a task continuation for Remote Config. Each callback casts target
 * and data to the types it expects, so whoever creates it must pair them with the callback that
 * will run. NativeAdAdapter, for example, passes itself and an ad view holder with kind 0.
 */
package ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.Date;
import java.util.Map;

import ads.NativeAdAdapter.NativeAdViewHolder;
import event.DropReason;
import guard.LockManager;
import store.EventStore;

public final class TaskCallback implements NativeAd.OnNativeAdLoadedListener, LockManager.LockListener, Continuation {
    public final int kind;
    public final Object target;
    public final Object data;

    @Override
    public Object reportPayloadErrors() {
        EventStore reportData = (EventStore) target;
        Map map = (Map) data;
        // getClass is called only to fail early with NullPointerException when target is null.
        reportData.getClass();
        for (Map.Entry entry : ((Map<?, ?>) map).entrySet()) {
            // Each map entry is a key with an Integer count, which is widened to long and recorded
            // under the invalid-payload reason; any other value type throws ClassCastException.
            long intValue = ((Integer) entry.getValue()).intValue();
            DropReason.DropReasonCode dropReason = DropReason.DropReasonCode.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            reportData.dropCounter.record(intValue, dropReason, key);
        }
        return null;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdAdapter nativeAdAdapter = (NativeAdAdapter) target;
        NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) data;
        nativeAdAdapter.getClass();
        Log.e("admobnative", "loaded");
        AdStyle adStyle = new AdStyle();
        adStyle.ctaTextSize = 11f;
        adStyle.headlineTextSize = 11f;
        adStyle.bodyTextSize = 10f;
        adStyle.cornerRadius = 6f;
        // Other display modes leave the template untouched and rely on HideShimmerTask to remove
        // the placeholder.
        if (nativeAdAdapter.config.displayMode == 0) {
            nativeAdViewHolder.templateView.setVisibility(View.VISIBLE);
            nativeAdViewHolder.templateView.setStyles(adStyle);
            nativeAdViewHolder.templateView.setNativeAd(nativeAd);

            nativeAdViewHolder.shimmer.setVisibility(View.GONE);
        }
        // While this is true, NativeAdAdapter.onBindViewHolder requests no other ad for the holder
        // unless reloadEveryTime is set.
        nativeAdViewHolder.adLoaded = true;
    }

    public TaskCallback(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object then(Task task) {
        // kind selects which Remote Config continuation runs.
        switch (kind) {
            // Kind 2 expects a ConfigFetchHandler target with a Date; every other kind, 0
            // included, expects a ConfigRealtimeHttpClient with a Task.
            case 2:
                return ConfigFetchHandler.d((ConfigFetchHandler) target, (Date) data, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) target, (Task) data, task);
        }
    }
}
