package com.kh.chengyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kh.chengyu.BaseApplication;

/**
 * The app's small key-value store: the riddle level and the chosen ad platform. It is kept in the
 * platform's SharedPreferences of the application.
 */
public class MmKvManager {
    private static final String GM_COUNT = "gm_count";

    private MmKvManager() {
    }

    public static MmKvManager getInstance() {
        return MmKvManagerHolder.instance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /** The saved value, or null when none was saved. */
    public String getStringData(String key) {
        return preferences().getString(key, null);
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** The saved 1-based riddle level, or 0 when none was saved. */
    public int getGmCount() {
        return preferences().getInt(GM_COUNT, 0);
    }

    public void setGmCount(int count) {
        preferences().edit().putInt(GM_COUNT, count).apply();
    }

    private static class MmKvManagerHolder {
        private static final MmKvManager instance = new MmKvManager();
    }
}
