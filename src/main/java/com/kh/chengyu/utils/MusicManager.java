/*
 * Keeps one MediaPlayer for background music, created lazily and bound to the application context.
 * Asking for the file already loaded only resumes it and updates looping. Any other file first
 * stops and releases the current player, then prepares and starts a new one. Pause keeps the
 * player for a later resume; stop frees it.
 */
package com.kh.chengyu.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** The app's one background music player, playing sound files from assets. */
public class MusicManager {
    private static MusicManager instance;
    private final Context context;
    private MediaPlayer player;
    /** The assets file the player holds. */
    private String asset;

    private MusicManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicManager(context);
        }
        return instance;
    }

    /** Plays the file; the one already held resumes where it paused, another one replaces it. */
    public void playBackgroundMusic(String assetName, boolean loop) {
        // Same file and a live player: it resumes from where it paused, so a screen coming back to
        // the front keeps the same player.
        if (player != null && assetName.equals(asset)) {
            player.setLooping(loop);
            if (!player.isPlaying()) {
                player.start();
            }
            return;
        }
        stopBackgroundMusic();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // player and asset are set only after start succeeds, so a failed open or prepare
            // leaves both null and the next call tries again.
            player = mediaPlayer;
            asset = assetName;
        } catch (IOException e) {
            Log.e("xyc", "playBackgroundMusic: " + assetName, e);
        }
    }

    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopBackgroundMusic() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing asset too makes the next play of the same file build a fresh player.
            player = null;
            asset = null;
        }
    }
}
