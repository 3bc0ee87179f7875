package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * A placed image sticker as shown outside edit mode: the same box and inset as
 * StickerImageViewImage, without border or controls. It cannot be dragged; a tap goes to its click
 * listener. An AnimationDrawable given to setImageDrawable plays once started.
 */
public class StickerImageViewImageFix extends StickerView {

    private ImageView iv_main;

    public StickerImageViewImageFix(Context context) {
        super(context, false);
    }

    @Override
    protected View getMainView() {
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return iv_main;
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        iv_main.setImageDrawable(drawable);
    }
}
