package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;

/**
 * A placed image sticker as shown outside edit mode: the same box and inset as
 * StickerImageViewImage, without border or controls. It cannot be dragged; a tap goes to its click
 * listener. An AnimationDrawable given to setImageDrawable plays once started.
 */
public class StickerImageViewImageFix extends StickerImageViewImage {

    public StickerImageViewImageFix(Context context) {
        super(context, false);
    }
}
