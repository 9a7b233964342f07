/*
 * Stand-in for the RotateLoading library, which no registry serves: a spinner, an open ring that
 * turns while the view is started and is hidden once it is stopped.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateLoading extends View {

    /**
     * Time for one full turn, in milliseconds.
     */
    private static final long TURN_MS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows the spinner and turns it until stop().
     */
    public void start() {
        setVisibility(VISIBLE);
        RotateAnimation rotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(TURN_MS);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    /**
     * Stops the turning and hides the spinner.
     */
    public void stop() {
        clearAnimation();
        setVisibility(GONE);
    }

    /**
     * Draws three quarters of a ring inside the view; the rotation turns the whole view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 0, 270, false,
                mPaint);
    }
}
