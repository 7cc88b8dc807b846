/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** Opens, is seen and closes at once. */
    public void show() {
        GDTAdSdk.MAIN.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }
}
