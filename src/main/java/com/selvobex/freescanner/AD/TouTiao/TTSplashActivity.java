/*
 * Loads one splash ad for the code id that ADSDK gives and shows it in the layout's container,
 * then ends through goToMainActivity on the first outcome the SDK reports. The outcome is a
 * success flag and a message: false with the SDK's error text when loading fails, true with "skip"
 * for a skip and true with an empty message when the ad runs its full time.
 */
package com.selvobex.freescanner.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.LogUtil;

/**
 * Shows a TT splash ad; when it ends, is skipped or fails, reports through ADSDK.mOnADResultListener and
 * finishes.
 */
public class TTSplashActivity extends Activity {
    private static final String TAG = "TouTiaoSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash_tt);
        FrameLayout container = findViewById(R.id.splash_container);
        // The slot carries only the code id, which ADSDK looks up with the application's context
        // rather than this activity.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(ADSDK.getT_SPLASH_ID(FreeScannerApplication.getContext())).build();
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d(TAG, "onError: " + code + ", " + message);
                goToMainActivity(false, message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Adding the ad's own view to the container is the only step that puts the ad on
                // screen; the SDK draws nothing here by itself.
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity(true, "skip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity(true, "");
                    }
                });
            }
        });
    }

    /**
     * Starts no activity itself: it hands the outcome to ADSDK's listener and closes this screen.
     */
    private void goToMainActivity(boolean isSuccess, String msg) {
        // With no listener set, the outcome is dropped but the screen still closes.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(isSuccess, msg);
        }
        finish();
    }
}
