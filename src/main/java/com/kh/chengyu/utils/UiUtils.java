package com.kh.chengyu.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;

public class UiUtils {

    /** 5894: immersive sticky full screen, status and navigation bars hidden, as in DialogUtils. */
    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /** Shakes the view 0 to 8 px along X, four swings within 300 ms. */
    public static void playAnimation(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, View.TRANSLATION_X.getName(), 0, 8);
        shake.setDuration(300);
        shake.setInterpolator(new CycleInterpolator(4));
        shake.start();
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Detaches the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
