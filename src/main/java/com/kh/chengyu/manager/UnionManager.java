/*
 * Wraps the GDT ad SDK for four ad kinds behind one process-wide instance: rewarded video, banner,
 * splash and interstitial. init sets up and starts the SDK with a fixed app id. Each start method
 * builds an ad with its own listener, calls loadAD or fetch, and shows the ad from a load or
 * render callback. Results go back through AdCallBack, either as an EventBean that carries the
 * ad's eCPM and position id or as a failure message. releaseAll destroys the banner and the
 * interstitial and clears all four fields.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kh.chengyu.R;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.utils.UiUtils;
import com.kh.chengyu.views.ViewLoading;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广告管理
 */
public class UnionManager {

    /**
     * Each start method below replaces the matching field, so only the most recent ad of each kind
     * is held. Its callbacks act on their own ad, not on the field.
     */
    private String TAG = "xyc";


    private UnifiedBannerView mBannerView;
    private RewardVideoAD rewardVideoAD;
    private SplashAD splashAD;
    private UnifiedInterstitialAD insertAd;

    public static UnionManager getInstance() {
        return UnionManagerHolder.unionManager;
    }

    /**
     * The SDK is initialised without starting, then started with a listener. Start success and
     * failure are only logged, so a failed start never reaches callers and later ad loads still
     * run.
     */
    public void init(Context context) {
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.d(TAG, "onStartSuccess: ");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.d(TAG, "onStartFailed: ");
            }
        });
    }

    /**
     * The JVM creates the holder's instance once, on the first getInstance call when this class is
     * loaded, without any explicit locking.
     */
    private static class UnionManagerHolder {
        private static final UnionManager unionManager = new UnionManager();
    }

    /**
     * Loads a reward video and shows it as soon as it loads. A loading view covers the wait and is
     * dismissed on load, show, close or error. adCallBack may be null. Success is reported on
     * close once onReward fired; a close before it is a failure.
     */
    public void startRewardAd(Activity activity, AdCallBack adCallBack) {
        activity.runOnUiThread(() -> ViewLoading.show(activity));
        // A one-element array lets the listener reach the ad it is passed to. The listener is
        // built inside the constructor call, before any variable holds the ad, and a local
        // captured by an inner class must be effectively final.
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        rewardVideoAD = ad[0] = new RewardVideoAD(activity, "105379", new RewardVideoADListener() {
            // The flag belongs to this listener instance, so each startRewardAd call tracks its
            // own reward apart from earlier ads.
            boolean isReward = false;

            @Override
            public void onADLoad() {
                // 加载完成后直接展示
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                // The ad is shown as soon as it loads. It does not wait for onVideoCached, which
                // is left empty.
                ad[0].showAD();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // The eCPM is divided by 100000 and formatted to two decimals. For example, an
                // eCPM of 250000 gives 2.5, shown as "2.50".
                String money = String.format("%.2f", (float) ad[0].getECPM() / 100000);
                activity.runOnUiThread(() -> {
                    ViewLoading.dismiss(activity);
                    // showToast creates a Toast and inflates a view, so it is called inside
                    // runOnUiThread together with the dismiss.
                    showToast(money, activity);
                });
            }

            @Override
            public void onADExpose() {
                Log.d(TAG, "onADExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // 激励视频奖励回调
                isReward = true;
            }

            @Override
            public void onADClick() {
                // 激励视频广告被点击
            }

            @Override
            public void onVideoComplete() {
                // 激励视频播放完毕
            }

            @Override
            public void onADClose() {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                // A close without onReward is reported as a failure, and no EventBean is built.
                if (!isReward) {
                    if (adCallBack != null)
                        adCallBack.onShowAdFailed("未获得奖励");
                    return;
                }
                // The eCPM is read at close time and sent with this method's position id, so the
                // callback gets the same id that was used to create the ad.
                int eCPM = ad[0].getECPM();
                EventBean eventBean = new EventBean();
                eventBean.seteCpm(eCPM);
                eventBean.setAdPosId("105379");
                Log.d(TAG, "onADClose: adCallBack=" + adCallBack);
                if (adCallBack != null)
                    adCallBack.onShowAdSuccess(eventBean);

                // 激励视频广告关闭
            }

            @Override
            public void onError(AdError adError) {
                // Failure is reported before the loading view is dismissed. Both steps run
                // whenever the SDK calls onError.
                if (adCallBack != null)
                    adCallBack.onShowAdFailed(adError.getErrorMsg());
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
                // 加载或播放失败
            }
        });
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        }
    }

    /**
     * Inflates the toast layout, puts the earnings label before the formatted amount, and shows it
     * as a custom-view Toast. Its caller runs it on the UI thread.
     */
    private void showToast(String money, Activity activity) {
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView tvText = toastView.findViewById(R.id.tvText);
        tvText.setText("预估收益：" + money);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * start banner ad
     *
     * @param activity
     * @param frameLayout
     */
    public void startBannerAd(Activity activity, FrameLayout frameLayout, AdCallBack adCallBack) {
        // The banner is as wide as the screen in pixels, and its height is UiUtils.dp2px applied
        // to 75. The gravity centres it horizontally in the container.
        int screenWidthInPx = UiUtils.getScreenWidthInPx(activity);
        int dp2px = UiUtils.dp2px(activity, 75);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidthInPx, dp2px, Gravity.CENTER_HORIZONTAL);
        // Clearing the container first keeps repeat calls from stacking banners in the same
        // FrameLayout.
        frameLayout.removeAllViews();
        frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
        final UnifiedBannerView[] banner = new UnifiedBannerView[1];
        mBannerView = banner[0] = new UnifiedBannerView(activity, "105381", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                //广告请求失败
                if (adCallBack != null)
                    adCallBack.onShowAdFailed(adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                //广告请求成功
                Log.d(TAG, "onADReceive: ");
            }

            @Override
            public void onADExposure() {
                //广告展示
                Log.d(TAG, "onADExposure: adCallBack=" + adCallBack);
                // The banner reports success on exposure, not on onADReceive, and only when a
                // callback was given. onNoAD is its failure path.
                if (adCallBack == null) {
                    return;
                }
                int eCPM = banner[0].getECPM();
                EventBean eventBean = new EventBean();
                eventBean.seteCpm(eCPM);
                eventBean.setAdPosId("105381");
                adCallBack.onShowAdSuccess(eventBean);
            }

            @Override
            public void onADClosed() {
                //广告关闭
            }

            @Override
            public void onADClicked() {
                //点击数据
            }

            @Override
            public void onADLeftApplication() {
                //广告是否离开当前app
                Log.d(TAG, "onADLeftApplication: ");
            }
        });
        // The banner is added to the container before its listener and refresh are set and before
        // it loads.
        frameLayout.addView(mBannerView, layoutParams);

        mBannerView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess");
            }
        });

        // The rotation interval is set before loadAD, so the first load already uses it.
        mBannerView.setRefresh(30);
        mBannerView.loadAD();

    }

    /**
     * Fetches a full-screen splash and shows it in flSplashAd once loaded. The host activity is
     * finished on the zero tick, on dismissal and on no ad, so the activity only serves as the
     * splash host. No AdCallBack is involved.
     */
    public void startSplash(Activity activity, FrameLayout flSplashAd) {
        final SplashAD[] splash = new SplashAD[1];
        splashAD = splash[0] = new SplashAD(activity, "", new SplashADListener() {
            @Override
            public void onADClicked() {
                //点击了广告
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ends the host when the countdown reaches zero, apart from onADDismissed.
                if (millisUntilFinished == 0) {
                    activity.finish();
                }
            }

            @Override
            public void onADDismissed() {
                //启动倒计时结束
                activity.finish();
            }

            @Override
            public void onADPresent() {
                //广告被成功曝光
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                //加载成功
                Log.d(TAG, "onADLoaded: onADLoaded=");
                // If the activity is already destroyed by the time the ad loads, the ad is not
                // shown, so nothing is attached to a dead window.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // The container is made visible only here, just before the ad is shown into it.
                flSplashAd.setVisibility(View.VISIBLE);
                splash[0].showFullScreenAd(flSplashAd);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: adError=" + adError.getErrorMsg());
                //失败
                activity.finish();
            }

            @Override
            public void onADExposure() {
                //展示了
            }
        }, 0);
        splashAD.fetchFullScreenAdOnly();
    }

    /**
     * Loads an interstitial, shows it once rendering succeeds, and reports success when it closes.
     * No-ad and render failures are reported as failures.
     */
    public void startInsertAd(Activity activity, AdCallBack adCallBack) {
        final UnifiedInterstitialAD[] insert = new UnifiedInterstitialAD[1];
        insertAd = insert[0] = new UnifiedInterstitialAD(activity, "105380", new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: adError=" + adError.getErrorMsg());
                if (adCallBack != null)
                    adCallBack.onShowAdFailed(adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                //广告请求成功

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADExposure() {
                //广告展示

            }

            @Override
            public void onADClicked() {
                //广告点击

            }

            @Override
            public void onADLeftApplication() {
                //广告是否离开当前页

            }

            @Override
            public void onADOpened() {
                //广告展开全屏

            }

            @Override
            public void onADClosed() {
                //关闭全屏

                if (adCallBack == null) {
                    return;
                }
                int eCPM = insert[0].getECPM();
                // If getECPM returns -1 on close, nothing is reported at all, neither success nor
                // failure.
                if (eCPM == -1)
                    return;
                EventBean eventBean = new EventBean();
                eventBean.seteCpm(eCPM);
                eventBean.setAdPosId("105380");
                adCallBack.onShowAdSuccess(eventBean);
            }

            @Override
            public void onRenderSuccess() {
                //渲染成功，能够显示出来广告
                insert[0].show();
            }

            @Override
            public void onRenderFail() {
                //渲染失败
                if (adCallBack != null)
                    adCallBack.onShowAdFailed("广告渲染失败");
            }
        });
        insertAd.loadAD();
    }
    /**
     * Destroys the banner and the interstitial, and lets go of every ad, so that none of them
     * keeps its activity.
     */
    public void releaseAll() {
        if (mBannerView != null)
            mBannerView.destroy();
        if (insertAd != null)
            insertAd.destroy();
        mBannerView = null;
        rewardVideoAD = null;
        splashAD = null;
        insertAd = null;
    }
}
