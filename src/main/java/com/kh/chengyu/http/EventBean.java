package com.kh.chengyu.http;

/**
 * One report to the back end: an ad result (type, platform, position ids, code, load state, eCPM
 * or error message) or a gold update (time and device id). It is sent as JSON under these field
 * names.
 */
public class EventBean {
    private long createTime;
    private String androidId;
    /** 1 reward video, 3 banner, 4 interstitial. */
    private int adTypeValue;
    private boolean juHeState;
    private String adPlatform;
    private String juHeAdPosId;
    /** 0 on success, 500 on failure. */
    private int code;
    /** 1 shown, 2 failed. */
    private int adLoadState;
    private String adPosId;
    private float eCpm;
    private String errorMsg;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setJuHeState(boolean juHeState) {
        this.juHeState = juHeState;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setJuHeAdPosId(String juHeAdPosId) {
        this.juHeAdPosId = juHeAdPosId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public float geteCpm() {
        return eCpm;
    }

    public void seteCpm(float eCpm) {
        this.eCpm = eCpm;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
