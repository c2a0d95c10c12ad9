/*
 * Decides whether and which ad screen to launch, and keeps ad unit IDs and switches in the
 * "DataUtil_1" shared preferences file. showAD and freshAD both ask YYHttpSDK for this package's
 * app info, copy the ad type and every ID from the returned bean into preferences, and keep the
 * joined update tags in mUploadVersion. showAD then compares those tags with the channel in
 * nowCheckVersion and either stops or goes on through admethod, adNow and adMethod. admethod may
 * hold a splash back by build type, channel and install age. adMethod reads the stored ad type and
 * starts a TT splash or reward activity, or reports false. Callers learn the outcome through
 * OnADFinishListener, and adMethod calls init before choosing an activity.
 */
package com.selvobex.freescanner.AD;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvobex.freescanner.AD.TouTiao.TTAdManagerHolder;
import com.selvobex.freescanner.AD.TouTiao.TTRewardVideoActivity;
import com.selvobex.freescanner.AD.TouTiao.TTSplashActivity;
import com.selvobex.freescanner.FreeScannerApplication;
import com.selvobex.freescanner.Utils.DataUtil;
import com.selvobex.freescanner.Utils.DebugUtli;
import com.selvobex.freescanner.Utils.LogUtil;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds mostly static configuration plus one instance, returned by getInstance, whose only
 * per-instance state is mHasInitAD and mIntent.
 */
public class ADSDK {
    public static String HOST = "https://www.app-host.example/download";
    public static String appFlag = "freescanner";
    private static final String TAG = "ADSDK00";
    // channel name from the manifest meta-data
    public static String nowCheckVersion = getMetaDataValue(FreeScannerApplication.getContext(), "CHANNEL");
    /**
     * Null until the first adMethod call.
     */
    public static ADSDK.OnADResultListener mOnADResultListener;
    private static final ADSDK ourInstance = new ADSDK();
    /**
     * Set before the TT init call rather than after it, so an init that throws is not retried for
     * the rest of the process.
     */
    private boolean mHasInitAD;
    /**
     * Fallbacks returned by the matching getters when preferences hold no entry for the key; the
     * getters read these fields at call time, so reassigning one changes later fallbacks.
     */
    public static String T_APPID = "YOUR_TT_APP_ID";
    public static String T_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    public static String T_REWARD_VIDEO_ID1 = "YOUR_TT_REWARD_VIDEO_ID1";
    public static String T_REWARD_VIDEO_ID2 = "YOUR_TT_REWARD_VIDEO_ID2";
    public static String T_REWARD_VIDEO_ID3 = "YOUR_TT_REWARD_VIDEO_ID3";
    public static String T_REWARD_VIDEO_ID4 = "YOUR_TT_REWARD_VIDEO_ID4";
    public static String T_REWARD_VIDEO_ID5 = "YOUR_TT_REWARD_VIDEO_ID5";
    public static String G_APPID = "YOUR_GDT_APP_ID";
    public static String G_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    public static String G_REWARD_VIDEO_ID1 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID2 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID3 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID4 = "YOUR_GDT_REWARD_VIDEO_ID";
    public static String G_REWARD_VIDEO_ID5 = "YOUR_GDT_REWARD_VIDEO_ID";

    /**
     * Values stored under "setADType" and matched by the switch in adMethod; a stored number
     * outside 0 to 2 matches no case, so adMethod reports false.
     */
    private static final int ADTYPE_GDT = 0;
    private static final int ADTYPE_TT = 1;
    private static final int ADTYPE_TTAndGDT = 2;

    /**
     * Set true by showAD when the server tags contain this build's channel, and while it is true
     * init returns at once. Each other showAD response path resets it to false, but the offline
     * path and freshAD leave it as it is.
     */
    public static boolean mIsGDT = false;
    /**
     * Joined update tags from the last app info stored by showAD or freshAD; empty until then, and
     * read by admethod for "nodelay".
     */
    private static String mUploadVersion = "";
    /**
     * Intent chosen by the current adMethod call; adMethod clears it first so an intent left from
     * an earlier request is never started again.
     */
    private Intent mIntent;

    /**
     * Returns the named manifest meta-data string, or "BG" when the bundle is missing, the key is
     * absent or empty, or the lookup throws. Bundle.getString yields null for a value that is not
     * a string, which also ends as "BG". A null context throws inside the try and is caught, so
     * nowCheckVersion becomes "BG" if the application context is not set when this class loads.
     */
    public static String getMetaDataValue(Context context, String name) {
        String value = "BG";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                value = metaData.getString(name);
                if (TextUtils.isEmpty(value)) {
                    value = "BG";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "BG";
        }
        return value;
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Outcome for callers of showAD and freshAD: false whenever nothing was attempted or fetched,
     * true once adNow's callback ran or freshAD stored new info.
     */
    public interface OnADFinishListener {
        void result(boolean haveBeenFinished);
    }

    /**
     * Lower-level result from adMethod, with a message; adNow turns any result into true for its
     * OnADFinishListener.
     */
    public interface OnADResultListener {
        void result(boolean isSuccess, String msg);
    }

    /**
     * Starts the TT manager with the app ID from preferences, falling back to T_APPID. It returns
     * without effect while mIsGDT is true or after any earlier call got past both checks.
     */
    public void init(Context context) {
        if (mIsGDT) {
            return;
        }
        if (mHasInitAD) {
            return;
        }
        mHasInitAD = true;
        try {
            // The context argument is not passed on; the application context is used both for the
            // ID lookup and for the init call.
            TTAdManagerHolder.init(context, getT_APPID(FreeScannerApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches app info, stores it, then decides whether to go on to admethod. Each path that
     * reaches admethod first sets mIsGDT to false and, for a splash, calls init; the tag-match
     * path only reports false. Offline, it calls init and reports false without asking the server,
     * so the stored IDs from an earlier run stay as they were.
     */
    public void showAD(final Context context, final boolean isSpash, OnADFinishListener onADFinishListener) {
        if (isNetworkConnected(FreeScannerApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(FreeScannerApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean isSuccess, String msg, AppInfoBean nowNoicBean) {
                    if (isSuccess) {
                        if (nowNoicBean != null) {
                            // Published in a static field for other classes to read.
                            DataUtil.nowNoicBean = nowNoicBean;
                            // Every value is written even when empty or null; putString with null
                            // removes the key, so the matching getter then returns its static
                            // fallback.
                            ADSDK.setADType(FreeScannerApplication.getContext(), nowNoicBean.getAdtype());
                            ADSDK.setT_APPID(FreeScannerApplication.getContext(), nowNoicBean.getT_app_id());
                            ADSDK.setT_SPLASH_ID(FreeScannerApplication.getContext(), nowNoicBean.getT_splash_id());
                            ADSDK.setT_REWARD_VIDEO_ID1(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id01());
                            ADSDK.setT_REWARD_VIDEO_ID2(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id02());
                            ADSDK.setT_REWARD_VIDEO_ID3(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id03());
                            ADSDK.setT_REWARD_VIDEO_ID4(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id04());
                            ADSDK.setT_REWARD_VIDEO_ID5(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id05());
                            ADSDK.setG_APPID(FreeScannerApplication.getContext(), nowNoicBean.getG_app_id());
                            ADSDK.setG_SPLASH_ID(FreeScannerApplication.getContext(), nowNoicBean.getG_splash_id());
                            ADSDK.setG_REWARD_VIDEO_ID1(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id01());
                            ADSDK.setG_REWARD_VIDEO_ID2(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id02());
                            ADSDK.setG_REWARD_VIDEO_ID3(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id03());
                            ADSDK.setG_REWARD_VIDEO_ID4(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id04());
                            ADSDK.setG_REWARD_VIDEO_ID5(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id05());

                            // Joins the five update tags; for example, tags "", "BG", "", "", ""
                            // give "BG", which contains the channel "BG" and so suppresses the ad.
                            String uploadVersion = nowNoicBean.getUpdate_tag_hw() + nowNoicBean.getUpdate_tag_mi() + nowNoicBean.getUpdate_tag_vv() + nowNoicBean.getUpdate_tag_op() + nowNoicBean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + uploadVersion);
                            mUploadVersion = uploadVersion;

                            try {
                                // Empty tags cannot match any channel, so this path behaves like
                                // the non-matching one below.
                                if (TextUtils.isEmpty(uploadVersion)) {
                                    mIsGDT = false;
                                    if (isSpash) {
                                        ADSDK.getInstance().init(FreeScannerApplication.getContext());
                                    }
                                    admethod(context, isSpash, onADFinishListener);
                                } else if (uploadVersion.contains(nowCheckVersion)) {
                                    // Makes every later init call return at once until another
                                    // showAD response resets the flag.
                                    mIsGDT = true;
                                    if (onADFinishListener != null) {
                                        onADFinishListener.result(false);
                                    }
                                } else {
                                    mIsGDT = false;
                                    if (isSpash) {
                                        ADSDK.getInstance().init(FreeScannerApplication.getContext());
                                    }
                                    admethod(context, isSpash, onADFinishListener);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtil.d(TAG, "应用查找错误：" + msg);
                            mIsGDT = false;
                            if (isSpash) {
                                ADSDK.getInstance().init(FreeScannerApplication.getContext());
                            }
                            admethod(context, isSpash, onADFinishListener);
                        }
                    } else {
                        // A failed call goes on to admethod as well, with the previously stored
                        // type and IDs.
                        LogUtil.d(TAG, "应用查找错误：" + msg);
                        mIsGDT = false;
                        if (isSpash) {
                            ADSDK.getInstance().init(FreeScannerApplication.getContext());
                        }
                        admethod(context, isSpash, onADFinishListener);
                    }

                }
            });
        } else {
            // With no network, init still runs with stored or fallback IDs, but no ad is
            // attempted.
            getInstance().init(FreeScannerApplication.getContext());
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * Whole hours since first install, truncated by long division; 5,400,000 ms elapsed gives
     * 5400000/60/60/1000 = 1. A failed package lookup leaves diff at 0.
     */
    public int getInstallHour(Context context) {
        long diff = 0;
        try {
            long nowInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            diff = (System.currentTimeMillis() - nowInstallTime) / 60 / 60 / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (int) diff;
    }

    /**
     * Performs the same fetch and store as showAD, but without the tag check, without touching
     * mIsGDT and without showing any ad. The listener hears true only when a bean arrived and was
     * stored.
     */
    public void freshAD(Context context, OnADFinishListener onADFinishListener) {
        if (isNetworkConnected(FreeScannerApplication.getContext())) {
            YYHttpSDK.getInstance().getAPPInfo(FreeScannerApplication.getContext().getPackageName(), new YYHttpSDK.OnAppInfoBeanListener() {
                @Override
                public void result(boolean isSuccess, String msg, AppInfoBean nowNoicBean) {
                    if (isSuccess) {
                        if (nowNoicBean != null) {
                            DataUtil.nowNoicBean = nowNoicBean;
                            ADSDK.setADType(FreeScannerApplication.getContext(), nowNoicBean.getAdtype());
                            ADSDK.setT_APPID(FreeScannerApplication.getContext(), nowNoicBean.getT_app_id());
                            ADSDK.setT_SPLASH_ID(FreeScannerApplication.getContext(), nowNoicBean.getT_splash_id());
                            ADSDK.setT_REWARD_VIDEO_ID1(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id01());
                            ADSDK.setT_REWARD_VIDEO_ID2(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id02());
                            ADSDK.setT_REWARD_VIDEO_ID3(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id03());
                            ADSDK.setT_REWARD_VIDEO_ID4(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id04());
                            ADSDK.setT_REWARD_VIDEO_ID5(FreeScannerApplication.getContext(), nowNoicBean.getT_reward_id05());
                            ADSDK.setG_APPID(FreeScannerApplication.getContext(), nowNoicBean.getG_app_id());
                            ADSDK.setG_SPLASH_ID(FreeScannerApplication.getContext(), nowNoicBean.getG_splash_id());
                            ADSDK.setG_REWARD_VIDEO_ID1(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id01());
                            ADSDK.setG_REWARD_VIDEO_ID2(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id02());
                            ADSDK.setG_REWARD_VIDEO_ID3(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id03());
                            ADSDK.setG_REWARD_VIDEO_ID4(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id04());
                            ADSDK.setG_REWARD_VIDEO_ID5(FreeScannerApplication.getContext(), nowNoicBean.getG_reward_id05());

                            String uploadVersion = nowNoicBean.getUpdate_tag_hw() + nowNoicBean.getUpdate_tag_mi() + nowNoicBean.getUpdate_tag_vv() + nowNoicBean.getUpdate_tag_op() + nowNoicBean.getUpdate_tag_tt();
                            LogUtil.d(TAG, "AD版本：" + uploadVersion);
                            mUploadVersion = uploadVersion;

                            if (onADFinishListener != null) {
                                onADFinishListener.result(true);
                            }
                        } else {
                            if (onADFinishListener != null) {
                                onADFinishListener.result(false);
                            }
                        }
                    } else {
                        if (onADFinishListener != null) {
                            onADFinishListener.result(false);
                        }
                    }

                }
            });
        } else {
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
        }
    }

    /**
     * False for a null context or when there is no active network; otherwise it returns the active
     * network's isAvailable.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Gates the ad before adNow. Debug builds never show one. A splash shows at once when the tags
     * contain "nodelay"; otherwise, for channels starting with OP, HW or VV, it shows only after
     * at least one whole install hour. Reward requests are never delayed, and each refusal reports
     * false.
     */
    private void admethod(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        if (DebugUtli.isDebugVersion(FreeScannerApplication.getContext())) {
            LogUtil.d(TAG, "测试结果：调试版本，不展示广告");
            if (onADFinishListener != null) {
                onADFinishListener.result(false);
            }
            return;
        }

        LogUtil.d(TAG, "开始展示广告：" + isSpash + "：" + getT_APPID(FreeScannerApplication.getContext()));

        if (isSpash) {
            // "nodelay" is checked before the channel prefixes, so it overrides the install-age
            // wait.
            if (mUploadVersion.contains("nodelay")) {
                adNow(context, isSpash, onADFinishListener);
            } else if (nowCheckVersion.startsWith("OP") || nowCheckVersion.startsWith("HW") || nowCheckVersion.startsWith("VV")) {
                // Install 59 minutes ago gives getInstallHour 0, so a channel such as "HW01" gets
                // false, while channel "BG" falls to the last branch and shows at once.
                if (getInstallHour(context) >= 1) {
                    adNow(context, isSpash, onADFinishListener);
                } else {
                    LogUtil.d(TAG, "测试结果：时间没到达，不展示广告" + "=" + nowCheckVersion);
                    if (onADFinishListener != null) {
                        onADFinishListener.result(false);
                    }
                }
            } else {
                adNow(context, isSpash, onADFinishListener);
            }
        } else {
            adNow(context, isSpash, onADFinishListener);
        }
    }

    /**
     * Reports true to the finish listener whatever adMethod reports, including the false for a GDT
     * type, so true means an attempt finished, not that an ad was seen.
     */
    private void adNow(final Context context, final boolean isSpash, final OnADFinishListener onADFinishListener) {
        adMethod(context, isSpash, new ADSDK.OnADResultListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                LogUtil.d(TAG, "测试结果：" + isSuccess + "：" + msg);
                if (onADFinishListener != null) {
                    onADFinishListener.result(true);
                }
            }
        });
    }

    /**
     * Publishes the listener in the static mOnADResultListener field, where other code can read
     * it. Only one listener is held, so a second call replaces the first. The ADTYPE_GDT case
     * starts nothing in this switch, so the listener hears false at once.
     */
    private void adMethod(Context context, boolean isSpash, OnADResultListener mOnADResultListener) {
        mIntent = null;
        // Repeated calls are cheap, because init returns at once after the first one or while
        // mIsGDT is set.
        getInstance().init(FreeScannerApplication.getContext());
        ADSDK.mOnADResultListener = mOnADResultListener;
        LogUtil.d(TAG, "AD类型ADSDK.adShowType:" + getADType(FreeScannerApplication.getContext()));
        // Preferences give ADTYPE_TT when no type has been stored.
        switch (getADType(FreeScannerApplication.getContext())) {
            case ADTYPE_GDT:
                break;
            case ADTYPE_TT:
                if (isSpash) {
                    LogUtil.d(TAG, "AD类型：TT开屏");
                    mIntent = new Intent(context, TTSplashActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    mIntent = new Intent(context, TTRewardVideoActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            // Alternates per ad kind using a stored flag: a true flag, the default, starts TT and
            // stores false; a false flag stores true and leaves mIntent null. Successive splashes
            // therefore go TT, nothing, TT, and reward requests keep a separate flag.
            case ADTYPE_TTAndGDT:
                if (isSpash) {
                    if (getShowGDT(FreeScannerApplication.getContext())) {
                        setShowGDT(FreeScannerApplication.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT开屏");
                        mIntent = new Intent(context, TTSplashActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDT(FreeScannerApplication.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT开屏");
                    }
                } else {
                    if (getShowGDTReword(FreeScannerApplication.getContext())) {
                        setShowGDTReword(FreeScannerApplication.getContext(), false);
                        LogUtil.d(TAG, "AD类型：TT激励视频");
                        mIntent = new Intent(context, TTRewardVideoActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        setShowGDTReword(FreeScannerApplication.getContext(), true);
                        LogUtil.d(TAG, "AD类型：GDT激励视频");
                    }
                }
                break;
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; on this path the
        // method reports nothing itself.
        if (mIntent != null) {
            context.startActivity(mIntent);
        } else {
            // This is the parameter, which shadows the static field of the same name; both refer
            // to the same object after the assignment above.
            mOnADResultListener.result(false, "GDT");
        }
    }

    /**
     * All accessors below share the "DataUtil_1" file, and each setter calls commit, which writes
     * synchronously before returning, with its result ignored.
     */
    public static void setGDTRewardNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setGDTRewardNum", num).commit();
    }

    /**
     * Returns 1 when no count has been stored; getTTRewardNum below does the same.
     */
    public static int getGDTRewardNum(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setGDTRewardNum", 1);
    }

    public static void setTTRewardNum(Context context, int num) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setTTRewardNum", num).commit();
    }

    public static int getTTRewardNum(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setTTRewardNum", 1);
    }

    public static void setShowGDT(Context context, boolean is) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDT", is).commit();
    }

    /**
     * Defaults to true, so the first splash under ADTYPE_TTAndGDT starts TT.
     */
    public static boolean getShowGDT(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDT", true);
    }

    public static void setShowGDTReword(Context context, boolean is) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowGDTReword", is).commit();
    }

    public static boolean getShowGDTReword(Context context) {
        // Defaults to true, so the first reward request under ADTYPE_TTAndGDT starts TT.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowGDTReword", true);
    }


    public static void setT_APPID(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_APPID", id).commit();
    }

    /**
     * Each key is the setter's name, for example "setT_APPID", and each getter falls back to the
     * static field of the same ID when the key is absent.
     */
    public static String getT_APPID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_APPID", T_APPID);
    }

    public static void setT_SPLASH_ID(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_SPLASH_ID", id).commit();
    }

    public static String getT_SPLASH_ID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_SPLASH_ID", T_SPLASH_ID);
    }

    public static void setT_REWARD_VIDEO_ID1(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID1", id).commit();
    }

    public static String getT_REWARD_VIDEO_ID1(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID1", T_REWARD_VIDEO_ID1);
    }

    public static void setT_REWARD_VIDEO_ID2(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID2", id).commit();
    }

    public static String getT_REWARD_VIDEO_ID2(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID2", T_REWARD_VIDEO_ID2);
    }

    public static void setT_REWARD_VIDEO_ID3(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID3", id).commit();
    }

    public static String getT_REWARD_VIDEO_ID3(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID3", T_REWARD_VIDEO_ID3);
    }

    public static void setT_REWARD_VIDEO_ID4(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID4", id).commit();
    }

    public static String getT_REWARD_VIDEO_ID4(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID4", T_REWARD_VIDEO_ID4);
    }

    public static void setT_REWARD_VIDEO_ID5(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setT_REWARD_VIDEO_ID5", id).commit();
    }

    public static String getT_REWARD_VIDEO_ID5(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setT_REWARD_VIDEO_ID5", T_REWARD_VIDEO_ID5);
    }

    public static void setG_APPID(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_APPID", id).commit();
    }

    public static String getG_APPID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_APPID", G_APPID);
    }

    public static void setG_SPLASH_ID(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_SPLASH_ID", id).commit();
    }

    public static String getG_SPLASH_ID(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_SPLASH_ID", G_SPLASH_ID);
    }

    public static void setG_REWARD_VIDEO_ID1(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID1", id).commit();
    }

    public static String getG_REWARD_VIDEO_ID1(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID1", G_REWARD_VIDEO_ID1);
    }

    public static void setG_REWARD_VIDEO_ID2(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID2", id).commit();
    }

    public static String getG_REWARD_VIDEO_ID2(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID2", G_REWARD_VIDEO_ID2);
    }

    public static void setG_REWARD_VIDEO_ID3(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID3", id).commit();
    }

    public static String getG_REWARD_VIDEO_ID3(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID3", G_REWARD_VIDEO_ID3);
    }

    public static void setG_REWARD_VIDEO_ID4(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID4", id).commit();
    }

    public static String getG_REWARD_VIDEO_ID4(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID4", G_REWARD_VIDEO_ID4);
    }

    public static void setG_REWARD_VIDEO_ID5(Context context, String id) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setG_REWARD_VIDEO_ID5", id).commit();
    }

    public static String getG_REWARD_VIDEO_ID5(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setG_REWARD_VIDEO_ID5", G_REWARD_VIDEO_ID5);
    }


    public static void setADType(Context context, int type) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADType", type).commit();
    }

    public static int getADType(Context context) {
        // Without a stored type, ads go through the TT branch.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADType", ADTYPE_TT);
    }

    /**
     * Returns null when the file does not exist; otherwise it returns the lines joined with their
     * line breaks removed, so "a\nb\n" gives "ab". On a read error, the text read so far is
     * returned. The reader uses the platform default charset.
     */
    public static String readFileToString(File file) {
        String result = null;
        if (file.exists()) {
            result = "";
            InputStream in = null;
            BufferedReader reader = null;
            try {
                in = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(in));
                String temp = null;
                while ((temp = reader.readLine()) != null) {
                    result += temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
