package com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter;

import android.content.Context;

/**
 * The song dialogs' range bar: the video screens' bar, whose listener here takes no isFinal flag
 * and so hears every drag step and the release alike.
 */
public class RangeSeekBar<T extends Number> extends com.dorsalia.videoeditor.seekbar.RangeSeekBar<T> {

    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyListener(boolean isFinal) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
