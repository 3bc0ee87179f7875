/*
 * Shows a text sticker's text in a FitTextView that is built on the first getMainView call and
 * reused after that. The text, colour and typeface setters all pass their values to that one view.
 */
package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/**
 * The text sticker being placed or edited, with border and controls. White until setFontColor.
 */
public class TVStickerTextView extends TVStickerView {

    private FitTextView tv_main;

    public TVStickerTextView(Context context) {
        super(context);
    }

    protected TVStickerTextView(Context context, boolean editable) {
        super(context, editable);
    }

    @Override
    protected View getMainView() {
        // The view is built only once, so every call returns the same instance. setText,
        // setFontColor and setFontFace use tv_main, so they need this method to have run first.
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
