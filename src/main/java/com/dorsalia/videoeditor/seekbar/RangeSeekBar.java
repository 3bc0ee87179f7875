package com.dorsalia.videoeditor.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb bar choosing a range of [absoluteMin, absoluteMax] (milliseconds in the app). The
 * selected values map linearly onto the track, which is inset by half a thumb at each end.
 * setSelectedMinValue/setSelectedMaxValue clamp into the absolute range and never call the
 * listener; the listener hears only the user's drags: isFinal false while a thumb moves, true once
 * when it is released.
 */
public class RangeSeekBar<T extends Number> extends View {

    static final int ACCENT = Color.parseColor("#4fa2f2");

    private final T absoluteMinValue;
    final double absoluteMin, absoluteMax;
    double selectedMin, selectedMax;
    final float thumbHalfWidth, thumbHalfHeight, lineHalfHeight;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    // 0 no thumb held, 1 the min thumb, 2 the max thumb
    private int pressedThumb = 0;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        absoluteMin = absoluteMinValue.doubleValue();
        absoluteMax = absoluteMaxValue.doubleValue();
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        float density = getResources().getDisplayMetrics().density;
        thumbHalfWidth = 10 * density;
        thumbHalfHeight = 16 * density;
        lineHalfHeight = 2 * density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    /** A start past the selected end takes the end along with it. */
    public void setSelectedMinValue(T value) {
        selectedMin = clamp(value.doubleValue());
        if (selectedMin > selectedMax) {
            selectedMax = selectedMin;
        }
        invalidate();
    }

    /** An end before the selected start takes the start along with it. */
    public void setSelectedMaxValue(T value) {
        selectedMax = clamp(value.doubleValue());
        if (selectedMax < selectedMin) {
            selectedMin = selectedMax;
        }
        invalidate();
    }

    double clamp(double value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    @SuppressWarnings("unchecked")
    T toValue(double value) {
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        double normalized = span <= 0 ? 0 : (value - absoluteMin) / span;
        return (float) (thumbHalfWidth + normalized * (getWidth() - 2 * thumbHalfWidth));
    }

    private double xToValue(float x) {
        float track = getWidth() - 2 * thumbHalfWidth;
        double normalized = track <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbHalfWidth) / track));
        return toValue(absoluteMin + normalized * (absoluteMax - absoluteMin)).doubleValue();
    }

    /** As wide as the parent allows, as tall as a thumb. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (20 * thumbHalfWidth) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * thumbHalfHeight);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = valueToX(selectedMin), maxX = valueToX(selectedMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawRect(thumbHalfWidth, cy - lineHalfHeight, getWidth() - thumbHalfWidth, cy + lineHalfHeight, paint);
        paint.setColor(ACCENT);
        canvas.drawRect(minX, cy - lineHalfHeight, maxX, cy + lineHalfHeight, paint);
        drawThumb(canvas, minX, cy, pressedThumb == 1);
        drawThumb(canvas, maxX, cy, pressedThumb == 2);
    }

    private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
        rect.set(x - thumbHalfWidth, cy - thumbHalfHeight, x + thumbHalfWidth, cy + thumbHalfHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? ACCENT : Color.WHITE);
        canvas.drawRoundRect(rect, thumbHalfWidth / 2, thumbHalfWidth / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHalfHeight);
        paint.setColor(ACCENT);
        canvas.drawRoundRect(rect, thumbHalfWidth / 2, thumbHalfWidth / 2, paint);
    }

    /**
     * DOWN takes the thumb under the finger (the nearer one when both are; the start thumb when
     * they meet on the right half, so it can be pulled back). MOVE drags it, the start never past
     * the end nor the end before the start, and reports each change; UP or CANCEL reports the
     * released values once more as final.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                if (toMin <= thumbHalfWidth && toMin == toMax) {
                    pressedThumb = x / getWidth() > 0.5f ? 1 : 2;
                } else if (Math.min(toMin, toMax) <= thumbHalfWidth) {
                    pressedThumb = toMin < toMax ? 1 : 2;
                } else {
                    pressedThumb = 0;
                }
                if (pressedThumb != 0) {
                    setPressed(true);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != 0 && trackTouch(x)) {
                    notifyListener(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        trackTouch(x);
                    }
                    pressedThumb = 0;
                    setPressed(false);
                    invalidate();
                    notifyListener(true);
                }
                break;
        }
        return true;
    }

    /** Moves the held thumb to x; whether its value changed. */
    private boolean trackTouch(float x) {
        double value = xToValue(x);
        double old;
        if (pressedThumb == 1) {
            old = selectedMin;
            selectedMin = Math.min(value, selectedMax);
            invalidate();
            return selectedMin != old;
        }
        old = selectedMax;
        selectedMax = Math.max(value, selectedMin);
        invalidate();
        return selectedMax != old;
    }

    /** Calls the listener with the current selection; the audio bar reports through its own. */
    protected void notifyListener(boolean isFinal) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), isFinal);
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean isFinal);
    }
}
