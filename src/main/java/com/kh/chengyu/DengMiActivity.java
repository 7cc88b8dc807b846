/*
 * Runs a riddle quiz: riddles come from the dengmi.json asset, the player types an answer, and the
 * trimmed text must exactly equal the entry's correct string. Progress is a 1-based level number
 * kept in currentIndex and saved through MmKvManager's getGmCount/setGmCount, so the list index is
 * always that number minus one. onCreate runs initView, initData and initListener in that order,
 * because initData writes into views that initView binds. A correct answer opens a tip dialog
 * whose confirm calls updateUI to load the next level. The hint and show-answer buttons each
 * register an AdManager callback before requesting a type-1 ad, and both outcomes show the dialog.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.bean.DataBean;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.LoadAdCallBack;
import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.FileUtils;
import com.kh.chengyu.utils.MmKvManager;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.UiUtils;

import java.util.List;

public class DengMiActivity extends AppCompatActivity {
    private TextView tvGuanKa;
    private TextView tvMiTi;
    private EditText edtAnswer;
    private ImageView ivAnswer;
    private ImageView ivBackHome;
    private ImageView ivTipAnswer;
    private ImageView ivNext;
    private ImageView ivShowAnswer;
    private TextView tvGoldBtn;
    private FrameLayout flBanner;
    private List<DataBean> dataList;
    /**
     * 1-based level number, matching the saved count; it stays 0 only until initData runs.
     */
    private int currentIndex = 0;
    private String correctStr;//正确答案
    String answerTips;//一键提示文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and requestFeature are set before super.onCreate and setContentView,
        // because Android rejects requestFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        UiUtils.hideNavigationBar(this);
        setContentView(R.layout.activity_deng_mi);
        // Order matters: initData sets text on the views found in initView, and the listeners read
        // correctStr and answerTips, which initData fills.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts each time the screen returns to the foreground, and onPause pauses it
        // again.
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3",true);
        UiUtils.hideNavigationBar(this);
    }

    private void initData() {
        dataList = FileUtils.getAssetsFile(getApplicationContext(),"dengmi.json");
        int countIndex = MmKvManager.getInstance().getGmCount();
        // A stored 0 means no level was saved. Both 0 and a value past the list size restart at
        // level 1. Example: a stored 5 with 100 entries shows index 4 with the label "5".
        if (countIndex == 0 || countIndex > dataList.size()){
            countIndex = 1;
            MmKvManager.getInstance().setGmCount(countIndex);
        }
        // currentIndex keeps the 1-based number for display and saving, while dataIndex is the
        // zero-based list position.
        currentIndex = countIndex;
        int dataIndex = countIndex - 1;
        DataBean dataBean = dataList.get(dataIndex);
        String gmSubject = dataBean.getSubject();//灯谜题
        correctStr = dataBean.getCorrectStr();
        answerTips = dataBean.getTips();
        tvMiTi.setText(gmSubject);
        edtAnswer.setText("");
        // Concatenating with "" passes a String, because TextView.setText(int) would treat the
        // number as a resource id.
        tvGuanKa.setText(""+currentIndex);
       Log.d("xyc","initData: countIndex="+countIndex);
    }
    private void updateUI(){
        // Advances only while a later entry exists. Example with 100 entries: currentIndex 99
        // becomes 100 and shows index 99, while currentIndex 100 shows the success dialog and the
        // saved count stays 100.
        if (currentIndex >= dataList.size()){
            DialogUtils.showSuccessDialog(this);
        }else{
            currentIndex ++;
            // The new level is saved before it is shown, so leaving and reopening the screen
            // resumes here.
            MmKvManager.getInstance().setGmCount(currentIndex);
            int dataIndex = currentIndex - 1;
            DataBean dataBean = dataList.get(dataIndex);
            String gmSubject = dataBean.getSubject();//灯谜题
             correctStr = dataBean.getCorrectStr();
             answerTips = dataBean.getTips();
            tvMiTi.setText(gmSubject);
            edtAnswer.setText("");
            tvGuanKa.setText(""+currentIndex);

            // A callback that ignores both outcomes is registered before the type-3 request that
            // fills flBanner, the same request initView makes.
            AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
                @Override
                public void onShowAdSuccess(int type) {

                }

                @Override
                public void onShowAdFailed(String error) {

                }
            });
            AdManager.getInstance().startCheckAd(this,3,flBanner);
        }
    }
    /**
     * Chains two dialogs: confirming the first opens an accept dialog for 123, and confirming that
     * one writes "123" into the gold label.
     */
    private void showAdDialog(){
        DialogUtils.showRedPareDialog(this, new DialogCallBack() {
            @Override
            public void confirmClick() {
                //红包弹窗  点击跳转开红包弹窗
                DialogUtils.showAcceptDialog(DengMiActivity.this, 123, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        //领取红包点击
                        tvGoldBtn.setText("123");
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

    private void initListener() {
        ivAnswer.setOnClickListener(view->{
            //点击提交答案
            checkAnswer();
        });
        ivBackHome.setOnClickListener(view->{
            //点击返回主页
            finish();

        });
        // The next button also runs checkAnswer, so moving on only happens through the
        // correct-answer dialog.
        ivNext.setOnClickListener(view->{
            //点击下一关
            checkAnswer();
        });
        ivShowAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看答案
                AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
                    @Override
                    public void onShowAdSuccess(int type) {
                        runOnUiThread(()->{
                            DialogUtils.showAnswerTipDialog(DengMiActivity.this,correctStr);
                            edtAnswer.setText(correctStr);});
                    }

                    @Override
                    public void onShowAdFailed(String error) {
                        runOnUiThread(()-> DialogUtils.showAnswerTipDialog(DengMiActivity.this,correctStr));

                    }
                });
                // The callback is registered first so it is in place when the ad result arrives.
                AdManager.getInstance().startCheckAd(DengMiActivity.this,1);

            }
        });
        // Shows answerTips whether or not the ad succeeds.
        ivTipAnswer.setOnClickListener(view->{
            //一键提示
            AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
                @Override
                public void onShowAdSuccess(int type) {
                    runOnUiThread(()-> DialogUtils.showAnswerTipDialog(DengMiActivity.this,answerTips));

                }

                @Override
                public void onShowAdFailed(String error) {
                    runOnUiThread(()-> {
                        DialogUtils.showAnswerTipDialog(DengMiActivity.this,answerTips);
                    });

                }
            });
            AdManager.getInstance().startCheckAd(this,1);

        });
    }
    /**
     * Turns the text red and runs the UiUtils animation, then restores the normal color 600 ms
     * later through a Handler on the main looper.
     */
    private void playAnimation(EditText editText) {
        editText.setTextColor(getResources().getColor(R.color.red));
        UiUtils.playAnimation(editText);
        new Handler().postDelayed(()-> editText.setTextColor(getResources().getColor(R.color.color_333333)),600);
    }

    /**
     * Trims the input first, so "  abc " is compared as "abc". Empty input shakes the field and
     * shows a toast without checking. The match is a case-sensitive equals against correctStr, and
     * a wrong answer only shakes the field.
     */
    private void checkAnswer() {
        String answerStr = edtAnswer.getText().toString().trim();
        if (answerStr.isEmpty()){
            playAnimation(edtAnswer);
            Toast.makeText(this, "请输入您的答案", Toast.LENGTH_SHORT).show();
            return;
        }
        if (answerStr.equals(correctStr)) {
            //正确
                DialogUtils.showTipDialog(DengMiActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        //下一题
                        updateUI();
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
        } else {
            //错误
            playAnimation(edtAnswer);
        }

    }

    private void initView() {
        tvGuanKa = findViewById(R.id.tvGuanKa);
        tvMiTi = findViewById(R.id.tvMiTi);
        edtAnswer = findViewById(R.id.edtAnswer);
        ivAnswer = findViewById(R.id.ivAnswer);
        ivBackHome = findViewById(R.id.ivBackHome);
        ivTipAnswer = findViewById(R.id.ivTipAnswer);
        ivNext = findViewById(R.id.ivNext);
        ivShowAnswer = findViewById(R.id.ivShowAnswer);
        tvGoldBtn = findViewById(R.id.tvGoldBtn);
        flBanner = findViewById(R.id.flBanner);
        // Requests the type-3 ad into flBanner as soon as the container is found.
        AdManager.getInstance().startCheckAd(this,3,flBanner);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases AdManager resources, then empties the banner container and drops the reference.
        AdManager.getInstance().releaseAll();
        if (flBanner != null){
            flBanner.removeAllViews();
            flBanner = null;
        }

    }
}
