// Plain stand-in for the ad SDK's TTAdConstant (not the real library): the constants the app
// passes or compares; the values are this stand-in's own.
package com.bytedance.sdk.openadsdk;

/** Constants of the stand-in ad SDK. */
public final class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    /** Where a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
