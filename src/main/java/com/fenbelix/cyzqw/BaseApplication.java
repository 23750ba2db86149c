/*
 * Process-wide game state kept in static fields, so any screen can read or change it without
 * passing objects around; nothing is saved, so every value resets when the process restarts.
 * SplashActivity sets isLogin, isNewGift and isNew from the server's device reply.
 */
package com.fenbelix.cyzqw;

import android.app.Application;

import com.fenbelix.cyzqw.pojo.LevelConfig;
import com.fenbelix.cyzqw.pojo.Word;

import java.util.ArrayList;

/** The application: holds the game's shared state as statics. */
public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the framework has created the application
     * object.
     */
    private static BaseApplication instance;

    public static String CHANNEL = "local";
    /**
     * Built once when the class loads, so a later change to Constant.BASE_URL does not change this
     * address.
     */
    public static String banner_url = Constant.BASE_URL + "banner.html";
    public static boolean isLogin = false;
    public static int gold = 0;
    public static String money = "0";
    public static String money2 = "0.00";
    public static String moneyExpire = "";
    public static String mobile = "";
    public static ArrayList<LevelConfig> levelConfigs = new ArrayList<>();
    public static ArrayList<Word> wordLists = new ArrayList<>();
    public static int isNew = 0;
    public static int isNewUser = 0;
    public static int isNewGift = 0;
    public static int isNewGift2 = 0;
    public static int isWordWrong = 0;
    public static int isEggVideo = 0;
    public static boolean is_redpad = false;
    public static int level = 0;
    public static int accumulatedTimes = 0;
    public static int now_times = 0;
    public static int times = 0;
    public static int next_level_times = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
