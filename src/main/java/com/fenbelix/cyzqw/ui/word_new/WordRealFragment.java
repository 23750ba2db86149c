/*
 * A fragment that runs a timed round of four-character questions against a shared five-minute
 * countdown. The round starts in init: it starts the timer, calls req to fetch the question list
 * and preloads a reward video. initQues shows the question at index times with one character
 * blanked and puts the answer and the other option on the two buttons in random order. A correct
 * tap posts message 1 to handler, which moves times on and either shows the next question or
 * cancels the timer and opens the finish dialog. The timeout dialog, isReBack and isChaoshi tie
 * the countdown to onResume, and onDestroy reports a result through fanhui2 unless isReq is
 * already set.
 */
package com.fenbelix.cyzqw.ui.word_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.http.UB;
import com.fenbelix.cyzqw.pojo.Judge;
import com.fenbelix.cyzqw.ui.mine.LoginActivity;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealChaoshiDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealExitDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealFinishDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealJinBiDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealTiliiDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRealWrongDialog;
import com.fenbelix.cyzqw.util.BackgroundMusic;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.fenbelix.cyzqw.widget.DislikeDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each instance runs one round; newInstance takes no arguments, so the questions come from the
 * server and the gold, level and login values come from BaseApplication statics.
 */
public class WordRealFragment extends BaseFragment {

    private FrameLayout mExpressContainer;
    private ImageView ivHome, iv_hongbao80, iv_renwu, iv5, iv6;
    private CountDownTimer countDownTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms. The CountDownTimer reads this value once, when init builds it;
     * later assignments do not change that timer's length.
     */
    private long leftTime = 5 * 60 * 1000;
    /**
     * isReBack is set when the timeout dialog opens so onResume restarts the countdown. isReq
     * means a result or reward has been handled, so onDestroy and fanhui2 skip the report.
     * isChaoshi records a timeout that hit while the state was saved.
     */
    private boolean isRe = false, isReBack = false, isReq = false, isChaoshi = false;
    private TextView tvGold, tvMoney, tvTrans, tvCountTime;
    private ArrayList<Judge> lists;
    /**
     * Zero-based index into lists of the question on screen; after handler increments it, it is
     * also the count of questions done, shown as "times/size" and used as progress.
     */
    private int times = 0;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tvTimes;
    /**
     * Text and answer of the question on screen, refreshed by initQues and passed to the wrong and
     * timeout dialogs.
     */
    String ques = "", ans = "";
    private ProgressBar pb;
    private TTNativeExpressAd mTTAd;
    private Context mContext;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    Random random;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_real;
    }

    @Override
    protected void lazyLoad() {

    }

    public static WordRealFragment newInstance() {
        return new WordRealFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mExpressContainer = view.findViewById(R.id.express_container);
        ivHome = view.findViewById(R.id.iv_home);
        iv_renwu = view.findViewById(R.id.iv_renwu);
        iv_hongbao80 = view.findViewById(R.id.iv_hongbao80);
        // Starts an endless up-and-down bob on the red-packet image; startShakeByView2 never stops
        // it.
        startShakeByView2(iv_hongbao80);
        // The level's image is loaded only when levelConfigs holds an entry for BaseApplication.level.
        if (BaseApplication.levelConfigs.size() > BaseApplication.level) {
            Glide.with(mActivity).load(BaseApplication.levelConfigs.get(BaseApplication.level).getImg()).into(iv_renwu);
        }
        tvGold = view.findViewById(R.id.tv_money1);
        tvMoney = view.findViewById(R.id.tv_money2);
        tvTrans = view.findViewById(R.id.tv_tixian1);
        tvCountTime = view.findViewById(R.id.tv_counttime);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        tv6 = view.findViewById(R.id.tv6);
        iv6 = view.findViewById(R.id.iv6);
        iv5 = view.findViewById(R.id.iv5);
        tvTimes = view.findViewById(R.id.tv_times);
        pb = view.findViewById(R.id.pb_progressbar);
        tvTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens TixianActivity only for a logged-in user; otherwise it goes to the
                // login screen.
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(mActivity, TixianActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WordRealExitDialog(mActivity, 1, "word", WordRealFragment.this).show(mActivity.getSupportFragmentManager(), "35");
            }
        });

    }

    @Override
    protected void init(View view) {
        lists = new ArrayList<>();
        random = new Random();
        tvGold.setText(BaseApplication.gold + "");
        DecimalFormat df = new DecimalFormat("0.00");
        // Gold is shown as money at 10000 gold per unit with two decimals, e.g. 25000 gold gives
        // 25000 / 10000f = 2.5, formatted "￥2.50".
        tvMoney.setText("￥" + df.format(BaseApplication.gold / 10000f));
        startShakeByView2(tvMoney);
        // Ticks once per second. The label shows whole seconds left, so 299500 ms remaining gives
        // 299500 / 1000 = 299.
        countDownTimer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = millisUntilFinished / 1000;
                tvCountTime.setText(secondsLeft + "秒");
            }

            @Override
            public void onFinish() {
                // Once the state is saved (the page is in the background) no dialog can be shown:
                // onResume calls onFinish again when the page comes back.
                if (isStateSaved()) {
                    isChaoshi = true;
                    return;
                }
                isReBack = true;
                WordRealChaoshiDialog dialog = new WordRealChaoshiDialog(mActivity, 1, "word", WordRealFragment.this);
                dialog.setQues(ques, ans);
                dialog.show(mActivity.getSupportFragmentManager(), "45");
            }
        };
        // The countdown starts before the questions arrive, so network time counts against the
        // five minutes.
        countDownTimer.start();
        req();
        // Preloads a reward video so openVideo has an ad ready when the round reaches question
        // sixteen.
        loadVideoAd();

    }

    /**
     * 请求题目
     */
    private void req() {
        HttpParams params = new HttpParams();
        // The response body is parsed as a JSON object whose "data" array is read into Judge
        // items.
        OKGoUtils.excutePost(mActivity, "idiom/judge_question", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String response) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                ArrayList<Judge> questions = gson.fromJson(jsonObject.getAsJsonArray("data"), new TypeToken<ArrayList<Judge>>() {
                }.getType());
                // The list is replaced and the first question shown only when the server returns
                // at least one item; otherwise lists keeps its old contents and no question is
                // drawn.
                if (questions != null && questions.size() > 0) {
                    lists.clear();
                    lists.addAll(questions);
                    initQues();
                }
                // Runs whether or not questions came back, so with an empty first reply the
                // counter reads "0/0".
                initData();
            }
        });
    }

    /**
     * One-shot flag: the next initQues marks the wrong option's frame with real_wrong2 and then
     * clears it, so only one question is affected per markGaoliang call.
     */
    private boolean gaoliang = false;

    /**
     * 高亮
     */
    public void markGaoliang() {
        gaoliang = true;
    }

    /**
     * 出题
     */
    public void initQues() {
        // Requires times < lists.size(); handler checks this before it calls here, and req calls
        // here only after filling the list.
        Judge judge = lists.get(times);
        if (judge != null) {
            // 0 or 1 with equal odds: 1 puts the answer on tv5 and the tip on tv6, 0 swaps them,
            // so the right answer's side changes from question to question.
            int isFirstRight = random.nextInt(2);
            ques = judge.getQuestion();
            ans = judge.getAnswer();
            // Each of the first four characters is blanked when it equals ans as a one-character
            // string, e.g. question "ABCD" with answer "C" shows A, B, blank, D. The question must
            // have at least four characters or charAt throws.
            tv1.setText(String.valueOf(ques.charAt(0)).equals(ans) ? "" : ques.charAt(0) + "");
            tv2.setText(String.valueOf(ques.charAt(1)).equals(ans) ? "" : ques.charAt(1) + "");
            tv3.setText(String.valueOf(ques.charAt(2)).equals(ans) ? "" : ques.charAt(2) + "");
            tv4.setText(String.valueOf(ques.charAt(3)).equals(ans) ? "" : ques.charAt(3) + "");
            if (isFirstRight == 1) {
                // With the answer on tv5, the marked frame is iv6, the one behind the wrong
                // option.
                if (gaoliang) {
                    iv5.setImageResource(R.drawable.word_bg_word);
                    iv6.setImageResource(R.drawable.real_wrong2);
                    gaoliang = false;
                } else {
                    iv5.setImageResource(R.drawable.word_bg_word);
                    iv6.setImageResource(R.drawable.word_bg_word);
                }
                // Listeners are set again for every question, so each tap uses the current
                // question's layout and not an earlier one.
                tv5.setText(judge.getAnswer());
                tv6.setText(judge.getTips());
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A correct tap fills in all four characters, blank included, shakes them,
                        // then queues the advance (one only: a second tap replaces the queued one).
                        tv1.setText(ques.charAt(0) + "");
                        tv2.setText(ques.charAt(1) + "");
                        tv3.setText(ques.charAt(2) + "");
                        tv4.setText(ques.charAt(3) + "");
                        startShakeByView(tv1);
                        startShakeByView(tv2);
                        startShakeByView(tv3);
                        startShakeByView(tv4);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }
                });
                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A wrong pick opens the wrong dialog with the current question and
                        // answer; it does not post message 1, so times stays where it is.
                        WordRealWrongDialog dialog = new WordRealWrongDialog(mActivity, 1, "word", WordRealFragment.this);
                        dialog.setQues(ques, ans);
                        dialog.show(mActivity.getSupportFragmentManager(), "23");
                    }
                });
            } else {
                // Mirror of the branch above: the answer is on tv6, so the marked frame is iv5.
                if (gaoliang) {
                    iv5.setImageResource(R.drawable.real_wrong2);
                    iv6.setImageResource(R.drawable.word_bg_word);
                    gaoliang = false;
                } else {
                    iv6.setImageResource(R.drawable.word_bg_word);
                    iv5.setImageResource(R.drawable.word_bg_word);
                }
                tv5.setText(judge.getTips());
                tv6.setText(judge.getAnswer());
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WordRealWrongDialog dialog = new WordRealWrongDialog(mActivity, 1, "word", WordRealFragment.this);
                        dialog.setQues(ques, ans);
                        dialog.show(mActivity.getSupportFragmentManager(), "23");
                    }
                });
                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv1.setText(ques.charAt(0) + "");
                        tv2.setText(ques.charAt(1) + "");
                        tv3.setText(ques.charAt(2) + "");
                        tv4.setText(ques.charAt(3) + "");
                        startShakeByView(tv1);
                        startShakeByView(tv2);
                        startShakeByView(tv3);
                        startShakeByView(tv4);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }
                });
            }
        }
    }


    /**
     * The Handler is built on the main thread when the fragment is created, so handleMessage runs
     * on the UI thread and can touch the views. Its only sender is the two-second delayed message
     * 1 from a correct tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before the increment, so the video opens when the sixteenth question (index
            // 15) is answered correctly.
            if (times == 15) {
                openVideo();
            }
            times++;
            tvTimes.setText(times + "/" + lists.size());
            pb.setProgress(times);
            // With 20 questions, answering index 19 makes times 20, which is not below 20, so the
            // countdown stops and the finish dialog opens instead of drawing a question.
            if (times < lists.size()) {
                initQues();
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                new WordRealFinishDialog(mActivity, 1, "word", WordRealFragment.this).show(mActivity.getSupportFragmentManager(), "25");
            }
        }
    };

    private void initData() {
        // Called after every req reply to set the counter, e.g. "0/20" for a new list of twenty.
        tvTimes.setText(times + "/" + lists.size());
    }

    /**
     * Public, so the dialogs it is handed to can also call it. On false it only shows a toast and
     * asks for another load.
     */
    public boolean openVideo() {
        // The shown ad is dropped right away so the same instance is never shown twice, and the
        // next one is preloaded. Answers whether the video was shown.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
            loadVideoAd();
            return true;
        } else {
            Toast.makeText(mActivity, "视频正在加载，请稍后再试", Toast.LENGTH_SHORT).show();
            loadVideoAd();
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WordRealFragment");
        // The root view must hold focus to receive key events, which is what lets backListener
        // catch the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(backListener);
        if (!BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).resumeBackgroundMusic();
        }
        // After a timeout dialog, coming back restarts the timer. CountDownTimer.start runs again
        // for the full length given when init built it.
        if (isReBack) {
            isReBack = false;
            leftTime = 5 * 60 * 1000;
            countDownTimer.start();
        }
        // A timeout that happened while the state was saved is replayed now that a dialog can be
        // shown.
        if (isChaoshi) {
            isChaoshi = false;
            countDownTimer.onFinish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WordRealFragment");
        // Music is paused only if it is playing, and onResume resumes it only if it is not, so the
        // two calls stay paired.
        if (BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).pauseBackgroundMusic();
        }
    }

    //返回键
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN opens the exit dialog, so one press gives one dialog; returning
            // true consumes the key and keeps the activity from closing.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                new WordRealExitDialog(mActivity, 1, "word", WordRealFragment.this).show(mActivity.getSupportFragmentManager(), "35");
                return true;
            } else {
                return false;
            }
        }
    };

    private void loadVideoAd() {
        // A new loader is created on each call; openVideo calls this after every show, so at most
        // one preloaded ad is kept in mttRewardVideoAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        //step4:创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is reported with the error code and shown as a toast;
                // mttRewardVideoAd stays as it was, so openVideo keeps reporting no video.
                UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语辨真伪-激励", 0, 0, code);
                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                TToast.show(mActivity, "rewardVideoAd loaded");
                // Stored for openVideo, which clears it after one show.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // The request_id taken from the ad's media extra info goes with the show,
                        // click and error reports, so those events can be matched to one ad.
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语辨真伪-激励", 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
                        TToast.show(mActivity, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语辨真伪-激励", 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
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
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "成语ZQB-成语辨真伪-激励", 1, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                        TToast.show(mActivity, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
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
                        // mHasShowDownloadActive is shared with the feed-ad download listener; it
                        // is reset here on idle, so the "downloading" toast appears once per
                        // download run.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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


        });

    }


    /**
     * Set on the first onDownloadActive so the progress toast is not repeated on every progress
     * callback.
     */
    private boolean mHasShowDownloadActive = false;


    private void initAd() {
        // mContext, which the feed-ad listener toasts use, is set here.
        mContext = mActivity.getApplicationContext();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        loadExpressAd();
    }

    /**
     * 拉取信息流广告
     */
    private void loadExpressAd() {
        // Clears any earlier ad view before a new request, so the container shows at most one feed
        // ad.
        mExpressContainer.removeAllViews();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is turned into dp and 25 dp taken off, e.g. 1080 px at density 3 gives 1080 /
        // 3 - 25 = 335 dp.
        float screenWidthInPx = dm.widthPixels;
        float density = dm.density;
        //step4:创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_FEED_ID) //广告id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize((int) (screenWidthInPx / density) - 25, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //step5:请求广告，加载到广告后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-首页", 0, 0, code);
                TToast.show(mActivity, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container empty, since it was cleared before
                // the request.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // startTime is read by the render callbacks to log how many milliseconds rendering
                // took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                UB.uploadClick(mActivity, Constant.AD_FEED_ID, "成语-辨真假", 0, 0);
                TToast.show(mContext, "广告被点击");

            }

            @Override
            public void onAdShow(View view, int type) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-辨真假", 1, 1, 0);
                TToast.show(mContext, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                UB.uploadView(mActivity, Constant.AD_FEED_ID, "成语-辨真假", 1, 0, code);
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(mContext, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                TToast.show(mContext, "渲染成功");
                // The rendered view replaces anything already in the container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // The download listener is attached only to ads whose interaction type is download; the
        // others return here with just the interaction and dislike handlers set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(mActivity, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The only call shown passes false, so the SDK's default dislike popup is used and the
        // custom DislikeDialog branch is not reached.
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
                    //点击后，移除广告展示
                    TToast.show(mContext, "点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认dislike弹出样式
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


    private long startTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving without a reward or an earlier report sends success 0 through fanhui2; jiangli
        // and fanhui2 both set isReq, so this sends nothing after either of them.
        if (!isReq) {
            fanhui2();
        }
        // The feed ad and the timer are released here; the timer is also set to null so this code
        // does not cancel it twice.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Drops any pending advance message so handleMessage cannot run on views of a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 返回，强制完成
     */
    public void fanhui2() {
        // isReq makes the report go out at most once, whether it comes from a dialog or from
        // onDestroy.
        if (!isReq) {
            isReq = true;
            HttpParams params = new HttpParams();
            params.put("success", 0);
            // The reply is ignored; only the request matters.
            OKGoUtils.excutePost(mActivity, "idiom/judge", params, 1, new StrCallBack() {
                @Override
                public void requestOk(String response) {

                }
            });
        }
    }

    /**
     * 直接返回
     */
    public void fanhui() {
        mActivity.finish();
    }

    /**
     * 显示奖励弹窗
     */
    public void jiangli(int num) {
        // Setting isReq here stops onDestroy from also reporting a forced finish. A num of 0 opens
        // the WordRealTiliiDialog; any other value opens the gold dialog with num passed to it.
        isReq = true;
        if (num == 0) {
            new WordRealTiliiDialog(mActivity, 1, "word", this).show(mActivity.getSupportFragmentManager(), "29");
        } else {
            WordRealJinBiDialog dialog = new WordRealJinBiDialog(mActivity, 1, "word", this);
            dialog.setData(num);
            dialog.show(mActivity.getSupportFragmentManager(), "25");
        }
    }

    /**
     * 震动功能相关代码
     */
    private void startShakeByView(View view) {
        // Moves the view vertically from -15 to 15 px in 200 ms; four reverse repeats give five
        // passes, 1000 ms in all, which ends before the 2000 ms advance delay.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -15,
                Animation.ABSOLUTE, 15);//位移动画
        translateAnimation.setDuration(200);//播放时间
        translateAnimation.setRepeatMode(Animation.REVERSE);//重复模式:回放
        translateAnimation.setRepeatCount(4);//重复次数
        view.startAnimation(translateAnimation);
    }

    private void startShakeByView2(View view) {
        // Slides the view 10 px down over one second and back, without end; the AnimationSet
        // wrapper holds this single animation.
        Animation mShowAction = new TranslateAnimation(0, 0, 0, 10);
        mShowAction.setDuration(1000);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setRepeatCount(Animation.INFINITE);
        //动画集合
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(mShowAction);
        set.setRepeatMode(Animation.REVERSE);
        view.startAnimation(set);
    }

    /**
     * 重新开始
     */
    public void chongxinkaishi() {
        // Resets the question index and progress and refetches. The countdown is not restarted here.
        leftTime = 5 * 60 * 1000;
        times = 0;
        pb.setProgress(0);
        // When the reply has questions, req replaces the list, shows question 0 and resets the
        // counter through initData.
        req();
    }
}
