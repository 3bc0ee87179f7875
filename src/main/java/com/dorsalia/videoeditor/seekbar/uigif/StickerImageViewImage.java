package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The image sticker being placed or edited, with border and controls. The image is stretched to
 * the square content box, as ApplyGifService stretches the sticker frames.
 */
public class StickerImageViewImage extends StickerView {

    private ImageView iv_main;

    public StickerImageViewImage(Context context) {
        super(context);
    }

    protected StickerImageViewImage(Context context, boolean editable) {
        super(context, editable);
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
