// Plain stand-in for the ad SDK's TTRewardVideoAd (not the real library): showRewardVideoAd
// opens the stand-in RewardVideoActivity, which plays nothing and pays the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in reward video ad. */
public class TTRewardVideoAd {

    /** The ad being shown; RewardVideoActivity takes it (and clears it) when it starts. */
    static TTRewardVideoAd showing;

    final String rewardName;
    final int rewardAmount;
    RewardAdInteractionListener listener;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    TTRewardVideoAd(AdSlot adSlot) {
        rewardName = adSlot.rewardName;
        rewardAmount = adSlot.rewardAmount;
        mediaExtraInfo.put("request_id", TTAdNative.nextRequestId());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept for the call shape; the stand-in never downloads. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        showing = this;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    /** Events of a reward video. */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
