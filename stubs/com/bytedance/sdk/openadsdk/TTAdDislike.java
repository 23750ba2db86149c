// Plain stand-in for the ad SDK's TTAdDislike (not the real library): only the callback type
// the app implements for an ad's dislike choice.
package com.bytedance.sdk.openadsdk;

/** Dislike menu of an ad. */
public interface TTAdDislike {

    /** The user's answer in the dislike menu. */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
