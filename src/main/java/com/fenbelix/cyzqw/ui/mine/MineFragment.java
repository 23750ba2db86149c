/*
 * Runs the account and withdrawal screen: it loads the user's profile and balance from the server,
 * offers fixed withdrawal amounts and video tasks, and opens a reward box in return for watching a
 * reward video ad. One ad at a time is kept in mttRewardVideoAd. It is loaded on resume and after
 * a withdrawal, and cleared each time it is shown, so every loaded ad plays at most once.
 * videoType tells the ad's close callback whether the show came from the box, which is reported to
 * the server, or from elsewhere. A withdrawal runs through transferReq, two confirm dialogs, a
 * server request and an ad; the response sets isVideoBack, and the next onStart shows the result.
 * Balance, phone and login state are shared through BaseApplication statics and the "user"
 * ShareManager store.
 */
package com.fenbelix.cyzqw.ui.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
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
import com.fenbelix.cyzqw.pojo.UserInfo;
import com.fenbelix.cyzqw.ui.MainActivity;
import com.fenbelix.cyzqw.ui.dialogfragment.DefaultDialogFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.MineBoxDialogFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.MoreGameDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.NewUserApplyConfirmDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.TixianResultDialog;
import com.fenbelix.cyzqw.ui.earn.LotteryActivity;
import com.fenbelix.cyzqw.ui.note.MoneyDetailActivity;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the listener for both MoreGameDialog and TixianResultDialog, so their buttons call back
 * into onDialogClick3 and onDialogClick here.
 */
public class MineFragment extends BaseFragment implements MoreGameDialog.Dialogclick3, TixianResultDialog.Dialogclick {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvAccountNum;
    private View viewMore;
    private View viewQuestion;
    private View viewInvite;
    private View viewCoupon;//优惠券
    private View viewProfile;
    private TextView tvCoupon;
    private TextView tvNoteTip;
    private TextView tvDetail;
    private TextView tvTransfer1;
    private TextView tvTransfer2;
    private TextView tvTransfer3;
    private TextView tvTransfer4;
    private TextView tvDoJob1;
    private TextView tvDoJob2;
    private TextView tvFinish1;
    private TextView tvFinish2;
    private TextView tv_tixian_tip;
    private TextView tv4Tip;
    private ImageView ivSanjiao;
    private ImageView ivSanjiao2;
    private ImageView ivBox;

    /**
     * Built again on each box click. The handler dismisses it once the delayed ad message arrives.
     */
    AlertDialog boxDialog;
    ShareManager sp;

    /**
     * Amount of the first withdrawal button. transferReq matches it to type code t1Type.
     */
    private double t1 = 0.3;
    /**
     * Type code sent with a t1 withdrawal. It also selects the once-only "tixian1" flag check.
     */
    private int t1Type = 1;

    private TTAdNative mTTAdNative;
    /**
     * Holds the ad that is ready to play, or null while none is loaded. Each show site sets it to
     * null right after showing, and loadAd fills it again.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Installed on the fragment's root view in onResume. Pressing back finishes the whole host
     * activity instead of letting it handle back normally.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the ACTION_DOWN event is consumed, so the finish runs once per press rather
            // than again on key up.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                mActivity.finish();
                return true;
            }
            return false;
        }
    };
    /**
     * Boxes opened so far, taken from the server's "finish" count after each box video. Clicks are
     * refused once it reaches box_total.
     */
    int box = 0;
    /**
     * Upper limit for box opens. For example, once the server reports finish 30, box becomes 30
     * and the next click only shows a toast.
     */
    int box_total = 30;
    /**
     * 1 marks a show started from the box and 0 any other show. onAdClose sends the box report
     * only for 1.
     */
    private int videoType = 0;

    /**
     * Message 1 comes from the box click after a 2000 ms delay. It shows the ad only if one is
     * still loaded, so a null ad at that moment leaves the box dialog open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mttRewardVideoAd != null) {
                    boxDialog.dismiss();
                    videoType = 1;
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Cleared so the same ad object is never shown twice. loadAd must run again
                    // before the next show.
                    mttRewardVideoAd = null;
                }
            }
        }
    };

    /**
     * Last requested amount as text, shown by the result dialog in onStart. A double concatenated
     * to a string keeps its decimal, for example 20 becomes "20.0".
     */
    private String mon = "1";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Runs every time the screen returns to the foreground, for example after the profile screen
     * or an ad. While logged in it refreshes the data and the ad, so the balance shown stays
     * current.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MineFragment");
        if (BaseApplication.isLogin) {
            // The root view must be focusable and focused, otherwise backListener never receives
            // key events.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(backListener);
            // A new ad is requested on every resume. Any ad loaded earlier is replaced when the
            // new one arrives.
            loadAd();
            requestData();
            sp = new ShareManager(mActivity, "user");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    /**
     * Pending message 1 is removed here, so a delayed box ad cannot try to show after the fragment
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called with the views already found by initView, because the listeners below use those
     * fields. Creates the ad loader that loadAd needs.
     */
    @Override
    protected void init(View view) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        sp = new ShareManager(mActivity, "user");
        // The first three buttons differ only in amount. transferReq maps 0.3, 20 and 50 to type
        // codes 1, 2 and 6.
        tvTransfer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferReq(t1);
            }
        });
        tvTransfer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferReq(20);
            }
        });
        tvTransfer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferReq(50);
            }
        });
        // The fourth button is a separate path. It does not go through transferReq; it hands off
        // to NewUserApplyConfirmDialog.
        tvTransfer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A flag value of 1 blocks this path outright with a toast.
                if (BaseApplication.isNewUser == 1) {
                    Toast.makeText(mActivity, "新用户第二天才能提现", Toast.LENGTH_SHORT).show();
                } else {
                    // BaseApplication.money is kept as text and parsed here. For example, "0.3"
                    // passes this check and "0.29" does not.
                    if (Double.valueOf(BaseApplication.money) >= 0.30) {
                        NewUserApplyConfirmDialog fragment = new NewUserApplyConfirmDialog(mActivity, 1, "apply_confirm");
                        fragment.show(mActivity.getSupportFragmentManager(), "39");
                    } else {
                        Toast.makeText(mActivity, "你的余额不足，继续玩游戏赚更多的金币！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ProfileActivity.class);
                // Started with request code 1. On return, onResume calls requestData, which
                // redraws the name and avatar.
                startActivityForResult(intent, 1);
            }
        });
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, MoreActivity.class));
            }
        });
        viewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, QuestionActivity.class));
            }
        });
        viewInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, MyInviteActivity.class));
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MoneyDetailActivity.class);
                startActivity(intent);
            }
        });
        // Opening a box needs both remaining opens and a loaded ad. The dialog is shown first, and
        // the ad follows 2 seconds later through the handler.
        ivBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (box < box_total) {
                    // Without a loaded ad no dialog appears, and the user is told the video is
                    // still loading.
                    if (mttRewardVideoAd != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogStyle);
                        boxDialog = builder.create();
                        Window window = boxDialog.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        View view1 = View.inflate(mActivity, R.layout.dialog_mine_box, null);
                        boxDialog.setView(view1);
                        boxDialog.show();
                        // The dialog stays up until the handler's message 1 dismisses it and
                        // starts the ad.
                        handler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                        Toast.makeText(mActivity, "视频正在加载中，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "今日次数已用完，明天再来吧！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tixian;
    }

    /**
     * Looks up all view fields from the layout. The click listeners in init depend on these being
     * set.
     */
    @Override
    protected void initView(View v, Bundle state) {
        viewCoupon = v.findViewById(R.id.view_coupon);
        tvCoupon = v.findViewById(R.id.tv_coupon);
        viewProfile = v.findViewById(R.id.view_mine_profile);
        tvNoteTip = v.findViewById(R.id.tv_mine_note_tip);
        ivAvatar = v.findViewById(R.id.iv_mine_avatar);
        tvName = v.findViewById(R.id.tv_mine_name);
        tvAccountNum = v.findViewById(R.id.tv_mine_account);
        tvDetail = v.findViewById(R.id.tv_mine_detail);
        tvTransfer1 = v.findViewById(R.id.tv_mine_transfer1);
        tvTransfer2 = v.findViewById(R.id.tv_mine_transfer2);
        tvTransfer3 = v.findViewById(R.id.tv_mine_transfer3);
        tvDoJob1 = v.findViewById(R.id.tv_mine_dojob1);
        tvDoJob2 = v.findViewById(R.id.tv_mine_dojob2);
        tvFinish1 = v.findViewById(R.id.tv_mine_finish1);
        tvFinish2 = v.findViewById(R.id.tv_mine_finish2);
        viewMore = v.findViewById(R.id.view_mine_more);
        viewQuestion = v.findViewById(R.id.view_mine_question);
        viewInvite = v.findViewById(R.id.view_mine_invite);
        tvTransfer4 = v.findViewById(R.id.tv_mine_transfer4);
        tv_tixian_tip = v.findViewById(R.id.tv_tixian_tip);
        tv4Tip = v.findViewById(R.id.tv_mine_t4_tip);
        ivSanjiao = v.findViewById(R.id.iv_mine_sanjiao);
        ivSanjiao2 = v.findViewById(R.id.iv_mine_sanjiao2);
        ivBox = v.findViewById(R.id.iv_box);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Updates the video-task row from a watched count out of 10. For example, finish 4 shows
     * "(4/10)" with a go-do button, while 10 or more shows "(10/10)" and removes the click
     * listener.
     */
    private void initTask1(int finish) {//观看视频数量
        if (finish > 9) {
            tvDoJob1.setText("观看激励视频次数(10/10)");
            tvFinish1.setText("已完成");
            tvFinish1.setOnClickListener(null);
        } else {
            tvDoJob1.setText("观看激励视频次数(" + finish + "/10)");
            tvFinish1.setText("去完成");
            tvFinish1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is reported to the server right away, not on close. With videoType
                    // 0, onAdClose adds no box report.
                    if (mttRewardVideoAd != null) {
                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                        videoType = 0;
                        HttpParams params = new HttpParams();
                        params.put("type", "watch_video", new boolean[0]);
                        params.put("gold", 0, new boolean[0]);
                        // Sends type "watch_video" with gold 0. The server's returned finish count
                        // is stored and redraws this row.
                        OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String s) {
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                                int finished = jsonObject.getAsJsonObject("data").get("finish").getAsInt();
                                sp.setShare("watch_video", "" + finished);
                                initTask1(finished);
                            }
                        });
                    } else {
                        Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Both counts are read back as text from the "user" store and parsed as integers before
        // the combined check.
        String video = sp.getShare("watch_video");
        String spin = sp.getShare("lottery");
        // Once videos reach 10 and spins reach 60, the video button is hidden. The spin button
        // then turns into a withdraw button for amount t1.
        if (Integer.parseInt(video) > 9 && Integer.parseInt(spin) > 59) {
            tvFinish1.setVisibility(View.INVISIBLE);
            tvFinish2.setText("提  现");
            tvFinish2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferReq(t1);
                }
            });

        }
    }

    /**
     * Updates the spin-task row from a spin count out of 60. Below 60 its button opens
     * LotteryActivity; at 60 or more the text changes, but any earlier listener stays attached.
     */
    private void initTask2(int finish) {//幸运转盘次数
        if (finish > 59) {
            tvDoJob2.setText("玩幸运转盘次数(60/60)");
            tvFinish2.setText("已完成");
        } else {
            tvDoJob2.setText("玩幸运转盘次数(" + finish + "/60)");
            tvFinish2.setText("去完成");
            tvFinish2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mActivity, LotteryActivity.class));
                }
            });
        }

    }

    /**
     * Starts a withdrawal of a given amount. It checks the balance, then the bound phone, then the
     * once-only t1 flag, before showing two confirm dialogs in turn.
     */
    private void transferReq(double amount) {
        mon = "" + amount;
        double userMoney = Double.valueOf(BaseApplication.money);
        String mobile = sp.getShare("mobile");
        // The type code defaults to t1Type. Any amount other than 20 or 50 is therefore sent as
        // type 1; 20 maps to 2 and 50 to 6.
        int rtype = t1Type;
        if (amount == t1) {
            rtype = t1Type;
        } else if (amount == 20) {
            rtype = 2;
        } else if (amount == 50) {
            rtype = 6;
        }
        // An insufficient balance skips everything else and opens MoreGameDialog instead. For
        // example, a balance of 0.3 asking for 20 ends up there.
        if (userMoney >= amount) {
            // With no bound phone, the user is sent to PhoneBindActivity and no withdrawal dialog
            // appears.
            if (mobile.isEmpty()) {
                Intent intent1 = new Intent(mActivity, PhoneBindActivity.class);
                startActivity(intent1);
            } else {
                // Only the type-1 withdrawal is limited. After a successful one stores "tixian1"
                // as "1", further requests stop at this toast.
                if (rtype == t1Type && sp.getShare("tixian1").equals("1")) {
                    Toast.makeText(mActivity, "今日你已提现过啦，明天再来！", Toast.LENGTH_SHORT).show();
                } else {
                    // Copied into an effectively final local so the nested click listeners can use
                    // it.
                    final int finalRtype = rtype;
                    AlertDialog dialog3 = new AlertDialog.Builder(mActivity).create();
                    View view = View.inflate(mActivity, R.layout.dialog_tixian_first, null);
                    dialog3.setView(view);
                    dialog3.show();
                    TextView ok = view.findViewById(R.id.tv_ok);
                    TextView cancel = view.findViewById(R.id.tv_no);
                    TextView tvMon = view.findViewById(R.id.tv_mon);
                    // The double is printed as-is. For example, 0.3 shows "0.3元" and 20 shows
                    // "20.0元".
                    tvMon.setText(amount + "元");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog3.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog3.dismiss();
                            AlertDialog dialog2 = new AlertDialog.Builder(mActivity).create();
                            View view2 = View.inflate(mActivity, R.layout.dialog_tixian, null);
                            dialog2.setView(view2);
                            dialog2.show();
                            TextView go = view2.findViewById(R.id.dialog_tixian_go);
                            TextView cancel = view2.findViewById(R.id.dialog_tixian_cancel);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog2.dismiss();
                                }
                            });
                            // The final confirm needs a loaded ad. Without one the request is
                            // never sent, and a toast asks the user to retry.
                            go.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog2.dismiss();
                                    TTAdManager manager = TTAdManagerHolder.get();
                                    mTTAdNative = manager.createAdNative(mActivity);
                                    if (mttRewardVideoAd != null) {
                                        // Marks this show as not a box show, so closing the ad
                                        // sends no box report.
                                        videoType = 0;
                                        HttpParams params = new HttpParams();
                                        params.put("type", finalRtype, new boolean[0]);
                                        // The request goes out before the ad starts, so the reply
                                        // can arrive while the video plays. Its only visible
                                        // effect then is to arm isVideoBack for onStart.
                                        OKGoUtils.excuteGet(mActivity, "transfer/create", params, 1, new StrCallBack() {
                                            @Override
                                            public void requestOk(String s) {
                                                Gson gson = new Gson();
                                                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                                                JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");
                                                // Set only when the server reply is handled. The
                                                // result dialog appears on the next onStart after
                                                // this point.
                                                isVideoBack = true;
                                                String money = jsonObject1.get("money").getAsString();
                                                sp.setShare("money", money);
                                                BaseApplication.money = money;
                                                tvAccountNum.setText(money);
                                                // The once-only flag is stored only for type-1
                                                // withdrawals, after the server's reply has been
                                                // handled.
                                                if (finalRtype == t1Type) {
                                                    sp.setShare("tixian1", "1");
                                                }
                                            }
                                        });
                                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                                        // Cleared as at every show site. onStart calls loadAd to
                                        // fetch the next ad.
                                        mttRewardVideoAd = null;
                                    } else {
                                        Toast.makeText(mActivity, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }

            }
        } else {
            // Kept in a field so onDialogClick3 can dismiss this same dialog.
            fragment3 = new MoreGameDialog(mActivity, 1, "tixian", this);
            fragment3.show(mActivity.getSupportFragmentManager(), "8");
        }
    }

    /**
     * Result dialog created in onStart and closed through onDialogClick.
     */
    private TixianResultDialog fragment;
    private MoreGameDialog fragment3;
    /**
     * Set by the transfer/create reply and read once in onStart.
     */
    private boolean isVideoBack = false;

    /**
     * Runs when the fragment becomes visible again, for example after the ad activity closes. The
     * flag is cleared before the dialog is shown, so each withdrawal shows its result only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isVideoBack) {
            isVideoBack = false;
            fragment = new TixianResultDialog(mActivity, 1, "tixian", this);
            fragment.show(mActivity.getSupportFragmentManager(), "8");
            fragment.setMoney(mon);
            // The ad was used by the withdrawal, so a new one is loaded for the next action.
            loadAd();
        }
    }

    long couponExpireTime = 0;
    int gold = 0;

    /**
     * Fetches the user's profile for the current channel. It redraws avatar, name and balance, and
     * saves token, money and mobile to both the "user" store and BaseApplication.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("channel", BaseApplication.CHANNEL, new boolean[0]);
        OKGoUtils.excuteGet(mActivity, "user/index", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String s) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");
                // The profile comes from data.userinfo. The device gold further down comes from
                // data.device in the same reply.
                UserInfo userInfo = gson.fromJson(jsonObject1.getAsJsonObject("userinfo"), UserInfo.class);

                BaseApplication.isNewGift2 = userInfo.getNew_gift();
                Glide.with(mActivity).load(userInfo.getAvatar()).into(ivAvatar);
                tvName.setText(userInfo.getNickname());
                tvAccountNum.setText(userInfo.getMoney());
                // This local store shadows the field, but it opens the same "user" file. The
                // new_gift callback below writes through it.
                ShareManager sp = new ShareManager(mActivity, "user");
                sp.setShare("token", userInfo.getToken());
                sp.setShare("money", userInfo.getMoney());
                sp.setShare("mobile", userInfo.getMobile());
                BaseApplication.isLogin = true;
                BaseApplication.money = userInfo.getMoney();
                BaseApplication.mobile = userInfo.getMobile();

                JsonObject device = jsonObject1.getAsJsonObject("device");
                gold = device.get("gold").getAsInt();
                // A flag of 0 with gold of at least 3000 claims the new-user gift. For example,
                // gold 3000 posts to user/new_gift, and on success the balance is set to "0.3"
                // everywhere.
                if (BaseApplication.isNewGift2 == 0 && gold > 2999) {
                    HttpParams params = new HttpParams();
                    OKGoUtils.excutePost(mActivity, "user/new_gift", params, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String s) {
                            sp.setShare("money", "0.3");
                            BaseApplication.money = "0.3";
                            tvAccountNum.setText("0.3");
                        }
                    });
                }
                // A flag of 2 hides the fourth withdraw button and its two tips; any other value,
                // such as 0 or 1, shows them.
                if (BaseApplication.isNewGift2 != 2) {
                    tvTransfer4.setVisibility(View.VISIBLE);
                    tv_tixian_tip.setVisibility(View.VISIBLE);
                    tv4Tip.setVisibility(View.VISIBLE);
                } else {
                    tvTransfer4.setVisibility(View.GONE);
                    tv_tixian_tip.setVisibility(View.GONE);
                    tv4Tip.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * Requests a vertical reward video with a reward amount of 3. The ad reaches mttRewardVideoAd
     * only through onRewardVideoAdLoad, so every show site must check for null first.
     */
    private void loadAd() {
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
        // Loading is asynchronous. Until onRewardVideoAdLoad runs, the show buttons find a null ad
        // and show their load-failed toasts.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 0, 0, i);
                TToast.show(mActivity, s);
            }

            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(mActivity, "rewardVideoAd loaded");
                // Storing the ad here is what enables the box, task and withdrawal shows.
                mttRewardVideoAd = ad;
                // The listener is attached to each new ad. Every callback reads videoType as it
                // stands when the ad closes.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        TToast.show(mActivity, "rewardVideoAd show");
                        // The request id is concatenated to an empty string, so a missing entry is
                        // passed as the text "null".
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 1, 1, 0, ad.getMediaExtraInfo().get("request_id") + "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(mActivity, Constant.AD_REWARD_ID, "我的-激励", 0, 0, ad.getMediaExtraInfo().get("request_id") + "");
                        TToast.show(mActivity, "rewardVideoAd bar click");

                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(mActivity, "rewardVideoAd close");
                        // Only a box show (videoType 1) reports type "box" with gold 30. The
                        // reply's finish count becomes the new box total.
                        if (videoType == 1) {
                            HttpParams params = new HttpParams();
                            params.put("type", "box", new boolean[0]);
                            params.put("gold", 30, new boolean[0]);
                            OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                                @Override
                                public void requestOk(String s) {
                                    Gson gson = new Gson();
                                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                                    int finished = jsonObject.getAsJsonObject("data").get("finish").getAsInt();
                                    // The count is saved under "box" and later copied into the box
                                    // field, which the box click compares with box_total.
                                    sp.setShare("box", "" + finished);
                                    MineBoxDialogFragment fragment = new MineBoxDialogFragment(mActivity, DefaultDialogFragment.TYPE_DOUBLE, "box");
                                    // The reply may come before the screen is back from the video (its state saved).
                                    mActivity.getSupportFragmentManager().beginTransaction().add(fragment, "13").commitAllowingStateLoss();
                                    // Updated only after the server replies, so a fast second
                                    // click still sees the old count.
                                    box = finished;
                                }
                            });
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.show(mActivity, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        TToast.show(mActivity, "rewardVideoAd error");
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "我的-激励", 1, 0, 0, ad.getMediaExtraInfo().get("request_id") + "");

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
                // Download events from the ad's app promotion are only reported to the user as
                // toasts.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the flag, so the next active download shows its toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the download-in-progress toast once per download, not on every
                        // progress update.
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
     * Shared by the download callbacks of the most recently loaded ad.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Closes the result dialog opened in onStart. It relies on fragment having been set there
     * first.
     */
    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }


    @Override
    public void onDialogClick3() {
        fragment3.dismiss();
    }

    /**
     * The host must be a MainActivity or the cast throws. Selects that activity's item 4.
     */
    public void switchFragment() {
        ((MainActivity) mActivity).sel(4);
    }

    /**
     * Ends the host activity, the same as the back key does through backListener.
     */
    public void fanhui() {
        mActivity.finish();
    }
}
