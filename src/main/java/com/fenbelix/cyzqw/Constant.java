package com.fenbelix.cyzqw;

/** Settings: the game server's address and the ad slot ids. */
public class Constant {
    public static String BASE_URL = "http://127.0.0.1:8360/";
    public static final String AD_FEED_ID = "945000001";
    public static final String AD_REWARD_ID = "945000002";
}
