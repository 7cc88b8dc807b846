/*
 * Static helpers that inflate a layout into an AlertDialog, wire its buttons to a callback, show
 * the dialog and return it. Four of them (success, answer tip, red packet and accept) return null
 * without building anything if the activity is already destroyed, so callers must handle null.
 * Five of them set the activity's decor view to the full-screen flags, both when they open and
 * again on dismiss, so the game screen stays full screen after the dialog closes.
 */
package com.kh.chengyu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kh.chengyu.R;

public class DialogUtils {

    /**
     * The dialog cannot be cancelled, so only OK or return closes it. The two link texts call back
     * but leave the dialog open. Every click calls onClickCallback, so it must not be null.
     */
    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback onClickCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_show, null);
        builder.setView(root);
        builder.setCancelable(false);
        builder.create();
        AlertDialog dialog = builder.show();
        // Clearing the decor view's background removes the window's default frame, so only the
        // inflated layout's own background shows.
        dialog.getWindow().getDecorView().setBackground(null);
        TextView but_ok = root.findViewById(R.id.but_ok);
        TextView but_return = root.findViewById(R.id.but_return);
        TextView tvYongHu = root.findViewById(R.id.YongHu);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // it. The same applies to tvYinSi below.
        tvYongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvYongHu.getPaint().setAntiAlias(true);//抗锯齿

        TextView tvYinSi = root.findViewById(R.id.YinSi);
        tvYinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvYinSi.getPaint().setAntiAlias(true);//抗锯齿

        //确定
        but_ok.setOnClickListener(view -> {
            dialog.dismiss();
            onClickCallback.confirmClick();
        });
        //取消
        but_return.setOnClickListener(view -> {
            dialog.dismiss();
            onClickCallback.cancelClick();
        });
        //用户协议
        tvYongHu.setOnClickListener(view -> {
            onClickCallback.protocolClick();
        });
        //隐私政策
        tvYinSi.setOnClickListener(view -> {
            onClickCallback.privacyClick();
        });

        return dialog;
    }

    /**
     * Both buttons only dismiss the dialog. There is no callback, so the caller learns nothing
     * about which one was pressed.
     */
    public static AlertDialog showAgeTip(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.age_tip_layout, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();

        TextView tvMessage = view.findViewById(R.id.message);
        view.findViewById(R.id.negative_button).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.positive_button).setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvMessage.setText("(1)你问我答游戏是一款益智类休闲小游戏.适用于" +
                "\n" +
                "年满8周岁及以上用户，建议未成年人在家长监护" +
                "\n" +
                "下使用本游戏产品。" +
                "\n" +
                "（2）本游戏通过答对世界之最的常识问题" +
                "\n" +
                "来获得通关资格，从而获取通关奖励。" +
                "\n" +
                "(3)本游戏有用户实名认证系统，认证为未成年人的用" +
                "\n" +
                "户将接受以下管理：" +
                "\n" +
                "未成年人仅限周五、周六、周日" +
                "\n" +
                "和法定节假日每日20时至21时后向未成年人提供1小时网络游戏服务其他时间均不以任何形式向未成年人提供网络游戏。" +
                "\n" +
                "(4)本游戏采用目前市场上比较受欢迎的通关模式，让玩家在游戏中通过一" +
                "\n" +
                "定的思考。从而达到提高玩家" +
                "\n" +
                "思考能力和动手能力的目的");
        dialog.show();
        return dialog;
    }

    /**
     * gamePass dialog
     *
     * @param activity
     */
    public static AlertDialog showTipDialog(Activity activity, final DialogCallBack callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();
        // This overrides the builder's non-cancelable setting, so Back can close the dialog
        // without calling callBack.
        mGameResultDialog.setCancelable(true);

        // 5894: immersive sticky full screen, status and navigation bars hidden
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            // Applied again on dismiss, so the activity goes back to full screen even if the bars
            // reappeared while the dialog was open.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });

        view.findViewById(R.id.ivNextStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameResultDialog.dismiss();
                // The dialog is dismissed before confirmClick runs. The dismiss listener is
                // registered before this, so it restores full screen as part of the dismissal.
                callBack.confirmClick();
            }
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }

    public static AlertDialog showSuccessDialog(Activity activity) {
        if (activity.isDestroyed()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.success_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();
        view.findViewById(R.id.ivBackHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and finishes the activity. Back, by contrast, only dismisses
                // the dialog.
                mGameResultDialog.dismiss();
                activity.finish();
            }
        });
        // Back only dismisses the dialog, so the activity stays open and just the flags are
        // restored.
        mGameResultDialog.setCancelable(true);
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });

        mGameResultDialog.show();
        return mGameResultDialog;
    }

    public static AlertDialog showAnswerTipDialog(Activity activity, String answer) {
        // With a null callback, tapping ivKnow only dismisses the dialog.
        return showAnswerTipDialog(activity, answer, null);
    }

    public static AlertDialog showAnswerTipDialog(Activity activity, String answer, DialogCallBack dialogCallBack) {
        if (activity.isDestroyed()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.answer_tip_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();
        view.findViewById(R.id.ivKnow).setOnClickListener(v -> {
            mGameResultDialog.dismiss();
            if (dialogCallBack != null) {
                dialogCallBack.confirmClick();
            }
        });
        ((TextView) view.findViewById(R.id.tvTipAnswer)).setText(answer);
        // Repeats the builder's non-cancelable setting, so ivKnow is the only way to close this
        // dialog.
        mGameResultDialog.setCancelable(false);
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });

        mGameResultDialog.show();
        return mGameResultDialog;
    }


    public static AlertDialog showRedPareDialog(Activity activity, DialogCallBack callBack) {
        if (activity.isDestroyed()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.red_pare_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();
        mGameResultDialog.setCancelable(true);
        ImageView ivRedHb = view.findViewById(R.id.ivRedHb);
        ImageView ivOpenAd = view.findViewById(R.id.ivOpenAd);
        TextView tvNoShowAd = view.findViewById(R.id.tvNoShowAd);
        // Here the callback runs before dismiss, the reverse of showTipDialog, so confirmClick
        // sees the dialog still showing.
        ivOpenAd.setOnClickListener(view1 -> {
            callBack.confirmClick();
            mGameResultDialog.dismiss();
        });
        tvNoShowAd.setOnClickListener(view1 -> {
            callBack.cancelClick();
            mGameResultDialog.dismiss();
        });
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        mGameResultDialog.show();
        // The animation starts after show, once the image is part of a displayed window.
        UiUtils.playAnimation(ivRedHb);
        return mGameResultDialog;
    }

    public static AlertDialog showAcceptDialog(Activity activity, int coinCount, DialogCallBack callBack) {
        if (activity.isDestroyed()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.accept_layout, null, false);
        AlertDialog mGameResultDialog = new AlertDialog.Builder(activity, R.style.DialogTheme).setView(view).setCancelable(false).create();
        mGameResultDialog.setCancelable(true);
        TextView tvGoldCount = view.findViewById(R.id.tvGoldCount);
        ImageView ivAcceptBtn = view.findViewById(R.id.ivAcceptBtn);
        // Concatenating with "" turns the count into text. Passing the int straight to setText
        // would be read as a string resource id.
        tvGoldCount.setText("" + coinCount);
        ivAcceptBtn.setOnClickListener(view1 -> {
            callBack.confirmClick();
            mGameResultDialog.dismiss();
        });
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        mGameResultDialog.setOnDismissListener(dialog -> {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        });
        mGameResultDialog.show();
        return mGameResultDialog;
    }


}
