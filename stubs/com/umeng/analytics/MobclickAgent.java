// Plain stand-in for Umeng's MobclickAgent (not the real library; the served jar throws
// NoSuchMethodError here): takes page starts and ends and sends nothing.
package com.umeng.analytics;

/** Page analytics stand-in. */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
