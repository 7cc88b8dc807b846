/*
 * Stand-in for the CSJ (GroMore) ad SDK, which is an ad service and is not rebuilt here: only what
 * GroMoreManager calls. Every request is filled with one plain ad; see TTAdSdk.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

/** A splash: shown once its placeholder view is on screen, closed three seconds later. */
public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    static final long SHOW_MS = 3000;
    private final MediationSplashManager mediationManager;
    private final View view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        mediationManager = new MediationSplashManager(slot.getCodeId());
        view = TTAdSdk.placeholder(context, slot, () -> {
            if (listener != null) {
                SplashAdListener shown = listener;
                shown.onSplashAdShow(this);
                TTAdSdk.MAIN.postDelayed(() -> shown.onSplashAdClose(this, 0), SHOW_MS);
            }
        });
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
