package com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter;

import android.content.Context;

import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;

/**
 * The song dialogs' playback bar: the video screens' RangePlaySeekBar. Its selected end is the
 * playhead position.
 */
public class RangeSeekBarPlay<T extends Number> extends RangePlaySeekBar<T> {

    public RangeSeekBarPlay(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }
}
