/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): where a reward video is shown.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
