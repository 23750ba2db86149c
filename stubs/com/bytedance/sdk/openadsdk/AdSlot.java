// Plain stand-in for the ad SDK's AdSlot (not the real library): holds the request settings
// the app builds; the stand-in ads read the reward name/amount and the express view size.
package com.bytedance.sdk.openadsdk;

/** Stand-in ad request: built with {@link Builder}. */
public class AdSlot {

    String rewardName = "";
    int rewardAmount;
    float expressWidth;
    float expressHeight;

    private AdSlot() {
    }

    /** Fills an AdSlot; every setter returns the builder. */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
