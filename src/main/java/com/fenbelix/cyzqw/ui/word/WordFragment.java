/*
 * Runs one round of an idiom quiz. A six-column grid shows the round's questions, and a
 * four-column grid offers the candidate strings for the question at index times. Questions come
 * from the idiom/question endpoint, or, after a wrong-answer exit, from state parked in
 * BaseApplication statics. A right answer passed to passWordUp advances times after a one-second
 * handler delay. Once every question is answered, the round is settled through idiom/idiom and an
 * award dialog. Dialog callbacks finish or recreate the host activity, and a reward video is
 * loaded ahead of time so openVideo has one ready.
 */
package com.fenbelix.cyzqw.ui.word;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.http.UB;
import com.fenbelix.cyzqw.pojo.Word;
import com.fenbelix.cyzqw.ui.adapter.WordBottomAdapter;
import com.fenbelix.cyzqw.ui.adapter.WordMidAdapter;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordAwardDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordAwardXJ2Dialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordAwardXJDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordExitDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordFinishDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordLevelUpDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordTipDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordWrongDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.XJHBTixian2Dialog;
import com.fenbelix.cyzqw.util.BackgroundMusic;
import com.fenbelix.cyzqw.util.GridSpacingItemDecoration;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.fenbelix.cyzqw.widget.DislikeDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The mid and bottom adapters and every dialog here are handed this fragment, so its public
 * methods are the way back into the round. The dialog interfaces it implements let the finish and
 * award dialogs end the activity or start the next round.
 */
public class WordFragment extends BaseFragment implements WordFinishDialog.DialogClickFinish, WordFinishDialog.DialogClickFinish2, WordAwardDialog.DialogClickAward {
    private RecyclerView rvMid;
    /**
     * The round's questions in answer order; the question at index times is the one on screen.
     */
    private ArrayList<Word> midLists;
    private WordMidAdapter midAdapter;
    private RecyclerView rvBottom;
    /**
     * Candidate strings for the current question only; the list is cleared and refilled each time
     * the question changes.
     */
    private ArrayList<String> bottomLists;
    private WordBottomAdapter bottomAdapter;
    private ImageView ivGuanjie;
    private TextView tvGuanjie, tvShengjiTip;
    private ImageView ivShouye, ivHongbao, ivTip, iv_sound, iv_qiandai;
    private TextView tvGuanka, tv_pb, tv_money2;

    private ProgressBar pb;
    /**
     * Both the index of the current question in midLists and the count already answered this
     * round. It goes up only in the handler, after a right answer.
     */
    private int times = 0;
    /**
     * Server-side count toward the next level, read from idiom/question; gka is computed from it
     * and next_level_times.
     */
    private int now_times = 0;
    private int next_level_times = 0;
    /**
     * Server flag; next() passes it to the mid adapter only when the last question of the round is
     * shown.
     */
    private boolean is_redpad = false;
    private int accumulatedTimes = 0;//总局数
    /**
     * Rounds still needed before a level-up, as last computed by initData; the finish dialog is
     * shown with this value.
     */
    int gka = 0;

    public static WordFragment newInstance() {
        WordFragment fragment = new WordFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvGuanjie = view.findViewById(R.id.tv_guanjie);
        tv_money2 = view.findViewById(R.id.tv_money2);
        ivGuanjie = view.findViewById(R.id.iv_renwu);
        tvShengjiTip = view.findViewById(R.id.tv_shengji_tip);
        ivShouye = view.findViewById(R.id.iv_shouye);
        ivHongbao = view.findViewById(R.id.iv_hongbao);
        ivTip = view.findViewById(R.id.iv_tip);
        iv_sound = view.findViewById(R.id.iv_sound);
        iv_qiandai = view.findViewById(R.id.iv_qiandai);

        startShakeByViewzuoyou(iv_qiandai);//钱袋晃动
        tvGuanka = view.findViewById(R.id.tv_guanka);
        pb = view.findViewById(R.id.pb_progressbar);
        tv_pb = view.findViewById(R.id.tv_pb);
        // Shows the cash balance kept as a string in BaseApplication.money2, prefixed with the
        // yuan sign.
        tv_money2.setText("￥" + BaseApplication.money2);

        startShakeByView(ivHongbao);//红包晃动
        startShakeByView(tv_money2);//金额晃动

        iv_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles shared background music. onResume restarts the music whenever it is not
                // playing, so a pause made here lasts only until the next resume.
                if (BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
                    BackgroundMusic.getInstance(BaseApplication.getInstance()).pauseBackgroundMusic();
                } else {
                    BackgroundMusic.getInstance(BaseApplication.getInstance()).resumeBackgroundMusic();
                }
            }
        });
        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WordTipDialog(mActivity, 1, "成语", WordFragment.this).show(mActivity.getSupportFragmentManager(), "32");
            }
        });
        ivShouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WordExitDialog(mActivity, 1, "成语", WordFragment.this).show(mActivity.getSupportFragmentManager(), "36");
            }
        });
        ivHongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mExpressContainer = view.findViewById(R.id.express_container);
        rvMid = view.findViewById(R.id.rv_word_mid);
        midLists = new ArrayList<>();
        midAdapter = new WordMidAdapter(mActivity, midLists, this);
        // Six columns for the question grid; the bottom grid below uses four, each with its own
        // spacing.
        rvMid.setLayoutManager(new GridLayoutManager(mActivity, 6));
        rvMid.addItemDecoration(new GridSpacingItemDecoration(6, 10, false));
        rvMid.setHasFixedSize(true);
        rvMid.setAdapter(midAdapter);

        rvBottom = view.findViewById(R.id.rv_word_bottom);
        bottomLists = new ArrayList<>();
        bottomAdapter = new WordBottomAdapter(mActivity, bottomLists, this);
        rvBottom.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvBottom.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        rvBottom.setHasFixedSize(true);
        rvBottom.setAdapter(bottomAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init(View view) {
        accumulatedTimes = BaseApplication.accumulatedTimes;
        loadVideoAd();
        req();
    }

    /**
     * Loads the round's questions, choosing between two sources. If fanhuiByWrong parked a round
     * (isWordWrong == 1), the list, index and level counters are restored from BaseApplication,
     * and the flag is cleared so the next start fetches anew. Otherwise idiom/question is posted
     * and its data object is read. Both paths point the adapters at question index times and end
     * in initData.
     */
    private void req() {
        if (BaseApplication.isWordWrong == 1) {
            // Restored questions are copied into the fresh list. Then midLists.get(times) below
            // relies on the saved index still being inside that list.
            midLists.addAll(BaseApplication.wordLists);
            now_times = BaseApplication.now_times;
            times = BaseApplication.times;
            next_level_times = BaseApplication.next_level_times;
            is_redpad = BaseApplication.is_redpad;
            midAdapter.setTimes(times);
            midAdapter.initWord();
            midAdapter.notifyDataSetChanged();

            bottomLists.clear();
            // The bottom grid gets the candidates and the answer of the restored current question.
            bottomLists.addAll(midLists.get(times).getString());
            bottomAdapter.setAnswer(midLists.get(times).getAnswer());
            bottomAdapter.notifyDataSetChanged();
            BaseApplication.isWordWrong = 0;
            initData();
        } else {
            HttpParams params = new HttpParams();
            OKGoUtils.excutePost(mActivity, "idiom/question", params, 1, new StrCallBack() {
                @Override
                public void requestOk(String json) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    // The server's times field is stored as now_times (level progress), not as the
                    // local question index times.
                    now_times = data.get("times").getAsInt();
                    next_level_times = data.get("next_level_times").getAsInt();
                    is_redpad = data.get("is_redpad").getAsBoolean();
                    JsonArray questions = data.getAsJsonArray("questions");
                    ArrayList<Word> questionList = gson.fromJson(questions, new TypeToken<ArrayList<Word>>() {
                    }.getType());
                    // An empty or missing question array leaves the lists as they were. initData
                    // still runs, so the level and progress views refresh over whatever is already
                    // shown.
                    if (questionList != null && questionList.size() > 0) {
                        midLists.clear();
                        midLists.addAll(questionList);
                        midAdapter.setTimes(times);
                        midAdapter.initWord();
                        midAdapter.notifyDataSetChanged();

                        bottomLists.clear();
                        bottomLists.addAll(midLists.get(times).getString());
                        bottomAdapter.setAnswer(midLists.get(times).getAnswer());
                        bottomAdapter.notifyDataSetChanged();
                    }
                    initData();
                }
            });
        }
    }

    /**
     * Refreshes the level, stage and progress views from the current fields and globals. It runs
     * on every question change through next(), so the level-up check here is repeated for each
     * question shown. Example: next_level_times 20 and now_times 17 give gka 3 and the tip
     * "再通过3关可以升级:" plus the next level's name. With now_times 20, gka is 0 and WordLevelUpDialog
     * opens.
     */
    private void initData() {
        gka = next_level_times - now_times;
        if (gka <= 0) {
            new WordLevelUpDialog(mActivity, 1, "成语", this).show(mActivity.getSupportFragmentManager(), "46");
        }

        // A 10-pixel downward drift over one second, reversed and repeated forever, is handed to
        // Glide for the level image.
        Animation animation = new TranslateAnimation(
                0,
                0,
                0,
                10);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setRepeatMode(Animation.REVERSE);
        // The level's image and name, and the next level's name, only where levelConfigs holds them.
        if (BaseApplication.levelConfigs.size() > BaseApplication.level) {
            Glide.with(mActivity).load(BaseApplication.levelConfigs.get(BaseApplication.level).getImg()).animate(animationSet).into(ivGuanjie);
        }

        // The next-level tip needs a config at level + 1. Example: 5 configs at level 4 show the
        // current name but leave the tip text unchanged.
        if (BaseApplication.levelConfigs.size() > BaseApplication.level + 1) {
            tvShengjiTip.setText("再通过" + gka + "关可以升级:" + BaseApplication.levelConfigs.get(BaseApplication.level + 1).getName());
        }
        // The stage number is one-based, taken from the global round count: accumulatedTimes 0
        // shows "第1关".
        tvGuanka.setText("第" + (BaseApplication.accumulatedTimes + 1) + "关");
        if (BaseApplication.levelConfigs.size() > BaseApplication.level) {
            tvGuanjie.setText("当前官阶:" + BaseApplication.levelConfigs.get(BaseApplication.level).getName());
        }
        // The bar counts answered questions. Example: 5 questions with times 2 show a bar at 2 of
        // 5 and "2/5".
        pb.setMax(midLists.size());
        pb.setProgress(times);
        tv_pb.setText(times + "/" + midLists.size());
    }

    /**
     * The candidate grid shows its hint for the current answer; videoToTip does the same.
     */
    public void tipAnswer() {
        bottomAdapter.showTip();
    }

    /**
     * Shows the preloaded reward video if one is ready and answers whether it did. It always asks
     * for a new one, so the next call can find one loaded.
     */
    public boolean openVideo() {
        if (mttRewardVideoAd != null) {
            //该方法直接展示广告
            mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            // The reference is dropped before reloading, so a video already shown is never shown
            // again. loadVideoAd sets a new one once the SDK returns it.
            mttRewardVideoAd = null;
            loadVideoAd();
            return true;
        } else {
            Toast.makeText(mActivity, "视频正在加载，请稍后再试", Toast.LENGTH_SHORT).show();
            loadVideoAd();
            return false;
        }
    }

    /**
     * Writes the chosen value into the mid grid first. A right answer then waits one second before
     * message 1 advances the round, so the filled word stays visible in the meantime. A wrong
     * answer opens WordWrongDialog, and the slot is cleared with an empty string.
     */
    public void passWordUp(String value, boolean isRight) {
        midAdapter.getTheWord(value);
        if (isRight) {
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            new WordWrongDialog(mActivity, 1, "word", this).show(mActivity.getSupportFragmentManager(), "11");
            midAdapter.getTheWord("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WordFragment");
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(backListener);

        if (!BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).resumeBackgroundMusic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WordFragment");
        if (BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).pauseBackgroundMusic();
        }
    }

    /**
     * Shows the question at index times. The mid adapter gets the new index, and only on the last
     * question the red-packet flag; then the bottom grid is refilled and initData refreshes the
     * progress. Once times has passed the end of the list, the host activity is finished instead.
     */
    public void next() {
        if (times < midLists.size()) {
            midAdapter.setTimes(times);
            midAdapter.initWord();
            if (times == midLists.size() - 1) {
                midAdapter.setRedPack(is_redpad);
            }
            midAdapter.notifyDataSetChanged();

            bottomLists.clear();
            bottomLists.addAll(midLists.get(times).getString());
            bottomAdapter.setAnswer(midLists.get(times).getAnswer());
            bottomAdapter.notifyDataSetChanged();
            initData();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onDialogAward() {
        WordFinishDialog wordFinishDialog = new WordFinishDialog(mActivity, 1, "word", this);
        wordFinishDialog.setData(now_times, gka);
        wordFinishDialog.show(mActivity.getSupportFragmentManager(), "11");
    }

    /**
     * Same finish dialog as onDialogAward, for callers outside the award dialog interface.
     */
    public void onDialogAwardCopy() {
        WordFinishDialog wordFinishDialog = new WordFinishDialog(mActivity, 1, "word", this);
        wordFinishDialog.setData(now_times, gka);
        wordFinishDialog.show(mActivity.getSupportFragmentManager(), "11");
    }


    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;


    /**
     * Asks the ad SDK for a vertical reward video for Constant.AD_REWARD_ID. A new TTAdNative
     * replaces mTTAdNative on each call, and loadExpressAd also uses that field. The result only
     * arrives through the listener, so right after this call mttRewardVideoAd can still be null
     * and openVideo shows its wait toast.
     */
    private void loadVideoAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is reported with the SDK error code, and mttRewardVideoAd stays as
                // it was.
                UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语-激励视频", 0, 0, code);

                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                TToast.show(mActivity, "rewardVideoAd loaded");
                // Storing the ad here is what makes openVideo able to show it.
                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Show, click and video-error events are each reported along with the
                        // request_id that the ad carries in its media extra info.
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语-激励视频", 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");

                        TToast.show(mActivity, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语-激励视频", 0, 0, ad.getMediaExtraInfo().get("request_id") + "");

                        TToast.show(mActivity, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(mActivity, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.show(mActivity, "rewardVideoAd complete");
                    }


                    @Override
                    public void onVideoError() {
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语-激励视频", 1, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                        TToast.show(mActivity, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        //奖励校验回调结果
                        TToast.show(mActivity, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(mActivity, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Idle resets the shared flag, so the next active download shows its toast
                        // again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The "downloading" toast appears once per download, not on every progress
                        // callback. The flag is also shared with the express ad's download
                        // listener.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(mActivity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(mActivity, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(mActivity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }
        });

    }

    private Context mContext;

    /**
     * Sets the application context that the express ad toasts use, makes a fresh TTAdNative, and
     * starts the feed ad load.
     */
    private void initAd() {
        mContext = mActivity.getApplicationContext();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        loadExpressAd();
    }

    private boolean mHasShowDownloadActive = false;
    private FrameLayout mExpressContainer;
    private long startTime = 0;

    /**
     * 加载Express广告
     */
    private void loadExpressAd() {
        // The old ad view is removed before the request goes out, so a failed load leaves the
        // container empty.
        mExpressContainer.removeAllViews();

        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width in dp is the screen width over density, truncated, less 25. Example: 1080 px
        // at density 3 gives 360, so the ad is asked for at 335 dp.
        float expressViewWidth = (int) ((widthPixels / density)) - 25;


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_FEED_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();

        // Uses whatever TTAdNative was created last, by initAd or loadVideoAd; the field must be
        // set before this call.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-首页", 0, 0, code);

                TToast.show(mActivity, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored, and nothing is rendered or counted.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept. It is kept in mTTAd so onDestroy can destroy it, and
                // startTime marks when rendering began for the timing logs.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private TTNativeExpressAd mTTAd;

    /**
     * Hooks click, show and render events to reporting and toasts. The ad view enters the
     * container only in onRenderSuccess, replacing what was there. The dislike path and, for
     * download-type ads only, a download listener are bound after that.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                UB.uploadClick(mActivity, Constant.AD_FEED_ID, "成语-首页", 0, 0);
                TToast.show(mContext, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-首页", 1, 1, 0);
                TToast.show(mContext, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-首页", 1, 0, code);

                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(mContext, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Elapsed time since render() was called is logged for both success and failure.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                TToast.show(mContext, "渲染成功");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Ads that are not download-type get no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(mActivity, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Shares mHasShowDownloadActive with the reward video listener, and nothing in
                // this listener resets it, so once set the toast may stay suppressed here.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(mActivity, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(mActivity, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(mActivity, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(mActivity, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(mActivity, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, a DislikeDialog is built from the ad's filter words, and without words
        // no dislike handling is set at all. Otherwise the SDK's default dislike popup is used.
        // Either way, picking a reason clears the ad container. The shown call passes false.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    TToast.show(mContext, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                TToast.show(mContext, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                TToast.show(mContext, "点击取消 ");
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A right answer's pending step is dropped with the screen. Only the express ad is
        // destroyed here. The reward video reference is not touched.
        handler.removeCallbacksAndMessages(null);
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * A back-key press opens the exit dialog and is consumed on ACTION_DOWN only. The matching
     * ACTION_UP and all other keys are returned as unhandled.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                new WordExitDialog(mActivity, 1, "成语", WordFragment.this).show(mActivity.getSupportFragmentManager(), "36");
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Message 1 means a right answer was shown a second ago. It moves times on by one. While
     * questions remain, a centred toast gives the count left; for example, 5 questions after the
     * first right answer leave "还差4题". It then shows the next question. After the last answer it
     * settles the round with idiom/idiom instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                times++;
                if (times < midLists.size()) {
                    Toast toast = Toast.makeText(mActivity, "答对啦,还差" + (midLists.size() - times) + "题可领取金币和红包哟~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 400);
                    toast.show();
                    // On the third right answer of every third round, a reward video is tried.
                    // Example: accumulatedTimes 2 gives (2 + 1) % 3 == 0, so the video shows if
                    // one is loaded; if not, openVideo only toasts and reloads. Either way the
                    // next question follows.
                    if (times == 3) {
                        if ((BaseApplication.accumulatedTimes + 1) % 3 == 0) {
                            openVideo();
                        }
                    }
                    next();
                } else {
                    HttpParams params = new HttpParams();
                    //1 翻倍
                    params.put("is_double", isDouble);
                    OKGoUtils.excutePost(mActivity, "idiom/idiom", params, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String json) {
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            // amount is read before rt, so both award branches use it. rt 0 pays
                            // gold and rt 1 pays cash; any other rt shows no dialog.
                            double amount = data.get("amount").getAsDouble();
                            int rt = data.get("rt").getAsInt();
                            if (rt == 0) {
                                // The gold total overwrites the global balance, and myGold keeps
                                // this round's amount.
                                BaseApplication.gold = data.get("total_amount").getAsInt();
                                myGold = amount;
                                WordAwardDialog wordAwardDialog = new WordAwardDialog(mActivity, 1, "成语", WordFragment.this);
                                wordAwardDialog.setGold(amount, BaseApplication.gold);
                                wordAwardDialog.show(mActivity.getSupportFragmentManager(), "11");
                            } else if (rt == 1) {
                                // The cash total is stored back into the global money string shown
                                // in tv_money2. myMoney keeps this round's amount for
                                // dakaihongbao.
                                BaseApplication.money2 = data.get("total_amount").getAsDouble() + "";
                                myMoney = amount;
                                WordAwardXJDialog wordAwardXJDialog = new WordAwardXJDialog(mActivity, 1, "成语", WordFragment.this);
                                wordAwardXJDialog.show(mActivity.getSupportFragmentManager(), "11");
                            }
                        }
                    });
                }
            }
        }
    };
    private int gold = 0;
    private int isDouble = 0;
    private double myGold = 0;
    private double myMoney = 0;

    @Override
    public void onDialogFinish() {
        mActivity.finish();
    }

    @Override
    public void onDialogFinish2() {
        BaseApplication.accumulatedTimes++;
        mActivity.recreate();
    }

    public void fanhui() {
        mActivity.finish();
    }

    public void videoToTip() {
        bottomAdapter.showTip();
    }

    /**
     * Opens the second cash dialog with the amount kept from the last rt 1 settlement, or 0 if
     * none has happened.
     */
    public void dakaihongbao() {
        WordAwardXJ2Dialog wordAwardXJ2Dialog = new WordAwardXJ2Dialog(mActivity, 1, "成语", WordFragment.this);
        wordAwardXJ2Dialog.setGold(myMoney);
        wordAwardXJ2Dialog.show(mActivity.getSupportFragmentManager(), "16");
    }

    /**
     * Posts to transfer/redpad and, on success, shows the cash-out dialog. The response body is
     * not read.
     */
    public void hbtixian() {
        HttpParams params = new HttpParams();
        OKGoUtils.excutePost(mActivity, "transfer/redpad", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                XJHBTixian2Dialog xjtx2Dialog = new XJHBTixian2Dialog(mActivity, 1, "签到");
                xjtx2Dialog.show(mActivity.getSupportFragmentManager(), "43");
            }
        });

    }

    /**
     * After the server accepts the upgrade, the local level goes up by one and req reloads the
     * questions. initData then shows the new level's image and name.
     */
    public void levelUp() {
        HttpParams params = new HttpParams();
        OKGoUtils.excutePost(mActivity, "idiom/upgrade", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                BaseApplication.level = BaseApplication.level + 1;
                req();
            }
        });
    }

    /**
     * Parks the round in BaseApplication and finishes the activity, so the next req restores it
     * instead of fetching. wordLists now refers to this same list object, not a copy.
     */
    public void fanhuiByWrong() {
        BaseApplication.isWordWrong = 1;
        BaseApplication.wordLists = midLists;
        BaseApplication.now_times = now_times;
        BaseApplication.times = times;
        BaseApplication.next_level_times = next_level_times;
        BaseApplication.is_redpad = is_redpad;
        mActivity.finish();
    }

    /**
     * Sways the view 10 pixels sideways and back each second, forever; the repeat is set on the
     * inner animation.
     */
    private void startShakeByViewzuoyou(View view) {

        Animation animation = new TranslateAnimation(
                0,
                10,
                0,
                0);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animationSet);
    }

    /**
     * Bobs the view 10 pixels down and back each second, forever, with the same drift initData
     * gives the level image.
     */
    private void startShakeByView(View view) {

        Animation animation = new TranslateAnimation(
                0,
                0,
                0,
                10);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animationSet);
    }
}
