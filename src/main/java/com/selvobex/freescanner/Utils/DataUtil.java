package com.selvobex.freescanner.Utils;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class DataUtil {
    /**
     * The ad settings last received from the server.
     */
    public static AppInfoBean nowNoicBean;
}
