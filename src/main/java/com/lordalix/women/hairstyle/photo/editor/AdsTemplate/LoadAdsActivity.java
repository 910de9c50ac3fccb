/*
 * onCreate reads both extras, then either moves on at once or loads the interstitial and shows it
 * as soon as it arrives. goOn starts the target class with this activity's extras copied over,
 * then finishes this screen so it does not stay in the back stack. After an ad is shown, what
 * happens next is left to FullScreenAdCallback, which receives this activity.
 */
package com.lordalix.women.hairstyle.photo.editor.AdsTemplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lordalix.women.hairstyle.photo.editor.R;

import ads.FullScreenAdCallback;

/**
 * Shows the interstitial named by "interstitialid", then opens the class named by "nextclassname"
 * with every extra handed on; with no ad it goes on at once.
 */
public class LoadAdsActivity extends AppCompatActivity {
    public InterstitialAd fullScreenAd;
    public String targetClassName;

    public static void startTargetActivity(LoadAdsActivity activity, String className) throws ClassNotFoundException {
        Intent intent = new Intent(activity, Class.forName(className));
        // putExtras copies every extra, including nextclassname and interstitialid, so the target
        // sees everything this screen was given.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_ads);
        targetClassName = getIntent().getStringExtra("nextclassname");
        String adUnitId = getIntent().getStringExtra("interstitialid");
        if (TextUtils.isEmpty(adUnitId)) {
            goOn();
            return;
        }
        InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                fullScreenAd = ad;
                ad.setFullScreenContentCallback(new FullScreenAdCallback(LoadAdsActivity.this));
                ad.show(LoadAdsActivity.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                goOn();
            }
        });
    }

    private void goOn() {
        try {
            startTargetActivity(this, targetClassName);
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged; finish still runs, so the user goes back to
            // the previous screen.
            e.printStackTrace();
        }
        finish();
    }
}
