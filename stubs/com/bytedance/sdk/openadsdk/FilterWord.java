// Plain stand-in for the ad SDK's FilterWord (not the real library): one dislike reason of an ad.
package com.bytedance.sdk.openadsdk;

/** A dislike reason shown for an ad. */
public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
