package com.kh.chengyu.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A loading overlay over the activity's content, shown while an ad loads. */
public class ViewLoading {
    private static final String TAG = "ViewLoading";

    public static void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(TAG);
        // Clickable, so the screen below takes no taps while the ad loads.
        overlay.setClickable(true);
        overlay.setBackgroundColor(0x66000000);
        overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the overlay; without one it does nothing. */
    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content == null ? null : content.findViewWithTag(TAG);
        if (overlay != null) {
            content.removeView(overlay);
        }
    }
}
