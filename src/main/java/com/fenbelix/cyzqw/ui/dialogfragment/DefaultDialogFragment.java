/*
 * Shows a non-cancellable reward dialog whose layout and behaviour depend on type, reports the
 * gold award to the server, and places a feed ad under it. onViewCreated binds the views, starts a
 * short countdown that swaps the countdown text for a close icon, calls requestLottery (through
 * initData or directly), and loads the feed ad; types 1 and 3 also preload a rewarded video. When
 * that video's reward is verified, isDoubleBack is set, and the next onStart dismisses the dialog
 * and asks the host chosen by which to open its doubling dialog. Close clicks go to the
 * Dialogclick callback on the host fragment if one was given, otherwise on the context.
 */
package com.fenbelix.cyzqw.ui.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenbelix.cyzqw.BaseApplication;
import com.fenbelix.cyzqw.Constant;
import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.base.BaseFragment;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.http.UB;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.MyWebViewActivity;
import com.fenbelix.cyzqw.ui.earn.EarnFragment;
import com.fenbelix.cyzqw.ui.earn.EggDetailActivity;
import com.fenbelix.cyzqw.ui.earn.LotteryActivity;
import com.fenbelix.cyzqw.ui.note.EntryAddActivity;
import com.fenbelix.cyzqw.ui.scratch.ScratchDetailActivity;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.fenbelix.cyzqw.widget.DislikeDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DefaultDialogFragment extends MDialogFragment {
    /**
     * Layout and behaviour selector alongside TYPE_KIND1 (1) and type_KIND2 (2); the value 3 binds
     * the same views as type 1 but reports with is_double set to 1.
     */
    public static int TYPE_DOUBLE = 3;
    private View mRootView;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvCoin;
    private TextView tvJinBi;
    private TextView tvTip;
    private TextView tvDouble, tvCheck;
    private ImageView ivLingqu;
    private ImageView tvSign1, tvSign2, tvSign3, tvSign4, tvSign5, tvSign6, tvSign7;
    /**
     * Labels passed with the ad id to every UB view and click report, one for the rewarded video
     * and one for the feed ad.
     */
    private String videoUpStr = "成语ZQB-转盘-翻倍激励视频";
    private String feedUpStr = "成语ZQB-转盘-弹框信息流";
    private int type = 1;
    /**
     * Sent to the server as the report "type" and used to pick which host gets the result in
     * requestLottery and onStart.
     */
    private String which = "unknown";
    private BaseFragment fragment = null;
    private TextView tvClose;
    /**
     * Award shown and reported; the constructors overwrite this default with a random value, and
     * setGold or type 2 can replace it.
     */
    int gold = 10;
    /**
     * Seconds left on the close countdown: with 2, the text reads "2" at one second and "1" at two
     * seconds, and at three seconds the close icon appears.
     */
    int count = 2;
    private Context context;
    /**
     * Drives the countdown by rescheduling itself once a second until count reaches zero; it
     * ignores the message code, so each queued message advances the count.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (count == 0) {
                tvClose.setVisibility(View.INVISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                return;
            }

            tvClose.setText("" + count);
            count--;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * The constructors keep the host context for inflation, system services, casts and toasts;
     * Math.random() is in [0,1), so gold ends up between 20 and 39 inclusive.
     */
    public DefaultDialogFragment(Context context, int type, String which) {
        this.context = context;
        this.type = type;
        this.which = which;
        gold = (int) (Math.random() * 20 + 20);
    }

    /**
     * Same as the other constructor, but also keeps the host fragment, which takes over
     * Dialogclick callbacks and receives the water and sign results and doubling requests.
     */
    public DefaultDialogFragment(Context context, int type, String which, BaseFragment fragment) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.fragment = fragment;
        gold = (int) (Math.random() * 20 + 20);
    }

    /**
     * Set only by onRewardVerify; checked in onStart to decide whether to swap this dialog for the
     * host's doubling dialog.
     */
    boolean isDoubleBack = false;

    /**
     * Needed so the framework can recreate the fragment; this path leaves context null, which
     * onCreate handles.
     */
    public DefaultDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style so the dialog shows only the inflated layout.
        this.setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
        if (context == null) {//系统重建时走无参构造：上下文、类型、来源和金币都已丢失（金币已上报过），直接关掉
            dismiss();
        }

    }

    /**
     * Posts the award to "idiom/report" with type, gold and is_double. For "water_extra" is_double
     * is forced to 0. For "entry" with is_double 1 the gold field itself doubles before sending,
     * e.g. 30 becomes 60.
     */
    private void requestLottery(int isDouble) {

        if (which.equals("water_extra")) {
            isDouble = 0;
        }
        if (isDouble == 1 && which.equals("entry")) {
            gold = gold * 2;
        }
        HttpParams params = new HttpParams();
        params.put("type", which);
        params.put("gold", gold);
        params.put("is_double", isDouble);
        OKGoUtils.excutePost(context, "idiom/report", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String msg) {

                // The response is expected to carry data.gold (new total) and data.finish; only
                // "water" and "sign" pass them on to the host fragment, and every other source
                // ignores the reply.
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(msg, JsonObject.class);
                JsonObject data = jsonObject.getAsJsonObject("data");
                int totalGold = data.get("gold").getAsInt();
                int finish = data.get("finish").getAsInt();

                if (which.equals("water")) {
                    ((EarnFragment) fragment).initFromDialog(totalGold, finish, which);
                } else if (which.equals("sign")) {
                    ((EarnFragment) fragment).initFromDialog(totalGold, finish, which);
                }
            }
        });
    }

    /**
     * Receives the dialog context in initFeedAd; the ad listeners use it for their toasts.
     */
    private Context mContext;
    private FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    private TTNativeExpressAd mTTAd;
    private long startTime = 0;

    /**
     * Sign-in icons in day order; filled in initData so the stored day count can index them.
     */
    ArrayList<ImageView> tvLists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused if onCreateView runs again; type 2 uses the
        // second layout and every other type uses the default one.
        if (mRootView == null) {
            if (type == TYPE_KIND1) {
                mRootView = inflater.inflate(R.layout.dialog_default, container, false);
            } else if (type == type_KIND2) {
                mRootView = inflater.inflate(R.layout.dialog_default2, container, false);
            } else {

                mRootView = inflater.inflate(R.layout.dialog_default, container, false);
            }
            getDialog().setCancelable(false); //点击屏幕或物理返回键，dialog不消失
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {       // 屏蔽返回键
                        return true;
                    } else {
                        return false;
                    }

                }
            });
        }

        // Sizes the window on every call: 80% of the screen width, e.g. 864 px on a 1080 px
        // screen, with wrapped height, centred, a transparent background and 60 px of vertical
        // padding on the decor view.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 60, 0, 60);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (widthPixels * 0.8); //先获取当前的layoutParams,修改width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return mRootView;
    }

    /**
     * These are plain static ints; changing them at run time changes which layout and branch every
     * dialog instance takes.
     */
    public static int type_KIND2 = 2;
    public static int TYPE_KIND1 = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mExpressContainer = view.findViewById(R.id.express_container);
        // Created before the type branches because initData calls loadVideoAd, which needs this
        // loader.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        ivClose = view.findViewById(R.id.iv_dialog_close);
        tvClose = view.findViewById(R.id.tv_dialog_close);

        // First countdown tick after one second; onStop removes pending ticks.
        handler.sendEmptyMessageDelayed(1, 1000);

        if (type == TYPE_KIND1) {
            tvTitle = view.findViewById(R.id.tv_dialog_title);
            tvCoin = view.findViewById(R.id.tv_dialog_coin);
            tvJinBi = view.findViewById(R.id.tv_dialog_jinbi);
            tvTip = view.findViewById(R.id.tv_dialog_tip);
            tvDouble = view.findViewById(R.id.tv_dialog_double);
            tvCheck = view.findViewById(R.id.tv_dialog_check);
            // Opens the web page at BaseApplication.banner_url over the dialog without closing it.
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyWebViewActivity.class);
                    intent.putExtra("url", BaseApplication.banner_url);
                    startActivity(intent);
                }
            });
            tvDouble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the preloaded rewarded video at most once: the reference is cleared
                    // after showing, and taps before onRewardVideoAdLoad do nothing.
                    if (mttRewardVideoAd != null) {

                        mttRewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                    }
                }
            });
            tvSign1 = view.findViewById(R.id.tv_qiandao1);
            tvSign2 = view.findViewById(R.id.tv_qiandao2);
            tvSign3 = view.findViewById(R.id.tv_qiandao3);
            tvSign4 = view.findViewById(R.id.tv_qiandao4);
            tvSign5 = view.findViewById(R.id.tv_qiandao5);
            tvSign6 = view.findViewById(R.id.tv_qiandao6);
            tvSign7 = view.findViewById(R.id.tv_qiandao7);
            initData();
        } else if (type == type_KIND2) {
            // Type 2 has no gold or sign-in views; its button closes the dialog and opens the
            // banner page.
            ivLingqu = view.findViewById(R.id.iv_dialog_lingqu);
            ivLingqu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(context, MyWebViewActivity.class);
                    intent.putExtra("url", BaseApplication.banner_url);
                    startActivity(intent);
                }
            });
            // Type 2 always reports zero gold without doubling, whatever the constructor or
            // setGold chose.
            gold = 0;
            requestLottery(0);
        } else if (type == TYPE_DOUBLE) {
            tvTitle = view.findViewById(R.id.tv_dialog_title);
            tvCoin = view.findViewById(R.id.tv_dialog_coin);
            tvJinBi = view.findViewById(R.id.tv_dialog_jinbi);
            tvTip = view.findViewById(R.id.tv_dialog_tip);
            tvDouble = view.findViewById(R.id.tv_dialog_double);
            tvCheck = view.findViewById(R.id.tv_dialog_check);
            // Type 3 hides the web link and turns the double button into a plain acknowledgement
            // that goes to the same Dialogclick callback as the close icon.
            tvCheck.setVisibility(View.GONE);
            tvDouble.setText("我知道了");
            tvDouble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment == null) {
                        ((Dialogclick) context).onDialogClick();
                    } else {
                        ((Dialogclick) fragment).onDialogClick();
                    }
                }
            });
            tvSign1 = view.findViewById(R.id.tv_qiandao1);
            tvSign2 = view.findViewById(R.id.tv_qiandao2);
            tvSign3 = view.findViewById(R.id.tv_qiandao3);
            tvSign4 = view.findViewById(R.id.tv_qiandao4);
            tvSign5 = view.findViewById(R.id.tv_qiandao5);
            tvSign6 = view.findViewById(R.id.tv_qiandao6);
            tvSign7 = view.findViewById(R.id.tv_qiandao7);
            initData();
        }

        // The host (fragment if given, else context) must implement Dialogclick, otherwise this
        // cast throws ClassCastException; dismissing appears to be left to the host.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null) {
                    ((Dialogclick) context).onDialogClick();
                } else {
                    ((Dialogclick) fragment).onDialogClick();
                }
            }
        });

        // The feed ad loads for every type, after the type-specific views are bound.
        initFeedAd();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Used by types 1 and 3: preloads the rewarded video, shows the award, fills the sign-in row
     * from stored data, then reports the award.
     */
    private void initData() {
        loadVideoAd();
        // Zero gold shows a fixed cash label instead of a coin count and hides the coin unit text.
        if (gold == 0) {
            tvCoin.setText("+5元");
            tvJinBi.setVisibility(View.INVISIBLE);
        } else {
            tvCoin.setText("+" + gold);
        }
        // Consecutive sign-in days are read as a string from the "user" preferences under "sign".
        String signDaySum = new ShareManager(context, "user").getShare("sign");
        tvTip.setText("已经连续签到" + signDaySum + "天，连续签到7天出大奖");


        tvLists = new ArrayList<>();
        tvLists.add(tvSign1);
        tvLists.add(tvSign2);
        tvLists.add(tvSign3);
        tvLists.add(tvSign4);
        tvLists.add(tvSign5);
        tvLists.add(tvSign6);
        tvLists.add(tvSign7);

        // An empty stored value counts as zero days; for "3", icons one to three get the signed
        // image and the rest keep their layout image.
        int signDay = signDaySum.isEmpty() ? 0 : Integer.valueOf(signDaySum);
        for (int i = 0; i < signDay; i++) {
            tvLists.get(i).setImageResource(R.drawable.sign_yes);
        }
        // Type 1 reports without doubling and type 3 reports with doubling.
        if (type == TYPE_KIND1) {
            requestLottery(0);
        } else if (type == TYPE_DOUBLE) {
            requestLottery(1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isDoubleBack is only set after a verified rewarded video, so this branch runs when the
        // dialog starts again after that video. The dialog closes and the host tied to which opens
        // its doubling dialog; an unlisted which just closes.
        if (isDoubleBack) {
            dismiss();
            if (which.equals("turntable3")) {
                ((LotteryActivity) context).openDoubleDialog();
            } else if (which.equals("cumulative_times3")) {
                ((LotteryActivity) context).openDoubleDialog2();
            } else if (which.equals("egg")) {
                ((EggDetailActivity) context).openDoubleDialog();
            } else if (which.equals("water")) {
                ((EarnFragment) fragment).openDoubleDialog();
            } else if (which.equals("sign")) {
                ((EarnFragment) fragment).openDoubleDialog2();
            } else if (which.equals("entry")) {
                ((EntryAddActivity) context).openDoubleDialog();
            } else if (which.equals("red_pack")) {
                ((MainActivity) context).openDoubleDialog();
            } else if (which.equals("scratch")) {
                ((ScratchDetailActivity) context).openDoubleDialog();
            }

        }
    }

    /**
     * Implemented by the host activity or fragment to react to the close icon and, for type 3, the
     * acknowledgement button.
     */
    public interface Dialogclick {
        void onDialogClick();
    }

    /**
     * Stores the context for the ad toast messages, then starts the feed ad request.
     */
    private void initFeedAd() {
        mContext = context;
        loadExpressAd();
    }

    private void loadExpressAd() {
        // Clears any earlier ad view so only the newly rendered one is shown.
        mExpressContainer.removeAllViews();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Ad width in dp: screen width minus 225 px, divided by density and truncated, e.g. (1080
        // − 225) / 3 = 285 dp; the height is passed as 0.
        float expressViewWidth = (int) ((widthPixels - 225) / density);
        float expressViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_FEED_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        // Load failure reports a failed view with the SDK error code, shows it in a toast and
        // leaves the container empty.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                UB.uploadView(context, Constant.AD_FEED_ID, feedUpStr, 0, 0, errCode);
                TToast.show(context, "load error : " + errCode + ", " + msg);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only one ad is requested, so the first is used; an empty or null list leaves the
                // container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Listeners are bound before render so the render success or failure callback is
                // received; startTime lets both log how long rendering took.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(mContext, "广告被点击");
                // Click and show reports carry the ad's request_id from its media extra info,
                // turned into a string, so a missing id is sent as "null".
                UB.uploadClick(context, Constant.AD_FEED_ID, feedUpStr, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
            }

            @Override
            public void onAdShow(View view, int type) {
                TToast.show(mContext, "广告展示");
                UB.uploadView(context, Constant.AD_FEED_ID, feedUpStr, 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                UB.uploadView(context, Constant.AD_FEED_ID, feedUpStr, 1, 0, code, ad.getMediaExtraInfo().get("request_id") + "");
                TToast.show(mContext, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Rendering replaces the container's contents with the rendered ad view.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                TToast.show(mContext, "渲染成功");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Download progress toasts only apply to ads whose interaction is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(context, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // mHasShowDownloadActive limits the "downloading" toast to the first progress
                // callback; this listener never resets it, but the rewarded video's onIdle does.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(context, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(context, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(context, "下载失败，点击重新下载", Toast.LENGTH_LONG);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TToast.show(context, "安装完成，点击图片打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TToast.show(context, "点击安装", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * With customStyle true, builds a DislikeDialog from the ad's filter words and does nothing if
     * there are none; otherwise registers the default callback, which needs the context to be an
     * Activity. Both clear the ad view when a reason is chosen.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    TToast.show(mContext, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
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

    /**
     * Preloads the rewarded video used by the double button; reward name, amount, user id and
     * extra data are sent with the request, and vertical orientation is required by the builder.
     */
    private void loadVideoAd() {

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
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failure reports a failed view with the error code; mttRewardVideoAd stays
                // null, so the double button does nothing.
                UB.uploadView(context, Constant.AD_REWARD_ID, videoUpStr, 0, 0, code);
                TToast.show(context, message);

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(context, "rewardVideoAd loaded");
                // Keeping the loaded ad here makes it available to the double button's click
                // handler.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(context, "rewardVideoAd show");
                        UB.uploadView(context, Constant.AD_REWARD_ID, videoUpStr, 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(context, "rewardVideoAd bar click");
                        UB.uploadClick(context, Constant.AD_REWARD_ID, videoUpStr, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(context, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.show(context, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(context, "rewardVideoAd error");
                        UB.uploadView(context, Constant.AD_REWARD_ID, videoUpStr, 1, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verify result alone decides doubling; watching without verification
                        // leaves isDoubleBack false, and onStart then leaves the dialog open.
                        isDoubleBack = rewardVerify;
                        TToast.show(context, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(context, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the shared flag so the next active download shows the progress
                        // toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(context, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                TToast.show(context, "rewardVideoAd video cached");

            }
        });
    }

    /**
     * Shared between the feed ad and rewarded video download listeners to show the "downloading"
     * toast once.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Replaces the random award; to affect what types 1 and 3 display and report, it must be
     * called before onViewCreated runs initData.
     */
    public void setGold(int gold) {
        this.gold = gold;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown and shows the close icon at once: onViewCreated does not run again
        // on restart, so the countdown would not resume.
        handler.removeCallbacksAndMessages(null);
        tvClose.setVisibility(View.INVISIBLE);
        ivClose.setVisibility(View.VISIBLE);
    }

}
