package com.kh.chengyu.manager;

/** What the screens hear from AdManager: the ad was shown (with its type), or it was not. */
public interface LoadAdCallBack {
    void onShowAdSuccess(int adType);
    void onShowAdFailed(String errorInfo);
}
