/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** Opens, is seen and closes at once. */
    public void show() {
        GDTAdSdk.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }

    /** The ad reports nothing more. */
    public void destroy() {
        destroyed = true;
    }
}
