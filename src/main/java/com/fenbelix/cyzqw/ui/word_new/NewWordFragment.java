/*
 * Drives the idiom game home screen: it fetches the player's counters, balance and level from the
 * server, shows them, and routes taps to game activities, dialogs and rewarded videos. Each
 * onResume calls req(), which sets up the answer button, stores level names in a shared list and
 * fetches the index whose values fill the fields before initData() redraws the views and runs the
 * stamina countdown. A rewarded video is loaded ahead of time; openVideo() shows the cached ad,
 * drops it and starts loading the next one, and callers report a reward to the server only when it
 * returns true. videoUpStr labels which feature opened the video, and the ad callbacks read it
 * when they report, so it must be set before openVideo(). Several dialogs receive this fragment as
 * a constructor argument.
 */
package com.fenbelix.cyzqw.ui.word_new;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.fenbelix.cyzqw.pojo.LevelConfig;
import com.fenbelix.cyzqw.pojo.NewWordIndex;
import com.fenbelix.cyzqw.pojo.WordIndex2;
import com.fenbelix.cyzqw.ui.earn.LotteryActivity;
import com.fenbelix.cyzqw.ui.mine.LoginActivity;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordGuanJieDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordQianDao2Dialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordQianDaoDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordQiandao3Dialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordRanknDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordTiliDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordTiliGetDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.WordTreeDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.XJHBTixian2Dialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.XJHBTixianDialog;
import com.fenbelix.cyzqw.ui.word_new.dialog.XinRenHBDialog;
import com.fenbelix.cyzqw.util.BackgroundMusic;
import com.fenbelix.cyzqw.util.ShareManager;
import com.fenbelix.cyzqw.util.TTAdManagerHolder;
import com.fenbelix.cyzqw.util.TToast;
import com.fenbelix.cyzqw.widget.DislikeDialog;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class NewWordFragment extends BaseFragment {
    /**
     * Label sent with each rewarded-video report. Every feature assigns its own text before
     * calling openVideo(), and the ad callbacks read the field only when they fire. A show or
     * click is therefore reported under whatever the field holds at that moment. The initial text
     * is used only until some click path assigns one.
     */
    private String videoUpStr="未正确赋值位置";
    private ImageView ivLogin, ivSound, ivSetting, ivTreeCoin, ivRenwu,ivQiandao,ivRank,ivScra,ivBZW;
    private TextView tvTiliNum, tvTiliTip, tvMoney1, tvMoney2, tvShengji, tvLogin, tvDati;
    private ImageView tvTransfer1, tvTransfer2;
    private TextView tv_money1_fu;
    private TextView tv_tip;
    private View viewTili, view_tiaodong, view_tiaodong2;
    /**
     * This and the counters below hold defaults that are used only until the first idiom/index
     * reply in req() overwrites them. idiomTimes, treeTimes and judgeTimes are remaining counts,
     * computed as total minus finished.
     */
    private int leijicishu=9;
    private int gold = 1000;
    private int level = 5;
    private String levelImg = "";
    private String money = "0.00";
    private String moneyExpire = "";
    private String lastExpire = "";
    /**
     * Unix time in seconds. The countdown multiplies it by 1000 before comparing it with the
     * clock.
     */
    private long last_fresh_time = 0L;
    private int idiomTimes = 10;
    private int addTimes = 0;
    private int treeTimes = 3;
    /**
     * Stops a second tree tap from opening another video while one is being handled. It is set
     * back to true in onResume and when openVideo() fails.
     */
    private boolean canClick=true;
    private int judgeTimes=3;
    private int sign=0;
    /**
     * sign is the server's finished sign-in count and canSign its flag; both are handed to the
     * sign-in dialog. A successful report in qiandao() increments sign and sets canSign to 0.
     */
    private int canSign=1;
    /**
     * Set only by the activation button, from the result of openVideo(). onAdClose opens
     * WordActivity when it is true and then clears it, so closing a video opened by another
     * feature does nothing extra.
     */
    private boolean isJihuo=false;

    public static NewWordFragment newInstance() {
        return new NewWordFragment();
    }

    public void setVideoUpStr(String videoUpStr) {
        this.videoUpStr = videoUpStr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_new;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        tvTiliNum = root.findViewById(R.id.tv_tili_num);
        viewTili = root.findViewById(R.id.view_tili);
        view_tiaodong = root.findViewById(R.id.view_tiaodong);
        view_tiaodong2 = root.findViewById(R.id.view_tiaodong2);
        tvTiliTip = root.findViewById(R.id.tv_tili_tip);
        ivLogin = root.findViewById(R.id.iv_login);
        tvLogin = root.findViewById(R.id.tv_login);
        tvMoney1 = root.findViewById(R.id.tv_money1);
        tv_money1_fu = root.findViewById(R.id.tv_money1_fu);
        startShakeByView3(tv_money1_fu);
        tvTransfer1 = root.findViewById(R.id.tv_tixian1);
        tvMoney2 = root.findViewById(R.id.tv_money2);
        tvTransfer2 = root.findViewById(R.id.tv_tixian2);
        ivTreeCoin = root.findViewById(R.id.iv_tree_coin);
        ivSound = root.findViewById(R.id.iv_yinliang);
        ivSetting = root.findViewById(R.id.iv_shezhi);
        ivRenwu = root.findViewById(R.id.iv_renwu);
        ivQiandao = root.findViewById(R.id.iv_qiandao);
        ivRank = root.findViewById(R.id.iv_rank);
        ivScra = root.findViewById(R.id.iv_scra);
        ivBZW = root.findViewById(R.id.iv_bzw);
        tvShengji = root.findViewById(R.id.tv_shengji);
        tvDati = root.findViewById(R.id.tv_dati);
        tv_tip = root.findViewById(R.id.tv_tip);
        startShakeByView(view_tiaodong);
        startShakeByView(view_tiaodong2);
        startShakeByView(ivTreeCoin);
        startShakeByView(tvTiliNum);
        startShakeByView(tvDati);
        ivScra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LotteryActivity.class));
            }
        });
        ivRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking dialog needs a logged-in user; otherwise the login screen opens
                // instead.
                if(BaseApplication.isLogin) {
                    new WordRanknDialog(mActivity,1,"成语",NewWordFragment.this).show(mActivity.getSupportFragmentManager(), "41");
                }else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        ivTreeCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canClick is cleared before the video opens. If openVideo() fails, the flag is
                // restored and nothing is decremented or reported. When treeTimes is already 0,
                // the toast shows and canClick stays false until the next onResume.
                if(canClick) {
                    canClick=false;
                    if (treeTimes > 0) {
                        videoUpStr="成语ZQB-树-激励视频";
                        if (!openVideo()) {
                            canClick=true;
                            return;
                        }
                        treeTimes--;
                        // nextInt(50) yields 0..49, so the reward is 30..79 gold; a draw of 12
                        // reports 42. The local count drops at once, and the next index reply
                        // replaces it with the server's value.
                        int treeGold = new Random().nextInt(50)+30;
                        HttpParams params = new HttpParams();
                        params.put("type", "tree3");
                        params.put("gold", treeGold);
                        params.put("isdouble",0);
                        OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                            @Override
                            public void requestOk(String reponse) {
                                WordTreeDialog wordTreeDialog = new WordTreeDialog(mActivity, 1, "word", NewWordFragment.this);
                                wordTreeDialog.setData(treeGold);
                                // the reply may come while the video covers the home (its state saved): shown on return
                                mActivity.getSupportFragmentManager().beginTransaction().add(wordTreeDialog, "39").commitAllowingStateLoss();
                            }
                        });
                    } else {
                        Toast.makeText(mActivity, "领取完了，请5分钟后再来吧~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ivBZW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgeTimes comes from the idiom_judge3 entry of the index; at 0 only the toast
                // appears.
                if(judgeTimes>0) {
                    startActivity(new Intent(mActivity, WordRealActivity.class));
                }else{
                        Toast.makeText(mActivity, "今日答题次数已用完，明天再来!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewTili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WordTiliDialog(mActivity,1,"成语",NewWordFragment.this).show(mActivity.getSupportFragmentManager(), "32");
            }
        });
        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
        tvTransfer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseApplication.isLogin){
                    startActivity(new Intent(mActivity, TixianActivity.class));
                }else{
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        tvTransfer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseApplication.isLogin){
                    XJHBTixianDialog dialog = new XJHBTixianDialog(mActivity,1,"成语",NewWordFragment.this);
                    // money is the server's string, "0.00" before the first reply. It is parsed to
                    // a double here and passed with the two formatted expiry dates that req()
                    // computes.
                    dialog.setGold(Double.parseDouble(money),moneyExpire,lastExpire);
                    dialog.show(mActivity.getSupportFragmentManager(), "16");
                }else{
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the shared player between paused and playing, based on its current
                // state.
                if (BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
                    BackgroundMusic.getInstance(BaseApplication.getInstance()).pauseBackgroundMusic();
                } else {
                    BackgroundMusic.getInstance(BaseApplication.getInstance()).resumeBackgroundMusic();
                }
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    startActivity(new Intent(mActivity, TixianActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        ivQiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordQianDaoDialog dialog=new WordQianDaoDialog(mActivity,1,"成语",NewWordFragment.this);
                // The dialog gets the sign-in values as they stood after the last index reply.
                dialog.setSignData(sign,canSign);
                dialog.show(mActivity.getSupportFragmentManager(),"45");
            }
        });
        ivRenwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordGuanJieDialog dialog=new WordGuanJieDialog(mActivity,1,"成语",NewWordFragment.this);
                dialog.show(mActivity.getSupportFragmentManager(),"45");
            }
        });
    }

    @Override
    protected void init(View root) {
        initNewUserReward();
        loadVideoAd();
    }

    private void initNewUserReward() {
        // The flag is cleared before the dialog is shown. Any later call in this process sees 0,
        // so the new-user packet appears once.
        if (BaseApplication.isNew == 1) {
            BaseApplication.isNew = 0;
           new XinRenHBDialog(mActivity,1,"day",this).show(mActivity.getSupportFragmentManager(),"v29");
        }
    }

    public void jiatili(){
        // Posts idiom/new_gift with no parameters. On success it calls req(), so the counters and
        // views reload from the server.
        HttpParams params = new HttpParams();
        OKGoUtils.excutePost(mActivity, "idiom/new_gift", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String reponse) {
                req();
            }
        });
    }

    public void jiatili2(){
        // The extra-stamina request is sent only after a video actually opens; if none is cached,
        // nothing is posted.
        if (!openVideo()) {
            return;
        }
        HttpParams params = new HttpParams();
        OKGoUtils.excutePost(mActivity, "idiom/extra", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String reponse) {
                req();
            }
        });
    }

    private void req(){
        // When isWordWrong is 0, the button opens the game or offers stamina. Any other value
        // turns it into an activate button that needs a video first. The listener is replaced on
        // every req(), so only the latest branch applies.
        if(BaseApplication.isWordWrong==0){
            tvDati.setText("答题领红包");
            tvDati.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When stamina remains, the game opens. At 0, the stamina dialog opens with
                    // setData(1).
                    if (idiomTimes > 0) {
                        startActivity(new Intent(mActivity, WordActivity.class));
                    }else{
                        WordTiliGetDialog dialog=new WordTiliGetDialog(mActivity,1,"成语",NewWordFragment.this);
                        dialog.setData(1);
                        dialog.show(mActivity.getSupportFragmentManager(), "32");
                    }
                }
            });
        }else{
            tvDati.setText("激活");
            tvDati.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoUpStr="成语ZQB-成语-激励视频";
                    // Records whether the video really opened, so onAdClose knows whether to
                    // launch WordActivity.
                    isJihuo=openVideo();
                }
            });
        }
        // Both requests share this empty params object. Their replies are independent, so their
        // order is not fixed. initData, which runs from the index reply, reads levelConfigs in
        // whatever state it is at that moment.
        HttpParams params = new HttpParams();
        OKGoUtils.excutePost(mActivity, "idiom/level_config", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String reponse) {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(reponse, JsonObject.class);
                JsonArray dataArray = obj.getAsJsonArray("data");
                // Replaces the shared list. initData uses list positions as level numbers, so
                // entry n names level n.
                BaseApplication.levelConfigs = gson.fromJson(dataArray, new TypeToken<ArrayList<LevelConfig>>() {
                }.getType());
            }
        });
        OKGoUtils.excutePost(mActivity, "idiom/index", params, 1, new StrCallBack() {
            @Override
            public void requestOk(String reponse) {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(reponse, JsonObject.class);
                JsonObject dataObj = obj.getAsJsonObject("data");
                NewWordIndex index = gson.fromJson(dataObj, NewWordIndex.class);
                // Copies the index values into the fields that initData and the click handlers
                // read.
                leijicishu = index.getAccumulated_times();
                gold = index.getGold();
                level = index.getIdiom_level();
                levelImg = index.getLevel_img();
                money = index.getMoney();
                last_fresh_time = index.getLast_fresh_time();
                long moneyExpireLong = index.getMoney_expire();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // money_expire is in seconds. Subtracting 30 days (2,592,000 s) before converting
                // to milliseconds gives the earlier date; for example 1,700,000,000 becomes
                // 1,697,408,000 s, then ×1000. parseLong(String.valueOf(x)) returns the same long
                // x.
                lastExpire = sdf.format(new Date(Long.parseLong(String.valueOf((moneyExpireLong - 30 * 24 * 60 * 60) * 1000L))));
                moneyExpire = sdf.format(new Date(Long.parseLong(String.valueOf(moneyExpireLong * 1000L))));
                long createTime = index.getCreatetime();
                String timeCreate = sdf.format(new Date(Long.parseLong(String.valueOf(createTime * 1000L))));
                String timeNow = sdf.format(new Date(Long.parseLong(String.valueOf(System.currentTimeMillis()))));
                // Both times are cut to a yyyy-MM-dd day in the device time zone. Equal strings
                // mean the account was created today, which sets isNewUser to 1.
                if (timeCreate.equals(timeNow)) {
                    BaseApplication.isNewUser = 1;
                } else {
                    BaseApplication.isNewUser = 0;
                }
                //初始化全局变量
                BaseApplication.level = level;
                BaseApplication.money2 = money;
                BaseApplication.moneyExpire = moneyExpire;
                BaseApplication.gold = gold;
                BaseApplication.accumulatedTimes=index.getAccumulated_times();
                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                // Converts gold to money at 10,000 gold per unit: 12,345 gold gives 1.2345, shown
                // as "￥1.23".
                tv_money1_fu.setText("￥"+decimalFormat.format(((float) BaseApplication.gold / 10000)));
                // At 10,000 gold or more, the server is asked to convert it; for example, 12,000
                // gold sends gold=12000. The reply updates the gold field and the shared money and
                // gold values but no text view. The views change at the next initData.
                if(gold>9999){
                    HttpParams params = new HttpParams();
                    params.put("gold", gold);
                    OKGoUtils.excuteGet(mActivity, "user/gold2money", params, 1, new StrCallBack() {
                        @Override
                        public void requestOk(String reponse) {
                            JsonObject obj = new Gson().fromJson(reponse, JsonObject.class);
                            JsonObject dataObj = obj.getAsJsonObject("data");
                            double goldMoney = dataObj.get("money").getAsDouble();
                            gold = dataObj.get("gold").getAsInt();
                            BaseApplication.money = goldMoney + "";
                            BaseApplication.gold = gold;
                        }
                    });
                }
                List<WordIndex2> list = index.getList();
                ShareManager shareManager = new ShareManager(mActivity, "user");
                // Entries are matched by type, and unknown types are skipped. A type missing from
                // the list keeps its previous field value. The sign count and the turntable count
                // are also stored in the "user" preferences.
                for (WordIndex2 wordIndex2 : list) {
                    if (wordIndex2.getType().equals("idiom3")) {
                        idiomTimes = wordIndex2.getTotal() - wordIndex2.getFinish();
                    } else if (wordIndex2.getType().equals("idiom_extra3")) {
                        addTimes = wordIndex2.getFinish();
                    } else if (wordIndex2.getType().equals("tree3")) {
                        treeTimes = wordIndex2.getTotal() - wordIndex2.getFinish();
                    } else if (wordIndex2.getType().equals("idiom_judge3")) {
                        judgeTimes = wordIndex2.getTotal() - wordIndex2.getFinish();
                    } else if (wordIndex2.getType().equals("sign3")) {
                        sign = wordIndex2.getFinish();
                        canSign=wordIndex2.getCanSign();
                        shareManager.setShare("sign",sign+"");
                    } else if (wordIndex2.getType().equals("turntable3")) {
                        shareManager.setShare("lottery", "" + wordIndex2.getFinish());
                        // When the turntable finish count is 0, the stored lottery and reward keys
                        // are all reset to "0".
                        if (wordIndex2.getFinish() == 0) {
                            shareManager.setShare("tixian1", "0");
                            shareManager.setShare("thisday", "0");
                            shareManager.setShare("lottery_earn", "0");
                            shareManager.setShare("lottery_mine", "0");
                            shareManager.setShare("jiangli1", "0");
                            shareManager.setShare("jiangli2", "0");
                            shareManager.setShare("jiangli3", "0");
                            shareManager.setShare("jiangli4", "0");
                            shareManager.setShare("jiangli5", "0");
                        }
                    }
                }
                // Runs only in the success callback, after every field and shared value above has
                // been set.
                initData();
            }
        });
    }

    /**
     * Redraws the screen from the fields. It is called after each index reply and again when the
     * stamina countdown ends.
     */
    private void initData() {
       // With a level image URL, Glide loads it into the task icon with the same 10 px looping bob
       // used elsewhere.
       if (!levelImg.isEmpty()) {
            Animation mAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 10f);
            mAnimation.setDuration(1000);
            mAnimation.setRepeatMode(Animation.REVERSE);
            mAnimation.setRepeatCount(Animation.INFINITE);
            AnimationSet animationSet = new AnimationSet(false);//false代表不共享插值器
            animationSet.addAnimation(mAnimation);
            //设置重复模式，Animation.REVERSE代表往回重复执行。
            animationSet.setRepeatMode(Animation.REVERSE);
           Glide.with(mActivity).load(levelImg).animate(animationSet).into(ivRenwu);
        }
        tvShengji.setText("Lv." + level);
        // The level name is added only when the list has an entry at index level. For level 5 the
        // list needs at least 6 entries; otherwise the text stays "Lv.5".
        if(BaseApplication.levelConfigs.size()>level&&BaseApplication.levelConfigs.get(level)!=null)
            tvShengji.setText("Lv."+level+" "+BaseApplication.levelConfigs.get(level).getName());
        tvTiliNum.setText(idiomTimes + "");
        // Stamina of 10 or more counts as full and stops any countdown. Below 10, a timer is
        // started only when none is running, so repeated initData calls from onResume do not stack
        // timers.
        if (idiomTimes >= 10) {
            tvTiliTip.setText("已满");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else if (countDownTimer == null) {
            // 距上次刷新20分钟后恢复
            long time = last_fresh_time * 1000L + 20 * 60 * 1000L - System.currentTimeMillis();
            // The refill is due 20 minutes after last_fresh_time. A refresh 300 s ago gives
            // 1,200,000 − 300,000 = 900,000 ms, counting down from about 15:00. If the time has
            // already passed, the value is negative and CountDownTimer calls onFinish at once.
            countDownTimer = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into zero-padded minutes and seconds: 754,000 ms
                    // is 754 s, shown as "12:34"; 65,000 ms is shown as "01:05".
                    long totalSeconds = millisUntilFinished / 1000;
                    long minutes = totalSeconds / 60;
                    long seconds = totalSeconds % 60;
                    String minuteStr = minutes + "";
                    String secondStr = seconds + "";
                    if (minutes < 10) {
                        minuteStr = "0" + minuteStr;
                    }
                    if (seconds < 10) {
                        secondStr = "0" + secondStr;
                    }
                    tvTiliTip.setText(minuteStr + ":" + secondStr);
                }
                public void onFinish() {
                    // Treats now as the new refresh time, clears the timer and redraws. If
                    // idiomTimes is still below 10, a fresh 20-minute countdown starts. idiomTimes
                    // itself does not change here; the next index reply updates it.
                    last_fresh_time = System.currentTimeMillis() / 1000;
                    countDownTimer.cancel();
                    countDownTimer = null;
                    initData();
                }
            };
            countDownTimer.start();
        }
        if (BaseApplication.isLogin) {
            ivLogin.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
        } else {
            ivLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
        }
        tvMoney1.setText("" + gold);
        tvMoney2.setText("" + money);
        // The tree button is hidden once no claims remain.
        if (treeTimes <= 0) {
            ivTreeCoin.setVisibility(View.INVISIBLE);
        }
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        // Shows how far the gold, converted at 10,000 per unit, is from 20: 25,000 gold is 2.5, so
        // the text reads 17.50.
        tv_tip.setText("距离20元提现还差"+decimalFormat.format(20 - ((float) gold / 10000))+"元");
        // With no stamina and isNewGift at 0, the stamina dialog opens with setData(3). This check
        // runs on every initData, so each resume in that state shows it again.
        if(idiomTimes==0&&BaseApplication.isNewGift==0){
            WordTiliGetDialog dialog=new WordTiliGetDialog(mActivity,1,"成语",this);
            dialog.setData(3);
            dialog.show(mActivity.getSupportFragmentManager(),"32");
        }
    }

    @Override
    public void onResume() {
        // Re-enables the tree tap, resumes music if paused and reloads everything through req().
        // Counters therefore refresh after returning from a game, a video or a dialog's activity.
        super.onResume();
        MobclickAgent.onPageStart("NewWordFragment");
        canClick=true;
        if (!BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).resumeBackgroundMusic();
        }
        req();
    }

    @Override
    public void onPause() {
        // Music pauses whenever the fragment leaves the foreground; onResume starts it again.
        super.onPause();
        MobclickAgent.onPageEnd("NewWordFragment");
        if (BackgroundMusic.getInstance(BaseApplication.getInstance()).isBackgroundMusicPlaying()) {
            BackgroundMusic.getInstance(BaseApplication.getInstance()).pauseBackgroundMusic();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    private void loadVideoAd() {
        // Creates a fresh loader and requests one rewarded ad. The result lands in
        // mttRewardVideoAd for openVideo(). This runs at init and after every openVideo() call.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        // 这里是广告位id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_REWARD_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920 )
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step5:请求广告调用激励视频广告的方法，这里千万不要忘记写回调哦
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message)
            {
                // A load failure is reported with the SDK error code, under the label the field
                // holds at that moment.
                UB.uploadView(mActivity,Constant.AD_REWARD_ID,videoUpStr,0,0,code);
                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoCached()
            {
                TToast.show(mActivity, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad)
            {
                TToast.show(mActivity, "rewardVideoAd loaded");

                // Caches the ad so openVideo() can show it. The listeners below capture this ad to
                // read its request_id.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow()
                    {
                        // Reports a successful show with the ad's request_id from its media extra
                        // info, under the label set by the feature that opened it.
                        UB.uploadView(mActivity,Constant.AD_REWARD_ID,videoUpStr,1,1,0,ad.getMediaExtraInfo().get("request_id")+"");//成功展示之后埋点
                        TToast.show(mActivity, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick()
                    {
                        UB.uploadClick(mActivity,Constant.AD_REWARD_ID,videoUpStr,0,0,ad.getMediaExtraInfo().get("request_id")+"");//成功点击之后埋点
                        TToast.show(mActivity, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose()
                    {
                        // Only an activation video continues into the game when closed; the flag
                        // is cleared so the next video does not.
                        if(isJihuo){
                            startActivity(new Intent(mActivity,WordActivity.class));
                            isJihuo=false;
                        }
                        TToast.show(mActivity, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete()
                    {
                        TToast.show(mActivity, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError()
                    {
                        UB.uploadView(mActivity,Constant.AD_REWARD_ID,videoUpStr,1,0,0,ad.getMediaExtraInfo().get("request_id")+"");//播放失败也要埋点
                        TToast.show(mActivity, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName)
                    {
                        TToast.show(mActivity, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo()
                    {
                        TToast.show(mActivity, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle()
                    {
                        // mHasShowDownloadActive is shared with the feed-ad download listener.
                        // Resetting it on idle lets the next active download show its toast once
                        // again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName)
                    {
                        if (!mHasShowDownloadActive)
                        {
                            mHasShowDownloadActive = true;
                            TToast.show(mActivity, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName)
                    {
                        TToast.show(mActivity, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName)
                    {
                        TToast.show(mActivity, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName)
                    {
                        TToast.show(mActivity, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName)
                    {
                        TToast.show(mActivity, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }
    /**
     * Holds at most one loaded reward video; null means none is ready. openVideo() clears it right
     * after showing it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    private void initAd() {
        // Keeps the application context for toasts, then builds a loader and requests a feed ad.
        mContext = mActivity.getApplicationContext();

        //创建TTAdNative对象,createAdNative(ctx)需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);

        loadExpressAd();

    }

    /**
     * 加载模板广告的例子
     */
    private void loadExpressAd() {
        // Clears the container first, so an old ad is removed before the new request.
        mExpressContainer.removeAllViews();
        WindowManager wm = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The width in dp is pixels divided by density: 1080 px at density 3.0 gives 360 dp. The
        // request then asks for 25 dp less, 335 dp.
        int screenWidthInPx = dm.widthPixels;
        float density = dm.density;

        //获取屏幕宽度
        int screenWidth = (int) (screenWidthInPx / density);

        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.AD_FEED_ID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(screenWidth-25, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        //step5:请求广告，调用feed广告异步请求接口，加载到广告后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                UB.uploadView(mActivity,Constant.AD_FEED_ID,"成语-首页",0,0,code);
                TToast.show(mActivity, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container empty, as cleared above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. Listeners are bound before render() so render results
                // are received, and startTime marks when rendering began for the elapsed-time
                // logs.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private FrameLayout mExpressContainer;
    private void bindAdListener(TTNativeExpressAd ad) {
        // Show, click and render failure are each reported under the fixed feed label. A
        // successful render swaps the rendered view into the container in place of anything
        // already there.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                UB.uploadClick(mActivity,Constant.AD_FEED_ID,"成语-首页",0,0);//成功点击之后埋点
                TToast.show(mContext, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                UB.uploadView(mActivity,Constant.AD_FEED_ID,"成语-首页",1,1,0);//成功展示之后埋点
                TToast.show(mContext, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                UB.uploadView(mActivity,Constant.AD_FEED_ID,"成语-首页",1,0,code);//播放失败也要埋点
                Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
                TToast.show(mContext, msg+" code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                TToast.show(mContext, "渲染成功");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // The download listener is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                TToast.show(mActivity, "点击开始下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Uses the shared flag, so the "downloading" toast appears once per active
                // download, not on every progress update.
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
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, the ad's filter words feed a DislikeDialog, and the method returns
        // early if there are none. Without it, the SDK's default dislike popup is used; this class
        // calls it with false.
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

    /**
     * Recreated by each load call; the reward and feed loaders share this field.
     */
    private TTAdNative mTTAdNative;
    /**
     * The latest feed ad, destroyed in onDestroy.
     */
    private TTNativeExpressAd mTTAd;
    private boolean mHasShowDownloadActive = false;
    private Context mContext;
    /**
     * Milliseconds at render start, used only to log render duration.
     */
    private long startTime = 0;

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from calling initData on views that no longer exist.
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * At most one countdown runs at a time; null means none. initData creates it, and onFinish and
     * onDestroy clear it.
     */
    CountDownTimer countDownTimer;

    private void startShakeByView(View view) {
        // y轴正方向往返移动10px
        Animation mAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 10f);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);//false代表不共享插值器
        animationSet.addAnimation(mAnimation);
        //设置重复模式，Animation.REVERSE代表往回重复执行。
        animationSet.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animationSet);
    }

    private void startShakeByView3(View view) {
        // y轴正方向往返移动10px
        Animation mAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 10f);
        // Same bob as startShakeByView but at 500 ms each way, so it moves twice as fast.
        mAnimation.setDuration(500);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        AnimationSet animationSet = new AnimationSet(false);//false代表不共享插值器
        animationSet.addAnimation(mAnimation);
        //设置重复模式，Animation.REVERSE代表往回重复执行。
        animationSet.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animationSet);
    }

    private void startShakeByView2(View view) {
        // Measures tvMoney2 and ivScra on screen and moves the view by their difference, reversed.
        // With tvMoney2 at (100,200) and ivScra at (300,500), ex is 200 and ey is 300, so the view
        // slides 200 px left and 300 px up over 3 s.
        final int[] screenLocationUnlock1 = new int[2];
        tvMoney2.getLocationOnScreen(screenLocationUnlock1);
        int sx = screenLocationUnlock1[0];
        int sy = screenLocationUnlock1[1];
        Log.d("ASDASDASD",sx+"");
        Log.d("ASDASDASD",sy+"");
        final int[] screenLocationUnlock = new int[2];
        ivScra.getLocationOnScreen(screenLocationUnlock);
        int ex = screenLocationUnlock[0]-sx;
        int ey = screenLocationUnlock[1]-sy;
        Animation mAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -ex,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE,-ey);
        mAnimation.setDuration(3000);
        // Repeat count 0 means it plays once.
        mAnimation.setRepeatMode(0);
        mAnimation.setRepeatCount(0);
        AnimationSet animationSet = new AnimationSet(false);//false代表不共享插值器
        animationSet.addAnimation(mAnimation);
        //设置重复模式，Animation.REVERSE代表往回重复执行。
        animationSet.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animationSet);
    }

    public boolean openVideo() {
        // Returns true only when a cached video was shown; callers use this to decide whether to
        // report a reward.
        if (mttRewardVideoAd != null) {
            //step6:在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Clearing the field stops the same ad from being shown twice. The reload puts the
            // next one in the cache.
            mttRewardVideoAd = null;
            loadVideoAd();
            return true;
        } else {
            // With nothing cached, the user is told to wait and a load is started, so a later tap
            // can succeed.
            Toast.makeText(mActivity,"视频正在加载，请稍后再试",Toast.LENGTH_SHORT).show();
            loadVideoAd();
            return false;
        }
    }

    public void hbtixian(){
            // Posts the red-packet withdrawal and shows the result dialog only after the server
            // replies with success.
            HttpParams params = new HttpParams();
            OKGoUtils.excutePost(mActivity, "transfer/redpad", params, 1, new StrCallBack() {
                @Override
                public void requestOk(String reponse) {
                    new XJHBTixian2Dialog(mActivity,1,"签到",NewWordFragment.this).show(mActivity.getSupportFragmentManager(),"43");
                }
            });
    }

    public void openQiandao2(){
        // Opens the second sign-in dialog with the sign count from the last index reply.
        WordQianDao2Dialog dialog=new WordQianDao2Dialog(mActivity,1,"签到",NewWordFragment.this);
        dialog.setSignData(sign);
        dialog.show(mActivity.getSupportFragmentManager(),"49");
    }

    public void qiandao(int multiple,int goldWill){
        // multiple 1 reports a normal sign-in with is_double 0. Any other value needs a video
        // first and reports is_double 1. In both paths the result dialog appears without waiting
        // for the reply, and sign and canSign change only on success.
        if(multiple==1) {
            HttpParams params = new HttpParams();
            params.put("type", "sign3");
            params.put("gold", goldWill);
            params.put("is_double", 0);
            OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                @Override
                public void requestOk(String reponse) {
                    sign++;
                    canSign=0;
                }
            });
            WordQiandao3Dialog dialog = new WordQiandao3Dialog(mActivity, 1, "签到", NewWordFragment.this);
            dialog.setData(goldWill);
            dialog.show(mActivity.getSupportFragmentManager(), "44");
        }else{
            videoUpStr="成语ZQB-签到-激励";
            if (!openVideo()) {
                // No cached video means no report and no dialog, so a doubled sign-in cannot go
                // through without a video.
                return;
            }
            HttpParams params = new HttpParams();
            params.put("type", "sign3");
            params.put("gold", goldWill);
            params.put("is_double", 1);
            OKGoUtils.excutePost(mActivity, "idiom/report", params, 1, new StrCallBack() {
                @Override
                public void requestOk(String reponse) {
                    sign++;
                    canSign=0;
                }
            });
            WordQiandao3Dialog dialog = new WordQiandao3Dialog(mActivity, 1, "签到", NewWordFragment.this);
            dialog.setData(goldWill);
            dialog.show(mActivity.getSupportFragmentManager(), "44");
        }
    }
}
