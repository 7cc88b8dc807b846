/*
 * Lets an ad loader report a shown ad's EventBean or a failure message.
 */
package com.kh.chengyu.manager;

import com.kh.chengyu.http.EventBean;

public interface AdCallBack {
    void onShowAdSuccess(EventBean result);
    void onShowAdFailed(String msg);
}
