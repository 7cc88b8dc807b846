/*
 * Runs the quiz levels loaded from zhizui.json in assets, one DataBean per level. currentIndex
 * starts at -1 and points at the current entry. updateGuanKa advances it, fills in the question
 * and the option rows, and installs click handlers that set isRight and the row icons. The next
 * button only advances when isRight is true. The tip and answer buttons first load an ad through
 * AdManager and then open the tip or the correct answer, whether or not the ad showed. A banner is
 * loaded into flBanner at start, and detail_bg.mp3 follows resume and pause.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.bean.DataBean;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.LoadAdCallBack;
import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.FileUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.UiUtils;

import java.util.List;

/** 答题页面 */
public class MostActivity extends AppCompatActivity {

    private TextView tvGuanKa;
    private LinearLayout llSelectView;
    private TextView tvTitle;
    private TextView tvNextStep;
    private ImageView ivTipAnswer, ivShowAnswer;
    /**
     * -1 means no level is shown yet; the first updateGuanKa call from initView moves it to 0.
     */
    private int currentIndex = -1;
    private List<DataBean> dataList;
    /**
     * Reflects only the last option tapped in the current level and is reset to false on every
     * level change.
     */
    private boolean isRight = false;
    private ImageView ivBack;
    private FrameLayout flBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除app名称、图标
        this.setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most);
        //虚拟导航栏隐藏
        UiUtils.hideNavigationBar(this);
        // Must be loaded before initView, because initView calls updateGuanKa, which reads
        // dataList.
        dataList = FileUtils.getAssetsFile(this.getApplicationContext(), "zhizui.json");
        initView();
        initListener();
        //加载banner广告
        showBanner();
    }

    //播放banner广告
    private void showBanner() {
        // Clears any callback left over from showAd, so the banner load does not trigger
        // afterAdUpdateUI.
        AdManager.getInstance().setLoadAdCallBack(null);
        AdManager.getInstance().toStartLoadAd(this, 3, flBanner);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvNextStep.setOnClickListener(v -> {
            // Blocks advancing until the option tapped last in this level is the correct one.
            if (!isRight) {
                Toast.makeText(this, "请选择正确答案", Toast.LENGTH_LONG).show();
                return;
            }
            updateGuanKa();
        });
        ivTipAnswer.setOnClickListener(v -> {
            showAd("tip");
        });
        ivShowAnswer.setOnClickListener(v -> {
            showAd("answer");
        });

    }

    private void showAd(final String type) {
        // The callback on the AdManager singleton is replaced before each load, and type is
        // captured so the matching dialog follows.
        AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
            @Override
            public void onShowAdSuccess(int adType) {
                Log.d("xyc", "showAd-onShowAdSuccess: adType=" + adType);
                afterAdUpdateUI(type);
            }

            @Override
            public void onShowAdFailed(String errorInfo) {
                Log.d("xyc", "showAd-onShowAdFailed: error1=" + errorInfo);
                // Failure leads to the same result as success, so the tip or answer is still shown
                // when no ad plays.
                afterAdUpdateUI(type);
            }
        });
        AdManager.getInstance().toStartLoadAd(this, 1, null);
    }

    private void afterAdUpdateUI(String type) {
        // The ad callbacks may arrive off the main thread, so the dialog work is posted to it.
        runOnUiThread(() -> {
            // currentIndex is at least 0 here because initView has already shown the first level.
            DataBean dataBean = dataList.get(currentIndex);
            if ("tip".equals(type)) {
                DialogUtils.showAnswerTipDialog(this, dataBean.getTips());
            } else {
                // Confirming the revealed answer moves straight to the next level, without
                // requiring isRight.
                DialogUtils.showAnswerTipDialog(this, dataBean.getCorrectStr(), new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        updateGuanKa();
                    }

                    @Override
                    public void cancelClick() {
                    }
                });
            }
        });
    }

    private void initView() {
        tvGuanKa = findViewById(R.id.tvGuanKa);
        llSelectView = findViewById(R.id.llSelect);
        tvTitle = findViewById(R.id.tvTitle);
        tvNextStep = findViewById(R.id.tvNextStep);
        ivTipAnswer = findViewById(R.id.ivTipAnswer);
        ivShowAnswer = findViewById(R.id.ivShowAnswer);
        ivBack = findViewById(R.id.ivBack);
        flBanner = findViewById(R.id.flBanner);
        updateGuanKa();
    }

    /**
     * 升级关卡
     */
    final void updateGuanKa() {
        // With N levels the last valid index is N-1. At currentIndex N-1 this shows the completion
        // dialog and leaves the index and views unchanged, and an empty list shows it on the first
        // call.
        if (currentIndex + 1 >= dataList.size()) {
            //全部关卡已完成
            DialogUtils.showSuccessDialog(MostActivity.this);
            return;
        }
        currentIndex++;
        isRight = false;
        // Each child of llSelectView is one option row: child 0 is its status icon and child 1 its
        // text. The loop takes the option at the same position, so the item list needs at least
        // childCount entries.
        final int childCount = llSelectView.getChildCount();
        final DataBean dataBean = dataList.get(currentIndex);
        tvGuanKa.setText(String.valueOf(currentIndex + 1));
        tvTitle.setText(dataBean.getSubject());
        // Clears the right or error mark left on the row tapped in the previous level before the
        // new options are written.
        if (lastView != null) {
            ((ImageView) lastView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.default_icon));
        }
        for (int i = 0; i < childCount; i++) {
            final LinearLayout childView = (LinearLayout) llSelectView.getChildAt(i);
            final String itemStr = dataBean.getItemList().get(i);
            // Captured for each row so its listener compares its own option with this level's
            // answer; the next level installs new listeners that replace these.
            final String correctStr = dataBean.getCorrectStr();
            ((TextView) childView.getChildAt(1)).setText(itemStr);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one row shows a mark at a time: tapping a different row resets the
                    // previous one to the default icon, while tapping the same row again just
                    // re-evaluates it.
                    if (lastView != null && v != lastView) {
                        ((ImageView) lastView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.default_icon));
                    }
                    lastView = (LinearLayout) v;
                    //选中操作
                    if (itemStr.equals(correctStr)) {
                        isRight = true;
                        ((ImageView) childView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.right_icon));
                    } else {
                        isRight = false;
                        ((ImageView) childView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.error_icon));
                    }
                }
            });
        }
    }

    /**
     * The row tapped most recently, kept across levels so updateGuanKa can clear its mark.
     */
    private LinearLayout lastView;

    @Override
    protected void onResume() {
        super.onResume();
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3", true);
        UiUtils.hideNavigationBar(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }
}
