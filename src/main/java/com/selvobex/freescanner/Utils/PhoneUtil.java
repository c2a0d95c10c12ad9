/*
 * Returns the device model, OS release string and brand straight from android.os.Build fields,
 * with no caching or fallback.
 */
package com.selvobex.freescanner.Utils;

import android.os.Build;

public class PhoneUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
