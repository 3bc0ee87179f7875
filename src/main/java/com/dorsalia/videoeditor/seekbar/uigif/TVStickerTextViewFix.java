package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/**
 * A placed text sticker as shown outside edit mode and as saved to PNG for ApplyTextService:
 * the same box, inset and text as TVStickerTextView, without border or controls, on a
 * transparent background. It cannot be dragged; a tap goes to its click listener.
 */
public class TVStickerTextViewFix extends TVStickerView {

    private FitTextView tv_main;

    public TVStickerTextViewFix(Context context) {
        super(context, false);
    }

    @Override
    protected View getMainView() {
        if (tv_main == null) {
            tv_main = new FitTextView(getContext());
        }
        return tv_main;
    }

    public void setText(String text) {
        tv_main.setText(text);
    }

    public void setFontColor(int color) {
        tv_main.setTextColor(color);
    }

    public void setFontFace(Typeface typeface) {
        tv_main.setTypeface(typeface);
    }
}
