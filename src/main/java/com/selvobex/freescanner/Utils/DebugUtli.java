/*
 * Tells whether the installed app was built debuggable, by testing the FLAG_DEBUGGABLE bit in its
 * application flags.
 */
package com.selvobex.freescanner.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
