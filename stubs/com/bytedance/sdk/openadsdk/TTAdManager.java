// Plain stand-in for the ad SDK's TTAdManager (not the real library): hands out the stand-in
// TTAdNative loader. No network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in ad manager: makes ad loaders. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
