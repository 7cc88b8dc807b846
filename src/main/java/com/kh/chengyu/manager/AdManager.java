/*
 * Decides whether to show an ad, loads it from one of two ad networks, and reports each result
 * both to a listener and to the server. startCheckAd first calls HttpManager.checkDevice, and only
 * when the reply's needLoad is true does it call toStartLoadAd on the UI thread. toStartLoadAd
 * picks a loader by adPlatform (1 for GroMoreManager, 2 for UnionManager) and by ad type (1 reward
 * video, 3 banner, 4 interstitial), fills one EventBean per call with the outcome and uploads it.
 * A shown reward video chains straight into an interstitial. The single instance shares adPlatform
 * and the listener among all callers.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;

public class AdManager {
    /**
     * 广告平台
     * 1--穿山甲
     * 2--优量汇
     */
    private int adPlatform=1;
    /**
     * Set through setLoadAdCallBack and may be null, so every use checks it; a later set replaces
     * the earlier listener for every caller of the shared instance.
     */
    private LoadAdCallBack mCallBack;
    private String TAG="xyc";
    private AdManager() {
    }

    /**
     * Holder idiom: the instance is built when AdManagerHolder is first loaded, on the first call,
     * and class initialisation makes that thread-safe.
     */
    public static AdManager getInstance(){
        return AdManagerHolder.instance;
    }

    /**
     * Only 1 and 2 are handled; any other value makes toStartLoadAd build its EventBean and then
     * load, report and upload nothing.
     */
    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setLoadAdCallBack(LoadAdCallBack callBack){
        mCallBack=callBack;
    }

    /**
     * Passes a null container, so a banner request (type 3) through this overload fails on
     * platform 1 with 广告请求失败 once the device check passes.
     */
    public void startCheckAd(final Activity activity,final int adTypeValue){
        startCheckAd(activity,adTypeValue,null);

    }
    public void startCheckAd(final Activity activity,final int adTypeValue,final FrameLayout flContainer){

        // Both outcomes go through runOnUiThread, so the Toast, the listener and the ad loaders
        // run on the activity's main thread whatever thread HttpManager calls back on.
        HttpManager.getInstance().checkDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean result, String msg) {
                Log.d(TAG, "onSuccess: "+result.isNeedLoad());
                activity.runOnUiThread(()->{
                    // needLoad false: the listener gets the server message, no ad is loaded and no
                    // event is uploaded.
                    if (!result.isNeedLoad()){
                        if (mCallBack!=null){
                            mCallBack.onShowAdFailed(msg);
                        }
                        return;
                    }
                    toStartLoadAd(activity,adTypeValue,flContainer);//显示广告
                });
            }

            @Override
            public void failed(int code,String msg) {
                Log.d(TAG, "failed: ");
                activity.runOnUiThread(()->{
                    // Code 601 shows the message as a Toast and skips the listener, except for
                    // banners; e.g. code 601 with type 1 gives only a Toast, while 601 with type
                    // 3, or any other code, goes to the listener.
                    if (code==601&&adTypeValue!=3){
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }else{
                        if (mCallBack!=null){
                            mCallBack.onShowAdFailed(msg);
                        }
                    }

                });
            }
        });

    }

    /**
     * Loads without the device check, so direct callers, such as the reward-video chain below,
     * skip needLoad. Ad types other than 1, 3 and 4 load nothing.
     */
    public void toStartLoadAd(Activity activity,int adTypeValue,FrameLayout flContainer){

        // One EventBean per call, captured by the loader callbacks and filled when the result
        // arrives: success sets code 0, adLoadState 1, the ad's position id and eCpm; failure sets
        // code 500, adLoadState 2 and the message.
        final EventBean bean=new EventBean();
        bean.setAdTypeValue(adTypeValue);
        if (adPlatform==1){//穿山甲
            bean.setJuHeState(true);//开启聚合
            bean.setAdPlatform("穿山甲");
            if (adTypeValue==1){//激励视频
                bean.setJuHeAdPosId("YOUR_GROMORE_REWARD_AD_POS_ID");//聚合广告位
                GroMoreManager.getInstance().startRewardVideo(activity, new AdCallBack() {
                    @Override
                    public void onShowAdSuccess(EventBean result) {
                        // Only reward videos report success to the listener, passing the ad type
                        // as an int; banner and interstitial outcomes are only uploaded.
                        if (mCallBack!=null){
                            mCallBack.onShowAdSuccess(result.getAdTypeValue());
                        }
                        bean.setCode(0);
                        bean.setAdLoadState(1);
                        bean.setAdPosId(result.getAdPosId());
                        bean.seteCpm(result.geteCpm());
                        toUploadAdEvent(bean);
                        // Starts a second, separate load with its own EventBean and upload; the
                        // null container is not used for type 4.
                        toStartLoadAd(activity,4,null);//加载插屏广告

                    }

                    @Override
                    public void onShowAdFailed(String msg) {
                        if (mCallBack!=null){
                            Log.d(TAG, "onShowAdFailed: 3");
                            mCallBack.onShowAdFailed(msg);
                        }
                        bean.setCode(500);
                        bean.setErrorMsg(msg);
                        bean.setAdLoadState(2);
                        toUploadAdEvent(bean);
                    }
                });
            }
            if (adTypeValue==3){//banner
                bean.setJuHeAdPosId("YOUR_GROMORE_BANNER_AD_POS_ID");

                // GroMore banners need a container; without one the listener is told 广告请求失败 and no
                // event is uploaded.
                if (flContainer==null){
                    if (mCallBack!=null){
                        mCallBack.onShowAdFailed("广告请求失败");
                    }
                }else{
                    Log.d(TAG, "toStartLoadAd: banner");
                    GroMoreManager.getInstance().toStartBannerAd(activity,flContainer, new AdCallBack() {
                        @Override
                        public void onShowAdSuccess(EventBean result) {
                            bean.setCode(0);
                            bean.setAdLoadState(1);
                            bean.setAdPosId(result.getAdPosId());
                            bean.seteCpm(result.geteCpm());
                            toUploadAdEvent(bean);

                        }

                        @Override
                        public void onShowAdFailed(String msg) {
                            bean.setCode(500);
                            bean.setErrorMsg(msg);
                            bean.setAdLoadState(2);
                            toUploadAdEvent(bean);
                        }
                    });
                }
            }
            if (adTypeValue==4){//插屏广告
                bean.setJuHeAdPosId("YOUR_GROMORE_INSERT_AD_POS_ID");//聚合广告位
                GroMoreManager.getInstance().toStartInsertAd(activity, new AdCallBack() {
                    @Override
                    public void onShowAdSuccess(EventBean result) {
                        bean.setCode(0);
                        bean.setAdLoadState(1);
                        bean.setAdPosId(result.getAdPosId());
                        bean.seteCpm(result.geteCpm());
                        toUploadAdEvent(bean);

                    }

                    @Override
                    public void onShowAdFailed(String msg) {
                        bean.setCode(500);
                        bean.setErrorMsg(msg);
                        bean.setAdLoadState(2);
                        toUploadAdEvent(bean);
                    }
                });
            }
        }

        // A separate if rather than else: both branches cannot run, because adPlatform holds one
        // value and nothing in the first branch changes it.
        if (adPlatform==2){//优量汇
            bean.setAdPlatform("优量汇");
            bean.setJuHeState(true);
            Log.d(TAG, "toStartLoadAd: 优量汇");
            if (adTypeValue==1){//激励视频
                bean.setJuHeAdPosId("YOUR_UNION_REWARD_AD_POS_ID");//聚合广告位
                UnionManager.getInstance().startRewardAd(activity, new AdCallBack() {
                    @Override
                    public void onShowAdSuccess(EventBean result) {
                        Log.d(TAG, "adPlatformGdt-onShowAdSuccess:1 ");
                        if (mCallBack!=null){
                            mCallBack.onShowAdSuccess(result.getAdTypeValue());
                        }
                        bean.setCode(0);
                        bean.setAdLoadState(1);
                        bean.setAdPosId(result.getAdPosId());
                        bean.seteCpm(result.geteCpm());
                        Log.d(TAG, "adPlatformGdt-onShowAdSuccess:2 ");
                        toUploadAdEvent(bean);
                        Log.d(TAG, "adPlatformGdt-onShowAdSuccess:3 ");
                        toStartLoadAd(activity,4,null);//加载插屏广告
                    }

                    @Override
                    public void onShowAdFailed(String msg) {
                        if (mCallBack!=null){
                            mCallBack.onShowAdFailed(msg);
                        }
                        bean.setCode(500);
                        bean.setErrorMsg(msg);
                        bean.setAdLoadState(2);
                        toUploadAdEvent(bean);
                    }
                });
            }
            Log.d(TAG, "toStartLoadAd: adTypeBanner="+adTypeValue);

            if (adTypeValue==3){//banner
                bean.setJuHeAdPosId("YOUR_UNION_BANNER_AD_POS_ID");//聚合广告位
                Log.d(TAG, "toStartLoadAd: banner");
                // Unlike the 穿山甲 branch, flContainer is handed to UnionManager as given, null
                // included.
                UnionManager.getInstance().startBannerAd(activity,flContainer, new AdCallBack() {
                    @Override
                    public void onShowAdSuccess(EventBean result) {
                        bean.setCode(0);
                        bean.setAdLoadState(1);
                        bean.setAdPosId(result.getAdPosId());
                        bean.seteCpm(result.geteCpm());
                        toUploadAdEvent(bean);

                    }

                    @Override
                    public void onShowAdFailed(String msg) {
                        bean.setCode(500);
                        bean.setErrorMsg(msg);
                        bean.setAdLoadState(2);
                        toUploadAdEvent(bean);
                    }
                });
            }
            if (adTypeValue==4){//插屏广告
                bean.setJuHeAdPosId("YOUR_UNION_INSERT_AD_POS_ID");//聚合广告位
                UnionManager.getInstance().startInsertAd(activity, new AdCallBack() {
                    @Override
                    public void onShowAdSuccess(EventBean result) {
                        bean.setCode(0);
                        bean.setAdLoadState(1);
                        bean.setAdPosId(result.getAdPosId());
                        bean.seteCpm(result.geteCpm());
                        Log.d(TAG, "adPlatformGdt-onShowAdSuccess:2 ");
                        toUploadAdEvent(bean);
                    }

                    @Override
                    public void onShowAdFailed(String msg) {
                        bean.setCode(500);
                        bean.setErrorMsg(msg);
                        bean.setAdLoadState(2);
                        toUploadAdEvent(bean);
                    }
                });
            }

        }

    }

    //上传放置广告事件到服务器
    private void toUploadAdEvent(EventBean bean){
        // No callback is passed, so the upload result never reaches the listener or the caller.
        HttpManager.getInstance().toUploadEventInfo(bean);
    }

    /**
     * Releases only UnionManager's resources; GroMoreManager is not called here.
     */
    public void releaseAll(){
        UnionManager.getInstance().releaseAll();
    }

    private static class AdManagerHolder{
        public static final AdManager instance=new AdManager();
    }
}
