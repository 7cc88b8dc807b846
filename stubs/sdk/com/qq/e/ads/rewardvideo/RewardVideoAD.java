/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Collections;

public class RewardVideoAD {
    /** Set by a test: the user closes the videos shown from now on, before their reward. */
    public static boolean userSkips;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(listener::onADLoad);
    }

    /** Plays the whole video at once: shown, rewarded, complete, closed; or shown, closed. */
    public void showAD() {
        GDTAdSdk.MAIN.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            if (!userSkips) {
                listener.onReward(Collections.emptyMap());
                listener.onVideoComplete();
            }
            listener.onADClose();
        });
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }
}
