package com.selvobex.freescanner.AD.TouTiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the TT ad SDK once it is set up.
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, appId);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
