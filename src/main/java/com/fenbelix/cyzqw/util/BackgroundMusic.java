/*
 * Keeps one app-wide looping player for res/raw/bgm, reached through a synchronized lazy
 * getInstance. The MediaPlayer is created on the first resume call, not in the constructor. It is
 * kept after pause, so a later resume continues from where playback stopped. Before the first
 * resume, pause and the playing check do nothing, because both test for a null player.
 */
package com.fenbelix.cyzqw.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.fenbelix.cyzqw.R;

/** The looping background music (res/raw/bgm), one player for the whole app. */
public class BackgroundMusic {
    private static BackgroundMusic instance;
    private final Context context;
    private MediaPlayer player;

    private BackgroundMusic(Context context) {
        // Only the application context is kept, because the static instance outlives any activity
        // that first asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic(context);
        }
        return instance;
    }

    public boolean isBackgroundMusicPlaying() {
        return player != null && player.isPlaying();
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (player == null) {
            player = MediaPlayer.create(context, R.raw.bgm);
            // MediaPlayer.create returns null when it cannot prepare the resource; player then
            // stays null, so the next resume tries to create it again.
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        // On a paused player, start() continues from the current position.
        player.start();
    }
}
