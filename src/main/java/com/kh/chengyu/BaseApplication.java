package com.kh.chengyu;

import android.app.Application;

/** The app's Application, reachable from code that has no Context of its own. */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
