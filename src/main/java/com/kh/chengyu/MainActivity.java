/*
 * Shows the quiz game's home screen and holds back third-party setup behind a one-time consent
 * dialog. onCreate wires the buttons to the quiz, the red-packet dialogs, the age tip and
 * settings, then calls isFirstStart. isFirstStart reads FIRST_START from the NB_FIRST_START
 * preferences and runs initSdk right away when the flag is false, otherwise only after the user
 * confirms the protocol dialog. Background music starts in onResume, pauses in onPause and stops
 * in onDestroy, which also dismisses the consent dialog if one was shown.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.manager.GroMoreManager;
import com.kh.chengyu.manager.UnionManager;
import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.OnClickCallback;
import com.kh.chengyu.utils.UiUtils;

/** 游戏首页 */
public class MainActivity extends Activity {

    private View ivDmBtn;
    private ImageView ivShowAge;
    private ImageView ivTodayHb;
    private SharedPreferences preferences;
    /**
     * Only set when the consent dialog is shown; it stays null on later launches, which is why
     * onDestroy checks it before dismissing.
     */
    private AlertDialog alertDialog;
    private LinearLayout llSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are applied before super.onCreate and
        // setContentView, because requestFeature throws once content has been set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除app名称、图标
        this.setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //虚拟导航栏隐藏
        UiUtils.hideNavigationBar(this);
        ivDmBtn = findViewById(R.id.ivDmBtn);
        ivShowAge = findViewById(R.id.ivShowAge);
        ivTodayHb = findViewById(R.id.ivTodayHb);
        final TextView tvTxBtn = findViewById(R.id.tvTxBtn);
        llSettings = findViewById(R.id.llSettings);
        // Holds the single FIRST_START flag that isFirstStart reads and writes.
        preferences = getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
        //进入答题
        ivDmBtn.setOnClickListener(v -> {
            startActivity(new Intent(this, MostActivity.class));
        });
        //今日红包
        ivTodayHb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two dialogs are chained: confirming the red-packet dialog opens the accept
                // dialog with the amount 123, and confirming that one writes the same value into
                // tvTxBtn.
                DialogUtils.showRedPareDialog(MainActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        DialogUtils.showAcceptDialog(MainActivity.this, 123, new DialogCallBack() {
                            @Override
                            public void confirmClick() {
                                tvTxBtn.setText("123");
                            }

                            @Override
                            public void cancelClick() {
                            }
                        });
                    }

                    @Override
                    public void cancelClick() {
                    }
                });
            }
        });
        //年龄
        ivShowAge.setOnClickListener(v -> {
            DialogUtils.showAgeTip(this);
        });
        //设置
        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
        // Runs last so that preferences and every listener are ready before the consent dialog can
        // appear.
        isFirstStart();
    }

    /**
     * 判断是否是第一次启动应用
     */
    public void isFirstStart() {
        // A missing key defaults to true, so a fresh install or cleared app data takes the consent
        // path.
        boolean isFirstStart = preferences.getBoolean("FIRST_START", true);
        if (!isFirstStart) {
            initSdk();
        } else {
            alertDialog = DialogUtils.showProtocolDialog(this, new OnClickCallback() {
                @Override
                public void confirmClick() {
                    // Persisting false makes every later launch skip the dialog and go straight to
                    // initSdk.
                    preferences.edit().putBoolean("FIRST_START", false).apply();
                    initSdk();
                }

                @Override
                public void cancelClick() {
                    // Declining closes this screen without any SDK setup, and FIRST_START stays
                    // true, so the dialog appears again on the next launch.
                    finish();
                }

                @Override
                public void protocolClick() {
                    // The protocol and privacy links open their pages on top of this screen and do
                    // not change FIRST_START.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, ProtocolActivity.class));
                }

                @Override
                public void privacyClick() {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                }
            });
        }
    }

    /**
     * Each manager receives the application context rather than this activity, so the singletons
     * do not keep a reference to this screen.
     */
    private void initSdk() {
        HttpManager.getInstance().init(this.getApplicationContext());
        GroMoreManager.getInstance().doInit(this.getApplicationContext());
        UnionManager.getInstance().init(this.getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navigation bar is hidden again on every resume because it can come back while
        // another screen was in front.
        UiUtils.hideNavigationBar(this);
        // Restarts main_bg.mp3 each time this screen returns to the front, after onPause paused
        // it.
        MusicManager.getInstance(this).playBackgroundMusic("main_bg.mp3", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here prevents a leaked window when the activity is destroyed while the
        // consent dialog is still open.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        //销毁音乐
        MusicManager.getInstance(this).stopBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }
}
