/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

/** A splash that shows a blank placeholder and counts down three seconds, one tick a second. */
public class SplashAD {
    static final long SHOW_MS = 3000;
    private static final long TICK_MS = 1000;
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        GDTAdSdk.MAIN.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000));
    }

    public void showFullScreenAd(ViewGroup container) {
        View view = new View(activity);
        view.setBackgroundColor(0xFFBDBDBD);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTAdSdk.whenShown(view, () -> {
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MS);
        });
    }

    private void tick(long left) {
        listener.onADTick(left);
        if (left > 0) {
            GDTAdSdk.MAIN.postDelayed(() -> tick(left - TICK_MS), TICK_MS);
        } else {
            listener.onADDismissed();
        }
    }
}
