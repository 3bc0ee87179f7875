/*
 * Draws a strip of evenly spaced colour stops and, while it is touched, reports the colour under
 * the finger to a listener. onSizeChanged builds the gradient shader for the current width and
 * onDraw fills the view with it. onTouchEvent passes each touch x to colorAt, which blends the
 * same stops linearly, so the reported colour follows the drawn strip.
 */
package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour strip for the text colour: white, the hues from red to magenta, then black.
 * Touching or dragging along it reports the opaque colour under the finger.
 */
public class PaletteBar extends View {

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }

    /** Evenly spaced along the strip; between two stops the colour is blended. */
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.BLACK};
    private static final int HEIGHT_DP = 40;

    private final Paint paint = new Paint();
    private PaletteBarListener listener;

    public PaletteBar(Context context) {
        super(context);
    }

    public void setListener(PaletteBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 40 dp in pixels; resolveSize lets an exact or smaller size from the parent
        // win.
        int height = (int) (HEIGHT_DP * (getResources().getDisplayMetrics().densityDpi / 160f));
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Null positions spread the eight stops evenly over the width, so the shader is rebuilt
        // whenever the width changes.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break, so DOWN falls through and the first touch also reports a
                // colour; the parent is also kept from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onColorSelected(colorAt(event.getX()));
                }
                break;
        }
        return true;
    }

    private int colorAt(float x) {
        // For example, x at half the width gives pos 3.5, so i is 3 and f is 0.5, halfway from
        // green to cyan: rgb(0, 255, 128).
        float pos = Math.max(0f, Math.min(1f, x / getWidth())) * (COLORS.length - 1);
        // At the right edge pos is 7; capping i at 6 uses the last pair with f 1, which gives
        // black and stays inside the array.
        int i = Math.min((int) pos, COLORS.length - 2);
        float f = pos - i;
        int from = COLORS[i], to = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
