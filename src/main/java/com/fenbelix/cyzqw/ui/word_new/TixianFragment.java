/*
 * Drives a withdrawal screen that shows the user's balance and profile, two daily task counters
 * and withdrawal buttons gated by rewarded video ads. Each time it resumes while logged in, it
 * loads a fresh reward ad into mttRewardVideoAd and fetches user/index to refresh balance, coupon
 * and gift state. It also re-renders the task rows from the "watch_video" and "lottery" counters
 * in the "user" ShareManager prefs. One loaded ad is shared by the video task, the box button and
 * the withdraw flow; whoever shows it nulls the field, and videoType tells the close callback
 * which reward to report. A successful transfer/create sets isVideoBack, and onStart then shows
 * the result dialog and loads the next ad.
 */
package com.fenbelix.cyzqw.ui.word_new;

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
import com.fenbelix.cyzqw.ui.dialogfragment.ExitDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.MineBoxDialogFragment;
import com.fenbelix.cyzqw.ui.dialogfragment.MoreGameDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.NewUserApplyConfirmDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.NewUserNotMoneyDialog;
import com.fenbelix.cyzqw.ui.dialogfragment.TixianResultDialog;
import com.fenbelix.cyzqw.ui.earn.LotteryActivity;
import com.fenbelix.cyzqw.ui.mine.MoreActivity;
import com.fenbelix.cyzqw.ui.mine.MyInviteActivity;
import com.fenbelix.cyzqw.ui.mine.PhoneBindActivity;
import com.fenbelix.cyzqw.ui.mine.ProfileActivity;
import com.fenbelix.cyzqw.ui.mine.QuestionActivity;
import com.fenbelix.cyzqw.ui.note.MoneyDetailActivity;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

public class TixianFragment extends BaseFragment implements MoreGameDialog.Dialogclick3, TixianResultDialog.Dialogclick {

    /**
     * Amount of the first withdrawal option. The task row's withdraw action passes it, and
     * transferReq compares against it to keep rtype at t1Type.
     */
    private double t1 = 1;
    /**
     * Transfer type sent for the t1 amount and for any amount other than 20 or 30. It is also the
     * only type limited to once a day through the "tixian1" pref.
     */
    private int t1Type = 5;
    private ImageView ivAvatar;
    private TextView tvName, tvAccountNum, tvDetail;
    private TextView tvTransfer1, tvTransfer2, tvTransfer3, tvTransfer4;
    private TextView tvDoJob1, tvDoJob2, tvFinish1, tvFinish2;
    private TextView tvNoteTip;
    private TextView tvCoupon;
    private View viewCoupon;
    private View viewProfile;
    private TextView tv4Tip;
    private View viewMore, viewQuestion, viewInvite;
    private ImageView ivBox;
    private TixianResultDialog fragment;
    private MoreGameDialog fragment3;
    /**
     * Installed on the root view in onResume. A back-key press shows ExitDialog and returns true
     * so the press goes no further; key-up and every other key return false.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                ExitDialog yd = new ExitDialog(mActivity, 1, "day");
                yd.show(mActivity.getSupportFragmentManager(), "6");
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Boxes opened today and the daily cap. init overwrites both from the "box" and "box_total"
     * prefs, and the box ad's report reply updates box; the box button works only while box <
     * box_total.
     */
    int box = 0;
    int box_total = 30;


    public static TixianFragment newInstance() {
        TixianFragment tixianFragment = new TixianFragment();
        return tixianFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tixian;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TixianFragment");
         // Logged-out users are sent elsewhere by switchFragment, so everything in this branch can
         // assume a session.
         if (BaseApplication.isLogin){
             // The root view must be focusable in touch mode and hold focus, or backListener
             // receives no key events.
             getView().setFocusableInTouchMode(true);
             getView().requestFocus();
             getView().setOnKeyListener(backListener);
             loadAd();
             requestData();

             // Counters are read again on every resume, so counts stored while the fragment was in
             // the background are shown. Each pref must hold an integer string, since parseInt
             // throws otherwise.
             sp = new ShareManager(mActivity, "user");
             String watch_video = sp.getShare("watch_video");
             String lottery = sp.getShare("lottery");

             initTask1(Integer.parseInt(watch_video));
             initTask2(Integer.parseInt(lottery));

             // 10 videos (watch_video > 9) and 60 spins (lottery > 59) together hide the first
             // button and turn the second into a withdrawal of t1.
             if (Integer.parseInt(watch_video)>9 && Integer.parseInt(lottery)>59){
                 tvFinish1.setVisibility(View.INVISIBLE);
                 tvFinish2.setText("提现");
                 tvFinish2.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {

                        transferReq(t1);
                     }
                 });
             }
        }  else {
             switchFragment();
         }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TixianFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A box video still waiting in the handler is not shown once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    ShareManager sp;

    @Override
    protected void init(View view) {
        // The ad loader used by loadAd is created here; the withdraw flow later replaces it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        sp = new ShareManager(mActivity, "user");
        String watch_video = sp.getShare("watch_video");
        String lottery = sp.getShare("lottery");
        // Box counters come from prefs and need integer strings, as with the task counters.
        box = Integer.parseInt(sp.getShare("box"));
        box_total = Integer.parseInt(sp.getShare("box_total"));
        initTask1(Integer.parseInt(watch_video));
        initTask2(Integer.parseInt(lottery));

        // Repeated after initTask2 because at 60 plays initTask2 overwrites tvFinish2's text that
        // initTask1 had just set; this restores the withdraw label. The click listener from
        // initTask1 survives, since initTask2 sets none at 60.
        if (Integer.parseInt(watch_video)>9 && Integer.parseInt(lottery)>59){
            tvFinish1.setVisibility(View.INVISIBLE);
            tvFinish2.setText("提现");
            tvFinish2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    transferReq(t1);
                }
            });
        }
        // Fixed options. Inside transferReq, 20 maps to transfer type 2 and 30 to type 3.
        tvTransfer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferReq(20);
            }
        });
        tvTransfer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferReq(30);
            }
        });
        tvTransfer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A balance of 0.3 or more opens the confirm dialog; anything lower opens the
                // not-enough dialog with gold as text, e.g. gold 1500 is passed as "1500".
                // requestData decides whether this option is visible at all.
                if (Double.valueOf(BaseApplication.money)>= 0.3) {
                    NewUserApplyConfirmDialog yd = new NewUserApplyConfirmDialog(mActivity, 1, "apply_confirm");
                    yd.show(mActivity.getSupportFragmentManager(),"39");
                }else {
                    NewUserNotMoneyDialog jd = new NewUserNotMoneyDialog(mActivity, 1, gold+"");
                    jd.show(mActivity.getSupportFragmentManager(),"37");
                }

            }
        });
        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, ProfileActivity.class);
                // Started for a result with request code 1.
                startActivityForResult(it, 1);
            }
        });

        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MoreActivity.class));
            }
        });

        viewQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, QuestionActivity.class));
            }
        });

        viewInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyInviteActivity.class));
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, MoneyDetailActivity.class);
                startActivity(intent);
            }
        });

        ivBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under the daily cap and with an ad loaded, a transparent dialog is shown and
                // message 1 plays the ad two seconds later. With no ad, or at the cap, only a
                // toast appears.
                if (box< box_total){
                    if (mttRewardVideoAd !=null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogStyle);
                        boxDialog = builder.create();
                        Window window = boxDialog.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        View dialogView = View.inflate(mActivity, R.layout.dialog_mine_box, null);
                        boxDialog.setView(dialogView);
                        boxDialog.show();

                        // the video is shown after a short delay, see handler
                        handler.sendEmptyMessageDelayed(1,2000);
                    }else {
                        Toast.makeText(mActivity,"视频正在加载中，请稍后再试",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(mActivity,"今日次数已用完，明天再来吧！",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    AlertDialog boxDialog;

    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * fragment. Message 1 is the delayed box video.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // Rechecked because another button may have shown and cleared the ad during the
                // two-second wait.
                if (mttRewardVideoAd != null) {
                    boxDialog.dismiss();
                    // videoType 1 makes onAdClose report the box reward.
                    videoType = 1;
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Clearing the field keeps the same ad from being shown twice; a new one
                    // arrives only from the next loadAd.
                    mttRewardVideoAd = null;
                }
            }
        }
    };
    /**
     * Looks up every view used elsewhere; these fields must be set before init or onResume touch
     * them.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        viewCoupon=v.findViewById(R.id.view_coupon);
        tvCoupon=v.findViewById(R.id.tv_coupon);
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
        tv4Tip = v.findViewById(R.id.tv_mine_t4_tip);
        ivBox = v.findViewById(R.id.iv_box);
    }


    /**
     * Renders the video task from watchCount and arms its button; a tap shows the loaded ad,
     * reports, and re-renders from the server count.
     */
    private void initTask1(int watchCount) {
        // Counts above 9 show the row as 10/10 done and drop the click handler. For example,
        // watchCount 4 shows 4/10 and arms the button.
        if (watchCount>9){
            tvDoJob1.setText("观看激励视频次数(10/10)");
            tvFinish1.setText("已完成");
            tvFinish1.setOnClickListener(null);
        } else {
            tvDoJob1.setText("观看激励视频次数("+watchCount+"/10)");
            tvFinish1.setText("去完成");
            tvFinish1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report is posted at the moment the ad is shown, not when it closes.
                    // Setting videoType 0 keeps onAdClose from also reporting a box.
                    if (mttRewardVideoAd != null) {
                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;

                        videoType = 0;
                        HttpParams params = new HttpParams();
                        params.put("type", "watch_video", true);
                        params.put("gold", 0, true);
                        OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String json) {
                                JsonObject jsonObject = new Gson().fromJson(json,JsonObject.class);
                                JsonObject data = jsonObject.getAsJsonObject("data");
                                // The server's finish count becomes the new local count, and
                                // initTask1 re-renders from it. For example, finish 10 turns the
                                // row to 10/10 and removes its handler.
                                int finish = data.get("finish").getAsInt();

                                sp.setShare("watch_video",finish+"");
                                initTask1(finish);
                            }
                        });
                    } else {
                       Toast.makeText(mActivity,"视频加载失败，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Re-reads both counters from prefs rather than using watchCount, so a report callback that
        // just stored a new "watch_video" also switches tvFinish2 to the withdraw action.
        String watch_video = sp.getShare("watch_video");
        String lottery = sp.getShare("lottery");
        if (Integer.parseInt(watch_video)>9 && Integer.parseInt(lottery)>59){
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
     * Renders the lottery task. Below 60 plays, the button opens LotteryActivity; at 60 or more
     * only the texts change.
     */
    private void initTask2(int lotteryCount) {
        if (lotteryCount>59){
            tvDoJob2.setText("玩幸运转盘次数(60/60)");
            tvFinish2.setText("已完成");
        } else {
            tvDoJob2.setText("玩幸运转盘次数("+lotteryCount+"/60)");
            tvFinish2.setText("去完成");
            tvFinish2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity, LotteryActivity.class));
                }
            });
        }

    }

    /**
     * Amount of the last withdraw attempt as text, shown by the result dialog in onStart. A double
     * converts to text such as "20.0", so transferReq(20) stores "20.0".
     */
    private String mon = "1";
    /**
     * Set by a successful transfer/create reply and consumed once in onStart.
     */
    private boolean isVideoBack = false;




    /**
     * Withdraws amount only with enough balance, a bound phone number and, for the t1 type, no
     * withdrawal yet today. It then runs two confirm dialogs, a transfer/create request and a
     * reward video. A short balance opens MoreGameDialog instead.
     */
    private void transferReq(double amount) {
        mon = amount+"";
        double balance = Double.valueOf(BaseApplication.money);
        String mobile = sp.getShare("mobile");
        int rtype = t1Type;
        // Maps amount to a transfer type: 20 gives 2, 30 gives 3, and t1 or any other amount keeps
        // t1Type.
        if (amount == t1){

        }else if (amount == 20){
            rtype = 2;
        }else if (amount == 30){
            rtype = 3;
        }

        // BaseApplication.money must parse as a double, or Double.valueOf throws. A balance of
        // exactly amount is enough.
        if (balance >= amount) {

            // An empty "mobile" pref sends the user to bind a phone before any withdrawal.
            if (mobile.isEmpty()) {
                startActivity(new Intent(mActivity, PhoneBindActivity.class));

            } else {
                // A "tixian1" value of "1", written after a t1-type withdrawal, blocks another
                // one; the 20 and 30 options are not limited here.
                if (rtype == t1Type && sp.getShare("tixian1").equals("1")){
                    Toast.makeText(mActivity,"今日你已提现过啦，明天再来！",Toast.LENGTH_SHORT).show();
                }else {
                    // First dialog: shows the amount, e.g. "20.0元" for transferReq(20), and leads
                    // to the second dialog on ok.
                    AlertDialog dialog3 = new AlertDialog.Builder(mActivity).create();
                    View view3 = View.inflate(mActivity, R.layout.dialog_tixian_first, null);
                    dialog3.setView(view3);
                    dialog3.show();

                    TextView ok = view3.findViewById(R.id.tv_ok);
                    TextView cancel = view3.findViewById(R.id.tv_no);

                    TextView tvMon = view3.findViewById(R.id.tv_mon);
                    tvMon.setText(amount+"元");

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog3.dismiss();
                        }
                    });
                    // rtype is reassigned above, so Java needs this final copy for the listener
                    // classes below.
                    final int finalRtype = rtype;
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
                            go.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog2.dismiss();
                                    TTAdManager ttAdManager = TTAdManagerHolder.get();
                                    // A new ad loader replaces mTTAdNative for the next loadAd;
                                    // the ad already loaded is still the one shown below.
                                    mTTAdNative = ttAdManager.createAdNative(mActivity);

                                    // Without a loaded ad no request is sent, so a withdrawal
                                    // needs an ad ready.
                                    if (mttRewardVideoAd != null) {
                                        videoType = 0;


                                        HttpParams params = new HttpParams();
                                        params.put("type", finalRtype, true);
                                        // The request goes out before the video is shown and does
                                        // not wait for it to finish.
                                        OKGoUtils.excuteGet(mActivity, "transfer/create", params, 1, new StrCallBack() {
                                            @Override
                                            public void requestOk(String json) {
                                                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);

                                                JsonObject data = jsonObject.getAsJsonObject("data");

                                                // The result dialog is deferred to onStart, which
                                                // runs when the fragment comes back into view after
                                                // the video. If this reply arrives after that
                                                // onStart, the dialog waits for the next one.
                                                isVideoBack = true;
                                                String money = data.get("money").getAsString();
                                                sp.setShare("money", money);
                                                BaseApplication.money = money;
                                                tvAccountNum.setText(money);

                                                // Only a t1-type withdrawal sets the daily flag
                                                // checked above.
                                                if (finalRtype == t1Type){
                                                    sp.setShare("tixian1","1");
                                                }
                                            }
                                        });
                                        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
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
            // Balance below amount lands here, e.g. money "0.5" with amount 1. The dialog calls
            // back onDialogClick3.
            fragment3 = new MoreGameDialog(mActivity, 1, "tixian", this);
            fragment3.show(mActivity.getSupportFragmentManager(), "8");
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Shows the withdrawal result once per successful transfer/create with the amount in mon.
        // It then loads a replacement ad, since the withdraw flow cleared the previous one when
        // showing it.
        if (isVideoBack) {
            isVideoBack = false;
            fragment = new TixianResultDialog(mActivity, 1,"tixian",this);

            fragment.show(mActivity.getSupportFragmentManager(), "8");

            fragment.setMoney(mon);
            loadAd();
        }
    }

    long couponExpireTime = 0;
    /**
     * Device gold from user/index, 0 until the first reply; the not-enough dialog of the fourth
     * option receives it.
     */
    int gold = 0;

    /**
     * Fetches user/index for this channel and refreshes the coupon tile, profile, balance, gold
     * and new-gift state. Token, money and mobile go to prefs, and money and mobile also go to
     * BaseApplication.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("channel", BaseApplication.CHANNEL, true);
        OKGoUtils.excuteGet(mActivity, "user/index", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String json) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                JsonObject data = jsonObject.getAsJsonObject("data");

                long expireTime = data.get("coupon_expire_time").getAsLong();
                if (expireTime>0){
                    // coupon_expire_time is in seconds, so the current time is divided by 1000. A
                    // value of 0 or less, or one already passed, shows the inactive tile, which
                    // calls MainActivity.sel(4) on tap.
                    long diff = expireTime - System.currentTimeMillis()/1000;
                    if (diff>0){
                        // Days round up by adding one. A diff of 90000 s gives 1 + 1 = 2 days, and
                        // any diff under 86400 s gives 1.
                        int day = (int) (diff / ( 60 * 60 * 24) + 1);
                        viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao);
                        tvCoupon.setText("还有"+day+"天过期");
                    }else {
                        viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao_un);
                        tvCoupon.setText("");
                        viewCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((MainActivity)mActivity).sel(4);
                            }
                        });
                    }
                }else {
                    viewCoupon.setBackgroundResource(R.drawable.bg_mine_hongbao_un);
                    tvCoupon.setText("");
                    viewCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity)mActivity).sel(4);
                        }
                    });
                }

                UserInfo userInfo = gson.fromJson(data.getAsJsonObject("userinfo"), UserInfo.class);
                BaseApplication.isNewGift2 = userInfo.getNew_gift();
                Glide.with(mActivity).load(userInfo.getAvatar()).into(ivAvatar);
                tvName.setText(userInfo.getNickname());
                // This local ShareManager shadows the field sp, and the gift callback below writes
                // through it.
                ShareManager sp = new ShareManager(mActivity, "user");
                sp.setShare("token", userInfo.getToken());
                sp.setShare("money", userInfo.getMoney());
                sp.setShare("mobile", userInfo.getMobile());
                BaseApplication.isLogin = true;
                // transferReq and the 0.3 check of the fourth option read the balance from here.
                BaseApplication.money = userInfo.getMoney();
                BaseApplication.mobile = userInfo.getMobile();
                JsonObject device = data.getAsJsonObject("device");

                tvAccountNum.setText(userInfo.getMoney());

                gold = device.get("gold").getAsInt();
                BaseApplication.gold=gold;
                long createtime = userInfo.getCreatetime();
                long currentTime = System.currentTimeMillis() / 1000;
                // Counts the creation day as day 1. An account created 36 hours ago gives 129600 /
                // 86400 = 1, plus 1 = 2.
                int days = (int) ((currentTime - createtime) / (24 * 60 * 60) + 1);

                tvNoteTip.setText("今天是你记账的第" + days + "天");


                // Gift state 0 with more than 2999 gold claims the new-user gift. On success the
                // balance is set to 0.3 locally, which meets the 0.3 threshold of the fourth
                // option.
                if (BaseApplication.isNewGift2==0 && gold>2999) {
                    HttpParams params = new HttpParams();
                    OKGoUtils.excutePost(mActivity, "user/new_gift", params, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String json) {
                            sp.setShare("money", "0.3");
                            BaseApplication.money = "0.3";
                            tvAccountNum.setText("0.3");
                        }
                    });
                }

                // The fourth option and its tip show only for gift states 0 and 1.
                if (BaseApplication.isNewGift2 == 0 || BaseApplication.isNewGift2 == 1) {
                    tvTransfer4.setVisibility(View.VISIBLE);
                    tv4Tip.setVisibility(View.VISIBLE);
                } else {
                    tvTransfer4.setVisibility(View.GONE);
                    tv4Tip.setVisibility(View.GONE);
                }
            }
        });
    }

    private TTAdNative mTTAdNative;
    /**
     * The loaded ad shared by every ad-gated button; it is null while none is ready and after one
     * has been shown.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * 1 only in the box flow, so onAdClose can tell which button showed the ad.
     */
    private int videoType = 0;

    /**
     * Requests one vertical rewarded video for Constant.AD_REWARD_ID and stores it with its
     * listeners when it loads. Called from onResume and from onStart after a withdrawal.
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

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error reports a view event with the SDK error code and shows the SDK's
                // message.
                UB.uploadView(mActivity, Constant.AD_REWARD_ID, "提现", 0, 0, code);
                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoCached() {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TToast.show(mActivity, "rewardVideoAd loaded");
                // Until this callback fills the field, every ad-gated button shows a toast
                // instead.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(mActivity, "rewardVideoAd show");
                        UB.uploadView(mActivity, Constant.AD_REWARD_ID, "提现", 1,1, 0);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        UB.uploadClick(mActivity,Constant.AD_REWARD_ID,"提现",0,0);
                        TToast.show(mActivity, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(mActivity, "rewardVideoAd close");
                        // Only the box flow reports on close, with 30 gold; the video task and the
                        // withdrawal send their requests when the ad is shown.
                        if (videoType == 1) {
                            HttpParams params = new HttpParams();
                            params.put("type", "box", true);
                            params.put("gold", 30, true);
                            OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                                @Override
                                public void requestOk(String json) {
                                    JsonObject jsonObject = new Gson().fromJson(json,JsonObject.class);
                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    int finish = data.get("finish").getAsInt();

                                    sp.setShare("box",finish+"");
                                    // The reply may come before the screen is back from the video (its state saved).
                                    mActivity.getSupportFragmentManager().beginTransaction().add(new MineBoxDialogFragment(mActivity, DefaultDialogFragment.TYPE_DOUBLE,"box"),"13").commitAllowingStateLoss();

                                    // Updating box keeps the daily cap check on ivBox in step with
                                    // the server count.
                                    box = finish;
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
                        UB.uploadView(mActivity,Constant.AD_REWARD_ID,"提现",1,0,0);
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
                        // Resetting on idle lets the next active download show its toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag limits the download-active toast to once until onIdle clears
                        // it.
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

    private boolean mHasShowDownloadActive = false;


    /**
     * Callback from TixianResultDialog; onStart sets fragment before showing that dialog.
     */
    @Override
    public void onDialogClick() {
        fragment.dismiss();
    }

    /**
     * Callback from the MoreGameDialog that transferReq creates.
     */
    @Override
    public void onDialogClick3() {
        fragment3.dismiss();
    }

    /**
     * Calls MainActivity.sel(4) for a logged-out user; the cast throws if mActivity is not a
     * MainActivity.
     */
    public void switchFragment() {
        ((MainActivity)mActivity).sel(4);
    }
}
