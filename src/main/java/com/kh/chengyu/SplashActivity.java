/*
 * Shows a full-screen splash ad in splash_container and picks the provider from the fromType
 * intent extra. A missing extra counts as 0 and goes to GroMoreManager, and 2 goes to
 * UnionManager. Any other value leaves the container empty, since neither branch runs.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.manager.GroMoreManager;
import com.kh.chengyu.manager.UnionManager;
import com.kh.chengyu.utils.UiUtils;

/** 开屏广告展示 */
public class SplashActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As on the other screens, the window flags and the no-title feature are set before
        // super.onCreate and setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除app名称、图标
        this.setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UiUtils.hideNavigationBar(this);
        FrameLayout container = findViewById(R.id.splash_container);
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 0) {
            GroMoreManager.getInstance().showSplashAd(this, container);
        }
        if (fromType == 2) {
            UnionManager.getInstance().startSplash(this, container);
        }
    }

}
