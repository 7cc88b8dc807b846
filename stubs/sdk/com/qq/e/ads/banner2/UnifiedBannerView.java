/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;

/** A banner that is its own view: blank grey, seen once it is on screen. It does not refresh. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(0xFFBDBDBD);
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onADReceive();
            GDTAdSdk.whenShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
            });
        });
    }

    public int getECPM() {
        return GDTAdSdk.ECPM;
    }

    /** Takes the banner off the screen; it reports nothing more. */
    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
