/*
 * Runs an idiom fill-in game from the data.json asset: each entry gives four text cells, one of
 * them "?", plus three choices and a correct string. Tapping a choice compares its text with
 * correctStr; a match writes it into the "?" cell, sets isAnswer and opens a tip dialog whose
 * confirm advances. currentIndex is zero-based, starts at 0 whenever the screen is created and is
 * never saved, so play starts at level 1 each time. The hint button shakes and flashes whichever
 * choice holds the answer, and the next button advances only after a correct pick.
 */
package com.kh.chengyu;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.bean.DataBean;
import com.kh.chengyu.utils.DialogCallBack;
import com.kh.chengyu.utils.DialogUtils;
import com.kh.chengyu.utils.FileUtils;
import com.kh.chengyu.utils.MusicManager;
import com.kh.chengyu.utils.UiUtils;

import java.util.List;

public class DetailActivity extends AppCompatActivity {
    private ImageView ivBackHome;
    private TextView tvGuanKa;
    private TextView tvSelectFirst;
    private TextView tvSelectSecond;
    private TextView tvSelectThird;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvContent3;
    private TextView tvContent4;
    private ImageView ivNext;
    private ImageView ivTipAnswer;
    /**
     * Zero-based list position of the current level; the label shows it plus one.
     */
    int currentIndex = 0;
    private List<DataBean> dataList;
    private String correctStr;
    /**
     * This flag gates the next button: set true only by a correct pick, cleared for each new level.
     */
    private boolean isAnswer = false;
    /**
     * Set by updateUI to the position of the "?" cell and read by setBlank.
     */
    private int blankIndex = 0;//0,1,2,3

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are set before super.onCreate and setContentView, as requestFeature
        // requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        UiUtils.hideNavigationBar(this);
        ivBackHome = findViewById(R.id.ivBackHome);
        tvGuanKa = findViewById(R.id.tvGuanKa);
        tvSelectFirst = findViewById(R.id.tvSelectFirst);
        tvSelectSecond = findViewById(R.id.tvSelectSecond);
        tvSelectThird = findViewById(R.id.tvSelectThird);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);
        tvContent4 = findViewById(R.id.tvContent4);
        ivNext = findViewById(R.id.ivNext);
        ivTipAnswer = findViewById(R.id.ivTipAnswer);
        ivBackHome.setOnClickListener(view->{
            finish();
        });
        // Loaded before the updateUI call below, which reads dataList to fill the first level.
        dataList = FileUtils.getAssetsFile(getApplicationContext(),"data.json");
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3",true);

        updateUI();
        // Each choice whose text equals correctStr shakes and turns green for 600 ms, then returns
        // to its resting color: color_A57F07 for the first, teal_200 for the second and black for
        // the third. The choice handlers restore the same colors.
        ivTipAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firString = tvSelectFirst.getText().toString();
                String secondString = tvSelectSecond.getText().toString();
                String thirdString = tvSelectThird.getText().toString();
                if (firString.equals(correctStr)){
                    playAnimation(tvSelectFirst);
                    tvSelectFirst.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(()-> tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07)),600);

                }
                if (secondString.equals(correctStr)){
                    playAnimation(tvSelectSecond);
                    tvSelectSecond.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(()-> tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200)),600);
                }
                if (thirdString.equals(correctStr)){
                    playAnimation(tvSelectThird);
                    tvSelectThird.setTextColor(getResources().getColor(R.color.color_84FE08));
                    new Handler().postDelayed(()-> tvSelectThird.setTextColor(getResources().getColor(R.color.black)),600);
                }
            }
        });

        // Either advances after a correct pick, or shows a toast while isAnswer is false.
        ivNext.setOnClickListener(view -> {
            if (isAnswer){
                currentIndex ++;
                updateUI();
            }else{
                Toast.makeText(DetailActivity.this, "您还未通过本关！", Toast.LENGTH_SHORT).show();
            }
        });
        // A correct pick fills the blank and resets the other two choices to their resting colors,
        // which clears red left by earlier wrong picks. A wrong pick turns this choice red, resets
        // the others and shakes it. The dialog confirm increments currentIndex, and updateUI
        // clears isAnswer when it loads the new level.
        tvSelectFirst.setOnClickListener(view->{
            String selectStr = tvSelectFirst.getText().toString();
            if (selectStr.equals(correctStr)){
                setBlank(selectStr);
                isAnswer = true;
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                DialogUtils.showTipDialog(DetailActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        //下一关
                        currentIndex++;
                        updateUI();
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }else{
                tvSelectFirst.setTextColor(getResources().getColor(R.color.red));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                playAnimation(tvSelectFirst);
            }
        });
        // Same flow as the first choice, applied to the second one.
        tvSelectSecond.setOnClickListener(view->{
            String selectStr = tvSelectSecond.getText().toString();
            if (selectStr.equals(correctStr)){
                setBlank(selectStr);
                isAnswer = true;
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                DialogUtils.showTipDialog(DetailActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        //下一关
                        currentIndex++;
                        updateUI();
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }else{
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.red));
                tvSelectThird.setTextColor(getResources().getColor(R.color.black));
                playAnimation(tvSelectSecond);
            }
        });
        // Same flow as the first choice, applied to the third one.
        tvSelectThird.setOnClickListener(view->{
            String selectStr = tvSelectThird.getText().toString();
            if (selectStr.equals(correctStr)){
                setBlank(selectStr);
                isAnswer = true;
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                DialogUtils.showTipDialog(DetailActivity.this, new DialogCallBack() {
                    @Override
                    public void confirmClick() {
                        //下一关
                        currentIndex++;
                        updateUI();
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }else{
                tvSelectFirst.setTextColor(getResources().getColor(R.color.color_A57F07));
                tvSelectSecond.setTextColor(getResources().getColor(R.color.teal_200));
                tvSelectThird.setTextColor(getResources().getColor(R.color.red));
                playAnimation(tvSelectThird);
            }
        });

    }

    /**
     * Writes into the cell that matches blankIndex. A value outside 0..3 writes nothing.
     */
    private void setBlank(String result) {
        if (blankIndex == 0){
            tvContent1.setText(result);
        }
        if (blankIndex == 1){
            tvContent2.setText(result);
        }
        if (blankIndex == 2){
            tvContent3.setText(result);
        }
        if (blankIndex == 3){
            tvContent4.setText(result);
        }
    }

    /**
     * The fraction from CycleInterpolator(4) swings between -1 and 1 over four cycles, so the view
     * moves between -8 and 8 px on x for 300 ms and ends back at 0.
     */
    private void playAnimation(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view,View.TRANSLATION_X.getName(), 0, 8);
        shake.setDuration(300);
        shake.setInterpolator(new CycleInterpolator(4));
        shake.start();
    }
    /**
     * Shows the success dialog once currentIndex reaches the list size. Example with 10 entries:
     * index 9 shows level "10", and advancing to 10 shows the dialog. The data list must hold at
     * least four cells and the item list at least three choices, or get throws
     * IndexOutOfBoundsException.
     */
    final void updateUI(){
        if (currentIndex >= dataList.size()){
         DialogUtils.showSuccessDialog(this);
        }else{
            isAnswer = false;
            // The String concatenation avoids TextView.setText(int), which expects a resource id.
            tvGuanKa.setText(""+(currentIndex + 1));
            DataBean dataBean = dataList.get(currentIndex);
            Log.d("xyc","initData: "+dataBean.toString());
            List<String> dataString = dataBean.getDataList();
            List<String> itemStrings = dataBean.getItemList();
            correctStr = dataBean.getCorrectStr();
            // If there are several "?" cells, the last one wins. If there is none, blankIndex
            // keeps the previous level's value. Example: ["A","?","C","D"] gives 1, so the answer
            // fills tvContent2.
            for (int i = 0;  i < dataString.size(); i++){
                if (dataString.get(i).equals("?")){
                    blankIndex = i;
                }
            }
            // The "?" cell is shown as "?" until setBlank replaces it with the correct choice.
            tvContent1.setText(dataString.get(0));
            tvContent2.setText(dataString.get(1));
            tvContent3.setText(dataString.get(2));
            tvContent4.setText(dataString.get(3));

            tvSelectFirst.setText(itemStrings.get(0));
            tvSelectSecond.setText(itemStrings.get(1));
            tvSelectThird.setText(itemStrings.get(2));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music starts again whenever the screen returns, pairing with the pause in onPause.
        MusicManager.getInstance(this).playBackgroundMusic("detail_bg.mp3",true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused whenever the screen leaves the foreground, and onResume restarts it.
        MusicManager.getInstance(this).pauseBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
