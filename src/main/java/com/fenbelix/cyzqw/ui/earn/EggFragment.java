package com.fenbelix.cyzqw.ui.earn;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.pojo.EggCard;
import com.fenbelix.cyzqw.ui.adapter.EggAdapter2;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;

import java.util.ArrayList;

/** 砸金蛋页: the EggAdapter2 card list and the calls it makes back. */
public class EggFragment extends BaseFragment {
    private ArrayList<EggCard> lists = new ArrayList<>();
    private EggAdapter2 adapter;
    private int times = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_egg;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView rvEgg = view.findViewById(R.id.rv_egg);
        rvEgg.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new EggAdapter2(mActivity, lists, this);
        rvEgg.setAdapter(adapter);
    }

    @Override
    protected void init(View view) {
        addMore();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
    }

    public void addMore() {
        for (int i = 0; i < 5; i++) {
            lists.add(new EggCard(0, (int) (Math.random() * 5) + 1));
        }
        lists.add(new EggCard(1, 1));
    }

    public void changeTimes() {
        times++;
    }

    public void goWatchVideo() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdManagerHolder.get().createAdNative(mActivity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
