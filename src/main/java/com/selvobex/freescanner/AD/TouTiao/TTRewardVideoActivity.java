/*
 * Shows one rewarded video from the ByteDance ad SDK in its own activity, which closes when the ad
 * ends or fails. onCreate builds the ad loader, picks one of five ad slot IDs at random, stores a
 * matching number through ADSDK, and requests that slot. The load callback keeps the ad and
 * attaches play and download listeners. A cached callback then marks the ad playable and shows it.
 * Closing, completing, skipping, a playback error, reward verification or a load error all route
 * to goToMainActivity, which reports to ADSDK's listener and finishes.
 */
package com.selvobex.freescanner.AD.TouTiao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selvobex.freescanner.AD.ADSDK;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.R;
import com.selvobex.freescanner.Utils.LogUtil;
import com.selvobex.freescanner.Utils.RandomUtil;

public class TTRewardVideoActivity extends Activity {

    private static final String TAG = "TouTiaoRewardVideoActiv";
    private TTAdNative mTTAdNative;
    /**
     * Set by the load callback and cleared right after showing, so a second cached callback finds
     * null and does not show the ad again.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Reset to false when the ad loads and set to true when it is cached; showAD needs this flag
     * and a non-null ad before it plays anything.
     */
    private boolean mIsLoaded = false; //视频是否加载完成，可以播放
    /**
     * Turned on by the first download progress report and turned off again when the download goes
     * idle.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_reward_tt);
        // Must be created before initClickEvent runs, because loadAd calls it directly.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        initClickEvent();
    }

    private void initClickEvent() {
        String currentPostID = getPostID();
        loadAd(currentPostID, 1);
    }

    private String getPostID(){
        String currentPostID = "";
        // Any value outside 1 to 4 falls to the default branch, so every draw yields a slot ID;
        // for example, 3 selects ID3 and stores 4.
        int index = RandomUtil.getRandomNum(1, 5);
        // Each case stores a number one above its ID index (ID1 stores 2 through ID4 stores 5),
        // while the default uses ID5 and stores 1.
        switch (index){
            case 1:
                currentPostID = ADSDK.getT_REWARD_VIDEO_ID1(FreeScannerApplication.getContext());
                ADSDK.setTTRewardNum(FreeScannerApplication.getContext(),2);
                LogUtil.d(TAG, "AD类型———————————TT激励1");
                break;
            case 2:
                currentPostID = ADSDK.getT_REWARD_VIDEO_ID2(FreeScannerApplication.getContext());
                ADSDK.setTTRewardNum(FreeScannerApplication.getContext(),3);
                LogUtil.d(TAG, "AD类型———————————TT激励2");
                break;
            case 3:
                currentPostID = ADSDK.getT_REWARD_VIDEO_ID3(FreeScannerApplication.getContext());
                ADSDK.setTTRewardNum(FreeScannerApplication.getContext(),4);
                LogUtil.d(TAG, "AD类型———————————TT激励3");
                break;
            case 4:
                currentPostID = ADSDK.getT_REWARD_VIDEO_ID4(FreeScannerApplication.getContext());
                ADSDK.setTTRewardNum(FreeScannerApplication.getContext(),5);
                LogUtil.d(TAG, "AD类型———————————TT激励4");
                break;
            default:
                ADSDK.setTTRewardNum(FreeScannerApplication.getContext(),1);
                currentPostID = ADSDK.getT_REWARD_VIDEO_ID5(FreeScannerApplication.getContext());
                LogUtil.d(TAG, "AD类型———————————TT激励5");
                break;
        }
        return currentPostID;
    }

    private void showAD(){
        if (mttRewardVideoAd != null && mIsLoaded) {

            // Plays in the activity under a custom scene with the label "scenes_test".
            mttRewardVideoAd.showRewardVideoAd(TTRewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Dropping the reference makes later calls to showAD do nothing, even though mIsLoaded
            // stays true.
            mttRewardVideoAd = null;
        }
    }

    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot;
        // The express request adds a 500 by 500 dp accepted view size; the plain request sets only
        // the slot ID.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500,500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Ends as a video error does: the result is reported and the activity closes.
                Log.e(TAG, "Callback --> " + "onError: " + code + ", " + message);
                goToMainActivity();
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                mIsLoaded = true;
                showAD();
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");

                // Playback waits for the cached callback, which sets this back to true and calls
                // showAD.
                mIsLoaded = false;

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    // Closing, completing, a playback error, verification and skipping each lead
                    // to goToMainActivity, so the first of them ends the activity.
                    @Override
                    public void onAdClose() {
                        goToMainActivity();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        goToMainActivity();
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        goToMainActivity();
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e(TAG, "Callback --> " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
                        goToMainActivity();
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "rewardVideoAd has onSkippedVideo");

                        goToMainActivity();
                    }

                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Only the first progress report changes the flag; later reports leave it
                        // as it is until onIdle clears it.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });
            }

            // Does the same as the no-argument cached callback; whichever runs first shows the ad,
            // and the other finds mttRewardVideoAd null in showAD.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                mIsLoaded = true;
                showAD();
            }
        });
    }

    /**
     * @param type 激励视频类型：
     * 0为普通激励视频，1为Playable激励视频，2为纯Playable类型。
     */
    private String getAdType(int type) {
        // Builds a readable label; for example, 1 gives "Playable激励视频，type=1", and any value other
        // than 0, 1 or 2 gets the unknown label with its number.
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Several callbacks end here (close, complete, error, verify, skip); only the first reports a
     * result and finishes. The result is always reported as true, whatever callback triggered it.
     */
    private void goToMainActivity(){
        if (isFinishing()) {
            return;
        }
        // The listener is a static field on ADSDK; when it is null, nothing is reported, but the
        // activity still finishes.
        if(ADSDK.mOnADResultListener != null){
            ADSDK.mOnADResultListener.result(true,"");
        }
        // finish() makes isFinishing() return true, which sends every later callback back out at
        // the guard above.
        finish();
    }

}
