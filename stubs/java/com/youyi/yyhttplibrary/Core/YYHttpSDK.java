/*
 * Stand-in for the youyi HTTP library, the client of the maker's ad-settings server, which can't be had: it
 * answers every request that no settings were found for the app.
 */
package com.youyi.yyhttplibrary.Core;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class YYHttpSDK {
    private static final YYHttpSDK INSTANCE = new YYHttpSDK();

    public interface OnAppInfoBeanListener {
        void result(boolean isSuccess, String msg, AppInfoBean appInfoBean);
    }

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void getAPPInfo(String packageName, OnAppInfoBeanListener listener) {
        listener.result(false, "没有找到应用的设置：" + packageName, null);
    }
}
