package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * The text of a text sticker, drawn as large as fits its box: one line per "\n", centred. The size
 * follows from the box, the text and the typeface only, so TVStickerTextView and
 * TVStickerTextViewFix of the same size draw it identically. The background stays transparent.
 */
class FitTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    FitTextView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setText(String text) {
        this.text = text;
        invalidate();
    }

    void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] lines = text.split("\n");
        // Measured at size 100, then scaled so the widest line fills the width or the lines fill
        // the height, whichever comes first.
        paint.setTextSize(100f);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        if (widest <= 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setTextSize(100f * Math.min(getWidth() / widest, getHeight() / ((fm.descent - fm.ascent) * lines.length)));
        fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = (getHeight() - lineHeight * lines.length) / 2f - fm.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], getWidth() / 2f, baseline + i * lineHeight, paint);
        }
    }
}
