/*
 * Stand-in for Huawei's HMS Scan Kit, which no registry here serves: where RemoteView hands the codes it saw.
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
