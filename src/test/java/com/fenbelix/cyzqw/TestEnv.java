package com.fenbelix.cyzqw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.fenbelix.cyzqw.ui.SplashActivity;
import com.fenbelix.cyzqw.util.ShareManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** Shared test helper: the in-process server, waiting on the main looper, and following started activities. */
public class TestEnv {

    /** Starts the stand-in server on a free port and points the app at it. */
    public static GameServer startServer() {
        pauseFrames();
        GameServer server;
        try {
            server = new GameServer(0);
            server.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Constant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        BaseApplication.banner_url = Constant.BASE_URL + "banner.html";
        // the app's statics outlive a test in the shared sandbox: back to a fresh start
        BaseApplication.isLogin = false;
        BaseApplication.isNew = 0;
        BaseApplication.isNewGift = 0;
        BaseApplication.isWordWrong = 0;
        BaseApplication.level = 0;
        BaseApplication.gold = 0;
        BaseApplication.money = "0";
        BaseApplication.levelConfigs = new ArrayList<>();
        return server;
    }

    /**
     * Ends a test: stops the server and closes every window the test left open. Robolectric's reset only forgets the
     * window manager, so a screen left up would stay attached, its endless animations asking for frames into the next
     * test's set-up, where frames are no longer paused.
     */
    public static void stop(GameServer server) {
        server.stop();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : windows.getWindowViews()) {
            windows.removeView(root, true);
        }
    }

    /** Moves the clock 20 ms (at least one frame) and runs what is due on the main looper. */
    public static void idle() {
        pauseFrames();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper (20 ms of clock a turn) until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for condition");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes an activity of the given class. */
    public static <T extends Activity> T start(Class<T> cls) {
        pauseFrames();
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Registers this device with the server as the app's start does; returns its token. */
    public static String register() {
        Activity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
        return new ShareManager(splash, "user").getShare("token");
    }

    /** Plays the stand-in reward video that host started, stopping and restarting host around it as a device does. */
    public static void watchVideo(ActivityController<? extends Activity> host) {
        waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        host.pause().stop();
        follow(host.get());
        host.restart().start().resume();
        idle();
    }

    /** Builds and sets up the next activity that from started, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        pauseFrames();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Frames run only when the clock moves (idle() above). Unpaused, Robolectric runs a frame at once for each one asked
     * and moves the clock, so the home's endless animations keep a plain looper idle() from ever returning.
     */
    static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }
}
