/*
 * Stand-in for the GDT ad SDK, which is an ad service and is not rebuilt here: only what
 * UnionManager calls. Every request is filled with one plain ad; see GDTAdSdk.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
