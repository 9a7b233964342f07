package com.renralor.singleradio.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renralor.singleradio.R;

/**
 * A seek bar laid round a circle: progress runs clockwise from the top, 0 at 12 o'clock and max
 * after one full turn. The maximum comes from android:max in the layout (100 if absent).
 */
public class CircularSeekBar extends View {

    /**
     * Notified when the progress changes and when a drag starts and ends.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int max;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularSeekBar);
        max = a.getInt(R.styleable.CircularSeekBar_android_max, 100);
        a.recycle();
        thumbRadius = Utils.convertDpToPixel(10, context);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(Utils.convertDpToPixel(4, context));
        trackPaint.setColor(ContextCompat.getColor(context, R.color.button_bg));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.green));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress, kept within 0..max, and reports it with fromUser false.
     */
    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        canvas.drawCircle(cx, cy, r, trackPaint);
        // The thumb sits on the track at the progress angle, measured clockwise from the top.
        double angle = Math.toRadians(360.0 * progress / max);
        canvas.drawCircle(cx + (float) (r * Math.sin(angle)), cy - (float) (r * Math.cos(angle)),
                thumbRadius, thumbPaint);
    }

    /**
     * A drag that starts on the ring moves the thumb to the touch angle. A touch well inside the
     * ring is refused, so it reaches the view below (a larger dial round this one).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(dx, dy) < radius() - 2 * thumbRadius) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateProgress(angleToProgress(dx, dy), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(angleToProgress(dx, dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Maps a touch offset from the centre to progress: 3 o'clock is a quarter of max, e.g. 30 of
     * 120.
     */
    private int angleToProgress(float dx, float dy) {
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) degrees += 360;
        return (int) Math.round(degrees / 360 * max);
    }

    private void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }
}
