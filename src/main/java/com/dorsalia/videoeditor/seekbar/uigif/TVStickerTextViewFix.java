package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;

/**
 * A placed text sticker as shown outside edit mode and as saved to PNG for ApplyTextService:
 * the same box, inset and text as TVStickerTextView, without border or controls, on a
 * transparent background. It cannot be dragged; a tap goes to its click listener.
 */
public class TVStickerTextViewFix extends TVStickerTextView {

    public TVStickerTextViewFix(Context context) {
        super(context, false);
    }
}
