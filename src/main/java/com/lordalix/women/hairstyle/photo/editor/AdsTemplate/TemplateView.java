/*
 * The constructor builds the whole view in code: three TextViews stacked in a vertical column
 * inside a NativeAdView. The NativeAdView is told which view is the headline, the body and the
 * call to action, so the SDK can track them. setStyles changes the text sizes and gives the ad
 * view a white rounded background. setNativeAd copies the ad's texts into the views and then
 * registers the ad with the NativeAdView.
 */
package com.lordalix.women.hairstyle.photo.editor.AdsTemplate;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdStyle;

/** Shows a native ad's headline, body and call to action. */
public class TemplateView extends FrameLayout {
    private final NativeAdView adView;
    private final TextView headline;
    private final TextView body;
    private final TextView callToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new TextView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        adView = new NativeAdView(context);
        adView.addView(column);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        addView(adView);
    }

    /** Sizes of 0 keep the defaults. */
    public void setStyles(AdStyle style) {
        // The one-argument setTextSize reads each size as sp.
        if (style.headlineTextSize > 0) headline.setTextSize(style.headlineTextSize);
        if (style.bodyTextSize > 0) body.setTextSize(style.bodyTextSize);
        if (style.ctaTextSize > 0) callToAction.setTextSize(style.ctaTextSize);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        // cornerRadius is multiplied by the screen density to get pixels; at density 2.0 a radius
        // of 8 becomes 16 px.
        background.setCornerRadius(style.cornerRadius * getResources().getDisplayMetrics().density);
        adView.setBackground(background);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
