/*
 * A TextView whose constructors all apply the Cabin-Regular.ttf typeface from the app's assets.
 * Each instance loads the font anew through Typeface.createFromAsset, so the asset must exist
 * under that exact name.
 */
package com.dorsalia.videoeditor.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Ig_CustomAppFont extends TextView {

    public Ig_CustomAppFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Ig_CustomAppFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Ig_CustomAppFont(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "Cabin-Regular.ttf");
        setTypeface(myTypeface);
    }

}
