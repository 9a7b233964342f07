/*
 * Stand-in for the Alerter library, which no registry serves: a banner with a line of text, laid
 * over the top of an activity in a chosen colour for a given time, that can buzz the device as it
 * appears.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Alerter {

    /**
     * How long the device buzzes when the banner appears, in milliseconds.
     */
    private static final long VIBRATION_MS = 200;

    private final Activity mActivity;
    private CharSequence mText;
    private long mDuration;
    private boolean mVibrate;
    private int mBackgroundColorRes;

    private Alerter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts an alert for the given activity; show() puts it on screen.
     */
    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        mText = text;
        return this;
    }

    /**
     * How long the banner stays, in milliseconds.
     */
    public Alerter setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public Alerter enableVibration(boolean vibrate) {
        mVibrate = vibrate;
        return this;
    }

    /**
     * The banner's colour, as a colour resource.
     */
    public Alerter setBackgroundColorRes(int colorRes) {
        mBackgroundColorRes = colorRes;
        return this;
    }

    /**
     * Adds the banner to the top of the activity's window, above its content, and removes it once
     * the duration has passed. Must run on the main thread.
     */
    public void show() {
        TextView banner = new TextView(mActivity);
        banner.setText(mText);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(ContextCompat.getColor(mActivity, mBackgroundColorRes));
        int padding = Math.round(16 * mActivity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        decorView.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> decorView.removeView(banner), mDuration);

        if (mVibrate) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MS,
                        VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATION_MS);
            }
        }
    }
}
