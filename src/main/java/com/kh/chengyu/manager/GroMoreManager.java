/*
 * Wraps the mediated ad SDK in one lazily created singleton that starts the SDK once and then
 * loads and shows splash, rewarded-video, full-screen interstitial and banner ads. Each public
 * start method builds an AdSlot with a private builder and asks a fresh TTAdNative to load. A load
 * or cache callback then hands the ad to a private show method that wires up the interaction
 * listeners. Callers get results through AdCallBack: onShowAdSuccess receives an EventBean holding
 * the shown eCPM and slot id, and onShowAdFailed receives a message. The splash flow alone is
 * split in two steps: the render callback stores the ad in mCsjSplashAd and opens SplashActivity,
 * and showSplashAd attaches that stored ad to a container when it is called.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.kh.chengyu.R;
import com.kh.chengyu.SplashActivity;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.utils.UiUtils;
import com.kh.chengyu.views.ViewLoading;

import java.util.List;

public class GroMoreManager {
    /**
     * Set only after both init and start have been called, so any later doInit call returns at
     * once. It does not record whether start succeeded.
     */
    private boolean sInit;
    /**
     * Holds the most recently rendered splash ad. The render callback is the only writer and
     * showSplashAd is the reader; nothing in this class resets it after the ad is shown.
     */
    private CSJSplashAd mCsjSplashAd = null;

    /**
     * The JVM initializes this holder only on the first call to getInstance, so the single
     * instance is created lazily, and class initialization builds it exactly once even when
     * several callers arrive together.
     */
    private static class GroMoreManagerHolder {
        public static final GroMoreManager instance = new GroMoreManager();
    }

    private GroMoreManager() {
    }

    public static GroMoreManager getInstance() {
        return GroMoreManagerHolder.instance;
    }

    /**
     * Configures the SDK with mediation on, debug off and single-process support, then starts it.
     * Once sInit is set, any repeated call does nothing.
     */
    public void doInit(Context context) {
        if (sInit) return;
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("你问我答")
                .useMediation(true) //开启聚合
                .debug(false)
                .themeStatus(0)
                .supportMultiProcess(false)
                .build());
        // Both start callbacks are empty, so a failure code is dropped and sInit still becomes
        // true on the next line.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        sInit = true;
    }


    /**
     * Asks for a splash image sized to the whole screen in pixels, for example 1080 by 2340 on a
     * screen of that size.
     */
    private AdSlot buildSplashAdSlot(Activity activity) {
        int expressWidth = UiUtils.getScreenWidthInPx(activity);
        int expressHeight = UiUtils.getScreenHeightInPx(activity);
        return new AdSlot.Builder()
                .setCodeId("")
                .setImageAcceptedSize(expressWidth, expressHeight)
                .build();
    }


    /**
     * The reward slot asks for portrait video and keeps the sound on through the mediation slot.
     */
    private AdSlot buildRewardAdSlot() {
        return new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setOrientation(1) // 期望视频的播放方向：竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .build())
                .build();
    }

    /**
     * The interstitial slot is also portrait, but it is muted, with volume set to 0.7 and bid
     * notification enabled on the mediation slot.
     */
    private AdSlot buildInsertAdSlot() {
        return new AdSlot.Builder()
                .setCodeId("YOUR_INSERT_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
    }

    /**
     * The banner is as wide as the screen and 75 dp tall, and UiUtils.dp2px turns that height into
     * pixels for the accepted image size.
     */
    private AdSlot buildBannerAdSlot(Activity activity) {
        int expressViewWidth = UiUtils.getScreenWidthInPx(activity);
        int expressViewHeight = UiUtils.dp2px(activity, 75.0f);
        return new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setImageAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
    }

    /**
     * Only starts loading; the ad is placed on screen only when showSplashAd is later called with
     * a container.
     */
    public void startSplashAd(Activity activity) {
        toLoadSplashAd(activity);
    }

    /**
     * Shows the loading indicator on the UI thread, then loads with 4500 passed as the timeout.
     * Render success, render failure and load failure each dismiss the indicator; load success
     * does not.
     */
    private void toLoadSplashAd(Activity activity) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        activity.runOnUiThread(() -> ViewLoading.show(activity));
        ttAdNative.loadSplashAd(buildSplashAdSlot(activity), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                // The ad is stored before the activity start is posted, so from then on
                // showSplashAd finds a non-null ad.
                mCsjSplashAd = csjSplashAd;
                activity.runOnUiThread(() -> {
                    Intent intent = new Intent(activity, SplashActivity.class);
                    activity.startActivity(intent);
                });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // A loaded splash is not shown yet; the flow waits for the render-success
                // callback.
                Log.d("xyc", "onSplashLoadSuccess: csjSplashAd=");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                // A load failure only dismisses and logs, so no result reaches the caller, and
                // mCsjSplashAd keeps any ad it held before.
                Log.d("xyc", "onSplashLoadFail: csjAdError=" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
            }
        }, 4500);
    }

    /**
     * Returns silently if no splash has rendered yet. Otherwise it registers the listener, then
     * detaches the splash view from any earlier parent and empties the container before adding the
     * view, because a view cannot be added while it still has a parent.
     */
    public void showSplashAd(Activity activity, FrameLayout splashContainer) {
        if (mCsjSplashAd == null) return;
        mCsjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                activity.runOnUiThread(() -> {
                    MediationSplashManager mediationManager = csjSplashAd.getMediationManager();
                    ViewLoading.dismiss(activity);
                    String ecpm = mediationManager == null || mediationManager.getShowEcpm() == null
                            ? null : mediationManager.getShowEcpm().getEcpm();
                    if (ecpm != null) {
                        ecpm = String.format("%.2f", Float.parseFloat(ecpm) / 100000f);
                    }
                });
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Whatever the close type, closing finishes the host activity and hides the
                // container.
                activity.finish();
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {

            }
        });
        View splashView = mCsjSplashAd.getSplashView();
        UiUtils.removeFromParent(splashView);
        splashContainer.removeAllViews();
        splashContainer.addView(splashView);
    }


    /**
     * Shows the loading indicator, then loads a reward video. The ad is shown only from the cached
     * callback that carries it, so playback waits until the video is cached, not just loaded. A
     * load error dismisses the indicator and passes the SDK message to onShowAdFailed.
     */
    public void startRewardVideo(Activity activity, AdCallBack adCallBack) {
        activity.runOnUiThread(() -> ViewLoading.show(activity));
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadRewardVideoAd(buildRewardAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                if (adCallBack != null) {
                    adCallBack.onShowAdFailed(message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d("xyc", "onRewardVideoAdLoad: 广告加载成功");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.d("xyc", "onRewardVideoCached: 广告缓存成功");
                showRewardAd(activity, ttRewardVideoAd, adCallBack);
            }

            // This cached overload has no ad argument, so there is nothing to show from it.
            @Override
            public void onRewardVideoCached() {
            }
        });

    }


    /**
     * Does nothing for a null ad. Otherwise it attaches a new listener per show, and that listener
     * keeps its own reward flag, so two shows never share state.
     */
    private void showRewardAd(Activity activity, TTRewardVideoAd ttRewardVideoAd, AdCallBack adCallBack) {
        if (ttRewardVideoAd == null) return;
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Written only by onRewardArrived and read at close. It starts false, so a close with
            // no reward callback reports failure.
            boolean isReward = false;

            @Override
            public void onAdShow() {
                Log.d("xyc", "onAdShow: ");
                MediationBaseManager mediationManager = ttRewardVideoAd.getMediationManager();
                // The loading indicator is dismissed inside this branch, so on show it goes away
                // only when eCPM info is present.
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewLoading.dismiss(activity);
                            // The eCPM string is divided by 100000 and rounded to two places, so
                            // "250000" shows as 2.50. A non-numeric string makes parseFloat throw.
                            String ecpm = String.format("%.2f", Float.parseFloat(showEcpm.getEcpm()) / 100000f);
                            showToast(ecpm, activity);
                        }
                    });

                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("xyc", "onAdVideoBarClick: ");
            }

            // onShowAdSuccess is sent on close, and only when the reward arrived and eCPM info is
            // available. A close without the reward, as after a skip, is a failure; a rewarded
            // close without eCPM info gives the caller no result at all.
            @Override
            public void onAdClose() {
                if (adCallBack == null) return;
                if (!isReward) {
                    adCallBack.onShowAdFailed("未获得奖励");
                    return;
                }
                MediationBaseManager mediationManager = ttRewardVideoAd.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    EventBean eventBean = new EventBean();
                    // The reported eCPM is not scaled, so "250000" is stored as 250000.0, unlike
                    // the divided value shown in the toast.
                    eventBean.seteCpm(Float.parseFloat(showEcpm.getEcpm()));
                    Log.d("xyc", "onAdClose: ecpm=" + eventBean.geteCpm());
                    eventBean.setAdPosId(showEcpm.getSlotId());
                    adCallBack.onShowAdSuccess(eventBean);
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {

                // A playback error fails the show at once, without checking isReward.
                if (adCallBack == null) return;
                Log.d("xyc", "onVideoError: ");
                adCallBack.onShowAdFailed("视频播放出错");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Keeps only the latest validity value, so a later invalid arrival turns an
                // earlier reward back off.
                isReward = isRewardValid;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // The listener is set before showing, so every callback of this show reaches it.
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Inflates R.layout.toast_layout on each call and writes the fixed label plus the formatted
     * estimate into tvText. Because it inflates views, it needs a thread that can build UI.
     */
    private void showToast(String ecpm, Activity activity) {
        View toastLayout = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView textView = toastLayout.findViewById(R.id.tvText);
        textView.setText("预估收益：" + ecpm);
        Toast toast = new Toast(activity);
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Unlike the reward flow, no loading indicator is shown. The ad is shown only from the cached
     * overload that carries it; the overload without an argument just logs.
     */
    public void toStartInsertAd(Activity activity, AdCallBack adCallBack) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadFullScreenVideoAd(buildInsertAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xyc", "InterstitialFull onError code = " + code + " msg = " + message);
                if (adCallBack != null) {
                    adCallBack.onShowAdFailed(message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("xyc", "InterstitialFull onFullScreenVideoLoaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("xyc", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("xyc", "InterstitialFull onFullScreenVideoCached");
                showInsertAd(activity, ad, adCallBack);
            }
        });
    }

    /**
     * There is no reward condition here: any close that has eCPM info reports success with the
     * unscaled eCPM and slot id, and a close without that info reports nothing.
     */
    private void showInsertAd(Activity activity, TTFullScreenVideoAd ad, AdCallBack adCallBack) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if (adCallBack == null) return;
                MediationBaseManager mediationManager = ad.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    EventBean eventBean = new EventBean();
                    eventBean.seteCpm(Float.parseFloat(showEcpm.getEcpm()));
                    Log.d("xyc", "onAdClose: ecpm=" + eventBean.geteCpm());
                    eventBean.setAdPosId(showEcpm.getSlotId());
                    adCallBack.onShowAdSuccess(eventBean);
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // The listener is attached before showing, so the close callback can reach the caller.
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * Loads one banner request. A load error and an empty or null ad list both report the same
     * fixed failure message.
     */
    public void toStartBannerAd(Activity activity, FrameLayout frameLayout, AdCallBack adCallBack) {
        //1.创建AdNative，传入activity参数
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //2.创建AdSlot
        AdSlot adSlot = buildBannerAdSlot(activity);
        //3.调用loadBannerExpressAd请求广告，等待广告回调
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xyc", "banner load fail: errCode: " + code + ", errMsg: " + message);
                if (adCallBack != null) {
                    adCallBack.onShowAdFailed("广告请求出错");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.d("xyc", "onNativeExpressAdLoad: " + Thread.currentThread());

                if (ads == null || ads.size() <= 0) {
                    if (adCallBack != null) {
                        adCallBack.onShowAdFailed("广告请求出错");
                    }
                } else {
                    // Only the first returned ad is used. Showing is posted to the UI thread
                    // because it adds a view to frameLayout.
                    activity.runOnUiThread(() -> {
                        showBannerAd(ads.get(0), activity, frameLayout, adCallBack);
                    });

                }
            }
        });
    }

    /**
     * Success is reported from the show callback rather than on close, followed by the earnings
     * toast; a render failure reports the same fixed failure message used for load errors.
     */
    private void showBannerAd(TTNativeExpressAd mBannerAd, Activity activity, FrameLayout frameLayout, AdCallBack adCallBack) {
        //设置广告互动监听回调
        mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                if (adCallBack == null) return;
                MediationBaseManager mediationManager = mBannerAd.getMediationManager();
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    EventBean eventBean = new EventBean();
                    eventBean.seteCpm(Float.parseFloat(showEcpm.getEcpm()));
                    eventBean.setAdPosId(showEcpm.getSlotId());
                    adCallBack.onShowAdSuccess(eventBean);
                    // The toast value is scaled the same way as in the reward flow, so "123456"
                    // becomes 1.23456 and is shown as 1.23.
                    String ecpm = String.format("%.2f", Float.parseFloat(showEcpm.getEcpm()) / 100000f);
                    showToast(ecpm, activity);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (adCallBack != null) {
                    adCallBack.onShowAdFailed("广告请求出错");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        //（可选）设置广告DisLike弹窗
        mBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });

        //获取广告view
        View bannerView = mBannerAd.getExpressAdView();
        // If either the view or the container is null, the existing content stays in place.
        // Otherwise the container is cleared first, so this banner is its only child.
        if (bannerView != null && frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(bannerView);
        }
    }

}
