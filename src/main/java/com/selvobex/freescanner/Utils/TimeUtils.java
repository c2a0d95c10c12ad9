/*
 * Formats a Date as "yyyy-MM-dd HH:mm:ss" in the default locale, building a new SimpleDateFormat
 * on every call so no formatter instance is shared between callers.
 */
package com.selvobex.freescanner.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeByDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
