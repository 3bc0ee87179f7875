package com.dorsalia.videoeditor.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Display-only bar stacked over a RangeSeekBar of the same absolute range: it has the same size
 * and track inset, so its span from the selected start to the selected end (the playback
 * position while playing) lies on the range bar's track. It draws that span and a playhead at
 * its end, is transparent elsewhere, and takes no touches, so they fall through to the bar below.
 */
public class RangePlaySeekBar<T extends Number> extends RangeSeekBar<T> {

    private static final int PROGRESS = 0xe0f47521;

    public RangePlaySeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    /** The end stays at or after the start and never moves it (playback may report less). */
    @Override
    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(selectedMin, clamp(value.doubleValue()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float maxX = valueToX(selectedMax);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(PROGRESS);
        canvas.drawRect(valueToX(selectedMin), cy - lineHalfHeight, maxX, cy + lineHalfHeight, paint);
        canvas.drawRect(maxX - lineHalfHeight, cy - thumbHalfHeight, maxX + lineHalfHeight, cy + thumbHalfHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
