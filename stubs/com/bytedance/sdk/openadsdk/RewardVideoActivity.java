// Plain stand-in for the ad SDK's reward video screen (not the real library): plays nothing;
// on create it reports show, completion and the reward, then finishes at once and reports the
// close, so the host activity is paused and resumed around it as on a device.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in video screen started by TTRewardVideoAd.showRewardVideoAd. */
public class RewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTRewardVideoAd ad = TTRewardVideoAd.showing;
        TTRewardVideoAd.showing = null;
        TTRewardVideoAd.RewardAdInteractionListener listener = ad == null ? null : ad.listener;
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, ad.rewardAmount, ad.rewardName);
        }
        finish();
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
