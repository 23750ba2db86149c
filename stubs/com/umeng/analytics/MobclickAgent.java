// Plain stand-in for Umeng's MobclickAgent (not the real library; the served jar throws
// NoSuchMethodError here): records page starts and ends in memory, sends nothing.
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Page analytics stand-in. */
public class MobclickAgent {

    /** "start:NAME" / "end:NAME" in call order. */
    public static final List<String> pageEvents = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
        pageEvents.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        pageEvents.add("end:" + page);
    }
}
