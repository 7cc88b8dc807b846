/*
 * Singleton that reports a gold update to the server: updateGold sends an EventBean stamped with
 * the current time and the device's android id through HttpManager, and both callbacks are empty,
 * so the reply and any failure are ignored.
 */
package com.kh.chengyu.manager;

import com.kh.chengyu.BaseApplication;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;

public class GoldManager {
    private GoldManager(){
        // Runs once, on the first getInstance call, so HttpManager is initialised with the
        // application before updateGold can use it.
        HttpManager.getInstance().init(BaseApplication.getInstance());
    }
    public static GoldManager getInstance(){
        return GoldManagerHolder.mInstance;
    }

    public void updateGold(){
        EventBean bean=new EventBean();
        bean.setCreateTime(System.currentTimeMillis());
        bean.setAndroidId(HttpManager.getInstance().getAndroidId());
        HttpManager.getInstance().updateGold(bean, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean result, String msg) {

            }

            @Override
            public void failed(int code, String msg) {

            }
        });
    }

    private static class GoldManagerHolder{
        private static GoldManager mInstance=new GoldManager();
    }
}
