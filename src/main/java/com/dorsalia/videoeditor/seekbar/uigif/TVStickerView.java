package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A text sticker: a StickerView with one more control, on the top-right corner, that asks for the
 * text to be changed.
 */
public abstract class TVStickerView extends StickerView {

    /**
     * StickerView's two events plus SeekBarTextChange, called when the edit control is tapped.
     * Passed to setStickerViewListners.
     */
    public interface TVStickerViewListners extends StickerViewListners {
        void SeekBarTextChange(int pos);
    }

    public TVStickerView(Context context) {
        this(context, true);
    }

    protected TVStickerView(Context context, boolean editable) {
        super(context, editable);
        if (editable) {
            addControl(CONTROL_EDIT, Gravity.TOP | Gravity.RIGHT).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stickerListners instanceof TVStickerViewListners) {
                        ((TVStickerViewListners) stickerListners).SeekBarTextChange(tagValue());
                    }
                }
            });
        }
    }
}
