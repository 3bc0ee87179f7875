/*
 * A VideoView that can store a video width and height and can pin its drawing surface's buffer to
 * a fixed pixel size.
 */
package com.dorsalia.videoeditor.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class MvideoView extends VideoView {

    public MvideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MvideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvideoView(Context context) {
        super(context);
    }


    private int mVideoWidth;
    private int mVideoHieght;


    public void setVideoSize(int width, int height) {
        mVideoHieght = height;
        mVideoWidth = width;
    }

    /**
     * Fixes the surface buffer at mWidth by mHeight pixels, and the system scales that buffer to
     * the view's bounds.
     */
    public void setFixedVideoSize(int mWidth, int mHeight) {
        SurfaceHolder mSurfaceHolder = this.getHolder();
        mSurfaceHolder.setFixedSize(mWidth, mHeight);
    }

}
