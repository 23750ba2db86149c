/*
 * Runs a prize wheel screen. Each tap on the start image spends one of 100 spins, stores the used
 * count under "lottery" in the "user" preferences, turns the wheel image for three seconds, then
 * posts the result to a handler that opens a reward dialog. onDialogClick, the dialog callback,
 * either starts the next spin in auto mode or turns the start image back on, and five gift images
 * each open a one-time bonus dialog once enough spins are used. Each onStart loads a feed express
 * ad into a container and a reward video, which the handler plays when the remaining count is a
 * multiple of five. The click listeners, the handler and the dialog callback all share the fields
 * times, gold, fragment and resultFragment.
 */
package com.fenbelix.cyzqw.ui.earn;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseActivity;
import com.fenbelix.cyzqw.http.UB;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.fenbelix.cyzqw.widget.DislikeDialog;

import java.util.List;
import java.util.Random;

/**
 * @desc 转盘
 */
public class LotteryActivity extends BaseActivity implements DefaultDialogFragment.Dialogclick {
    /**
     * Application context set in initAd during onStart; ad callbacks and the used-up toast show
     * their toasts with it, so it is null until the first onStart.
     */
    private Context mContext;
    private static final String TAG = "FeedListActivity";
    /**
     * The feed ad now rendered into mExpressContainer; each new load replaces it, and onDestroy
     * destroys it.
     */
    private TTNativeExpressAd mTTAd;
    private FrameLayout mExpressContainer;
    /**
     * Set in initAd and again in the handler; loadExpressAd and loadAd both call through it, so it
     * must be set before either runs.
     */
    private TTAdNative mTTAdNative;
    /**
     * Reward video stored by loadAd's callback; the handler plays it once and then clears it, so a
     * later multiple-of-five spin gets a video only if another onStart has loaded a new one.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    private ImageView ivHuodongguize, ivZhuanpan, iv_go, ivAuto;
    private LinearLayout viewAuto;
    /**
     * Auto mode, on by default; while set, closing a result dialog in onDialogClick starts the
     * next spin at once.
     */
    private boolean isAuto = true;
    private ImageView ivLiwu1, ivLiwu2, ivLiwu3, ivLiwu4, ivLiwu5;
    /**
     * The dialog opened most recently, whether a spin result, a gift or a doubled reward;
     * onDialogClick dismisses whichever dialog this holds.
     */
    private DefaultDialogFragment fragment;
    // The last spin's result dialog (or its doubled reward), told apart from a gift's dialog.
    private DefaultDialogFragment resultFragment;

    /**
     * Both BaseActivity layout hooks return 0; the layout is set directly in onCreate instead.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Back finishes the activity and still hands the event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    private ProgressBar pbLiwu;
    private TextView tvTimes;
    /**
     * Spins left out of 100; the progress bar shows the spins used, 100 - times. init replaces the
     * starting 99 with the value derived from storage.
     */
    private int times = 99;
    /**
     * Assigned in initClickEvent after the start listener is attached but before any click can
     * run; the start and gift listeners read and write the "lottery" and "jiangli" keys through
     * it.
     */
    private ShareManager shareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanpan);

        // initView must run first, because init and the click wiring use the views it looks up.
        initView();
        init();

    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTimes = findViewById(R.id.tv_times);
        // The remaining-spins text keeps bobbing for as long as the screen is open.
        startShakeByView(tvTimes);

        ivZhuanpan = findViewById(R.id.iv_zhuanpan);
        ivHuodongguize = findViewById(R.id.iv_huodongguize);
        iv_go = findViewById(R.id.iv_go);
        ivAuto = findViewById(R.id.iv_auto);
        viewAuto = findViewById(R.id.view_auto);
        ivLiwu1 = findViewById(R.id.iv_liwu1);
        ivLiwu2 = findViewById(R.id.iv_liwu2);
        ivLiwu3 = findViewById(R.id.iv_liwu3);
        ivLiwu4 = findViewById(R.id.iv_liwu4);
        ivLiwu5 = findViewById(R.id.iv_liwu5);
        pbLiwu = findViewById(R.id.pb_liwu);

    }

    /**
     * A second handle on the same "user" preferences, used only by init to read the used count.
     */
    ShareManager sp;

    /**
     * Turns the stored used count into remaining spins. With nothing stored, 100 are left; a
     * stored "30" leaves 70 and sets the progress to 30. The click listeners are wired afterwards.
     */
    private void init() {
        sp = new ShareManager(this, "user");
        String usedTimes = sp.getShare("lottery");
        if (usedTimes.isEmpty()) {
            times = 100;
        } else {
            times = 100 - Integer.valueOf(usedTimes);
        }

        pbLiwu.setProgress(100 - times);
        tvTimes.setText("还有" + times + "次抽奖机会");
        initClickEvent();
    }

    boolean needPaint = true;

    /**
     * Runs on every onStart and rebuilds mTTAdNative, which loadAd then uses for the reward video
     * request.
     */
    private void initAd() {
        mContext = this.getApplicationContext();
        mExpressContainer = this.findViewById(R.id.express_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadExpressAd();
    }

    private void loadExpressAd() {
        mExpressContainer.removeAllViews();

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The ad width is asked for as the screen width in dp minus 25. For example, 1080 px at
        // density 3.0 gives 360 dp, so 335 is requested.
        int widthPixels = metrics.widthPixels;
        float density = metrics.density;

        //feed广告请求参数，宽度为屏幕宽度(dp)减去边距
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(Constant.AD_FEED_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((int) (widthPixels / density) - 25, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load is reported with the SDK error code, and the container is emptied
                // so no earlier ad stays on screen.
                UB.uploadView(LotteryActivity.this, Constant.AD_FEED_ID,
                        "成语ZQB-转盘-首页信息流", 0, 0, code);
                TToast.show(LotteryActivity.this, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1). It is kept in a field so
                // onDestroy can release it; the one loaded on an earlier start is released here.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // startTime marks the start of rendering; both render callbacks log the elapsed
                // milliseconds from it.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Limits the downloading toast to one per download. The feed ad and reward video download
     * listeners share this flag, and only the reward video's onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Attaches show, click and render callbacks that report to UB with the ad's request_id, then
     * the dislike handling. Only download-type ads also get a download listener, which toasts each
     * download state.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(mContext, "广告被点击");
                UB.uploadClick(LotteryActivity.this, Constant.AD_FEED_ID,
                        "成语ZQB-转盘-首页信息流", 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(mContext, "广告展示");
                UB.uploadView(LotteryActivity.this, Constant.AD_FEED_ID,
                        "成语ZQB-转盘-首页信息流", 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                UB.uploadView(LotteryActivity.this, Constant.AD_FEED_ID,
                        "成语ZQB-转盘-首页信息流", 1, 0, code, ad.getMediaExtraInfo().get("request_id") + "");
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(mContext, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                TToast.show(mContext, "渲染成功");
                // The rendered view replaces whatever the container holds, so it shows one feed ad
                // at a time.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(LotteryActivity.this, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(LotteryActivity.this, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(LotteryActivity.this, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(LotteryActivity.this, "下载失败，点击重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(LotteryActivity.this, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(LotteryActivity.this, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * The only call passes false, so the SDK's default dislike popup is used. On either path,
     * picking a reason empties the ad container. With customStyle, an ad without filter words gets
     * no dislike dialog.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> filterWords = ad.getFilterWords();
            if (filterWords == null || filterWords.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, filterWords);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    TToast.show(mContext, "点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(LotteryActivity.this, new TTAdDislike.DislikeInteractionCallback() {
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
    protected void onDestroy() {
        super.onDestroy();

        //释放资源
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Opens the doubled-reward dialog for a spin, showing twice the current gold; a win of 17
     * shows 34. It also becomes resultFragment, so closing it in auto mode chains the next spin.
     * After a result-1 spin, gold still holds an earlier value, because that branch sets none.
     */
    public void openDoubleDialog() {
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "turntable3");
        fragment.show(getSupportFragmentManager(), "1");
        fragment.setGold(gold * 2);
        resultFragment = fragment;
    }

    /**
     * Same as openDoubleDialog, but it is not recorded as resultFragment, so closing it re-enables
     * the start image and never starts an auto spin.
     */
    public void openDoubleDialog2() {
        fragment = new DefaultDialogFragment(this, DefaultDialogFragment.TYPE_DOUBLE, "cumulative_times3");
        fragment.show(getSupportFragmentManager(), "1");
        fragment.setGold(gold * 2);
    }

    /**
     * The last reward amount shown: spin wins set 10 to 29, gifts 20 to 29, and both double
     * dialogs show twice this value. It is 15 until some reward sets it.
     */
    private int gold = 15;

    private void initClickEvent() {
        ivHuodongguize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules dialog uses a custom layout whose cancel view is wired to close it.
                AlertDialog dialog = new AlertDialog.Builder(LotteryActivity.this).create();
                View view = View.inflate(LotteryActivity.this, R.layout.dialog_huodongguize, null);
                dialog.setView(view);
                dialog.show();
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Switches auto mode and swaps the icon to match. A spin already turning is unaffected,
        // because the flag is read only when a result dialog closes.
        viewAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuto) {
                    ivAuto.setImageResource(R.drawable.zhuanpan_auto_no);
                    isAuto = false;
                } else {
                    ivAuto.setImageResource(R.drawable.zhuanpan_auto_yes);
                    isAuto = true;
                }
            }
        });

        iv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (times > 0) {
                    // The start image stays disabled for the whole spin until onDialogClick or
                    // onStop turns it back on, so repeated taps cannot start overlapping spins.
                    iv_go.setClickable(false);
                    times--;
                    // The used count is saved before the wheel turns, so the spin stays counted
                    // even if the activity stops before its result appears.
                    shareManager.setShare("lottery", (100 - times) + "");
                    tvTimes.setText("还有" + times + "次抽奖机会");
                    pbLiwu.setProgress(100 - times);

                    Random random = new Random();
                    int result = random.nextInt(2);
                    // result is 0 or 1. The wheel ends at 1440 degrees (four full turns) or 1507
                    // (four turns plus 67). The same result is sent as the message below, so the
                    // result shown matches where the wheel stops.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivZhuanpan, "rotation", 0f, 1440 + (67 * result));
                    animator.setDuration(3000);
                    animator.start();

                    handler.sendEmptyMessageDelayed(result, 3000);
                } else {
                    // mContext is already set here, because onStart runs initAd before the screen
                    // takes taps.
                    Toast.makeText(mContext, "次数已经用完啦！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        shareManager = new ShareManager(this, "user");

        // Unlike the other gifts, this one checks no spin count, only the flag: it opens while
        // the stored flag is exactly "0" and writes "1".
        ivLiwu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareManager.getShare("jiangli1").equals("0")) {
                    shareManager.setShare("jiangli1", "1");
                    fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "cumulative_times3");
                    fragment.show(getSupportFragmentManager(), "0");
                    // Math.random() * 10 lies in [0, 10) and truncates to 0..9, so the gift is
                    // worth 20 to 29 gold.
                    gold = (int) (Math.random() * 10) + 20;
                    fragment.setGold(gold);
                }
            }
        });

        ivLiwu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiangli2 = shareManager.getShare("jiangli2");
                // Opens after more than 19 spins are used; times 80 means 20 used, which
                // qualifies. The flag is written to "1" before the dialog opens, so each gift
                // opens only once.
                if (100 - times > 19 && jiangli2.equals("0")) {
                    shareManager.setShare("jiangli2", "1");
                    fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "cumulative_times3");
                    fragment.show(getSupportFragmentManager(), "0");
                    gold = (int) (Math.random() * 10) + 20;
                    fragment.setGold(gold);
                }
            }
        });

        ivLiwu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiangli3 = shareManager.getShare("jiangli3");
                // Needs at least 50 spins used, that is times 50 or lower.
                if (100 - times > 49 && jiangli3.equals("0")) {
                    shareManager.setShare("jiangli3", "1");
                    fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "cumulative_times3");
                    fragment.show(getSupportFragmentManager(), "0");
                    gold = (int) (Math.random() * 10) + 20;
                    fragment.setGold(gold);
                }
            }
        });

        ivLiwu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiangli4 = shareManager.getShare("jiangli4");
                // Needs at least 80 spins used, that is times 20 or lower.
                if (100 - times > 79 && jiangli4.equals("0")) {
                    shareManager.setShare("jiangli4", "1");
                    fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "cumulative_times3");
                    fragment.show(getSupportFragmentManager(), "0");
                    gold = (int) (Math.random() * 10) + 20;
                    fragment.setGold(gold);
                }
            }
        });

        ivLiwu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiangli5 = shareManager.getShare("jiangli5");
                // Needs all 100 spins used, so times must be 0.
                if (100 - times > 99 && jiangli5.equals("0")) {
                    shareManager.setShare("jiangli5", "1");
                    fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "cumulative_times3");
                    fragment.show(getSupportFragmentManager(), "0");
                    gold = (int) (Math.random() * 10) + 20;
                    fragment.setGold(gold);
                }
            }
        });

    }

    /**
     * Receives each spin's result three seconds after the spin starts; msg.what is the 0 or 1
     * random result sent with the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // times was already lowered for this spin, so the video comes on the spins that leave
            // 95, 90 and so on down to 0. The first spin from 100 leaves 99 and shows none.
            if (times % 5 == 0) {
                TTAdManager ttAdManager = TTAdManagerHolder.get();
                //step3:创建TTAdNative对象
                mTTAdNative = ttAdManager.createAdNative(LotteryActivity.this);
                if (mttRewardVideoAd != null) {
                    //step4:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(LotteryActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    Toast.makeText(LotteryActivity.this, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            if (msg.what == 0) {
                fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.TYPE_KIND1, "turntable3");
                fragment.show(getSupportFragmentManager(), "0");
                // (int) (Math.random() * 20) is 0..19, so a result-0 win is 10 to 29 gold.
                gold = (int) (Math.random() * 20) + 10;
                fragment.setGold(gold);
            } else if (msg.what == 1) {
                // Result 1 opens the other dialog type and sets no gold, so gold keeps its earlier
                // value.
                fragment = new DefaultDialogFragment(LotteryActivity.this, DefaultDialogFragment.type_KIND2, "turntable3");
                fragment.show(getSupportFragmentManager(), "1");
            }
            // Marks this dialog as a spin result, so that closing it lets onDialogClick chain the
            // next auto spin.
            resultFragment = fragment;
        }
    };


    /**
     * After a result dialog closes, auto mode starts the next spin at once and keeps going until
     * times reaches 0, also after a video has stopped the wheel. Otherwise the start button is
     * turned back on. A gift dialog closed while the wheel still turns leaves that spin to finish,
     * and one closed while the wheel is idle spins nothing.
     */
    @Override
    public void onDialogClick() {
        fragment.dismiss();
        // A pending result message means a wheel is still turning and its own dialog will follow,
        // so nothing else happens on this close.
        if (handler.hasMessages(0) || handler.hasMessages(1)) {
            return;
        }
        // The comparison with resultFragment tells a spin or doubled result apart from a gift
        // dialog. The steps below repeat the start button's steps while the button stays disabled.
        if (isAuto && times > 0 && fragment == resultFragment) {
            times--;
            shareManager.setShare("lottery", (100 - times) + "");
            tvTimes.setText("还有" + times + "次抽奖机会");
            pbLiwu.setProgress(100 - times);

            Random random = new Random();
            int result = random.nextInt(2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivZhuanpan, "rotation", 0f, 1440 + (67 * result));
            animator.setDuration(3000);
            animator.start();

            handler.sendEmptyMessageDelayed(result, 3000);
        } else {
            // Reached in manual mode, when no spins are left, or after a gift dialog; all three
            // give control back to the start image.
            iv_go.setClickable(true);
        }

    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs every time the screen comes back, reloading both the feed ad and a fresh reward video.
     * initAd must come first, because loadAd uses the mTTAdNative it creates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initAd();
        loadAd();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dropping pending messages cancels the result dialog of a spin that is still turning;
        // that spin stays counted, and the start image is turned back on for the next visit.
        handler.removeCallbacksAndMessages(null);
        iv_go.setClickable(true);
    }

    /**
     * Moves the view 10 px down over one second and back again, with no end; REVERSE with an
     * INFINITE count makes each pass alternate direction.
     */
    private void startShakeByView(View v) {
        //该方法使用纯代码实现

        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 10f);
        translateAnimation.setDuration(1000);//时间
        translateAnimation.setRepeatMode(Animation.REVERSE);//重复的方式
        translateAnimation.setRepeatCount(Animation.INFINITE);//播放无限次
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.setRepeatMode(Animation.REVERSE);

        v.startAnimation(animationSet);
    }

    /**
     * Requests a vertical reward video for later use. Only onRewardVideoAdLoad stores it in
     * mttRewardVideoAd, which the handler reads, so there is no video to play until that callback
     * has run. A failed load leaves the field unchanged.
     */
    private void loadAd() {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                UB.uploadView(LotteryActivity.this, Constant.AD_REWARD_ID,
                        "成语ZQB-转盘-激励视频", 0, 0, code);
                TToast.show(LotteryActivity.this, message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                TToast.show(LotteryActivity.this, "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(LotteryActivity.this, "rewardVideoAd loaded");
                // Storing the ad makes it the one the handler plays on the next multiple-of-five
                // spin.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(LotteryActivity.this, "rewardVideoAd show");
                        // Shows, bar clicks and video errors are reported to UB with the ad's
                        // request_id, in the same way as the feed ad.
                        UB.uploadView(LotteryActivity.this, Constant.AD_REWARD_ID,
                                "成语ZQB-转盘-激励视频", 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(LotteryActivity.this, Constant.AD_REWARD_ID,
                                "成语ZQB-转盘-激励视频", 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                        TToast.show(LotteryActivity.this, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(LotteryActivity.this, "rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        TToast.show(LotteryActivity.this, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(LotteryActivity.this, "rewardVideoAd error");
                        UB.uploadView(LotteryActivity.this, Constant.AD_REWARD_ID,
                                "成语ZQB-转盘-激励视频", 1, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verification result is only toasted; this callback grants no gold.
                        TToast.show(LotteryActivity.this, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(LotteryActivity.this, "rewardVideoAd has onSkippedVideo");
                    }
                });


                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting the shared flag lets the next download show the downloading
                        // toast again, for both the feed ad and this video.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(LotteryActivity.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(LotteryActivity.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(LotteryActivity.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(LotteryActivity.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(LotteryActivity.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

        });
    }

}
