/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onVideoCached();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADOpened();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
