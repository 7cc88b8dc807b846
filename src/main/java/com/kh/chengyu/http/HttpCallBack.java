package com.kh.chengyu.http;

/** Result of a request to the back end; it is called on a background thread. */
public interface HttpCallBack {
    void onSuccess(ResponseBean.DataBean result, String msg);
    void failed(int code, String msg);
}
