/*
 * Stand-in for the Acp permission library, which no registry here serves: what a request reports.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
