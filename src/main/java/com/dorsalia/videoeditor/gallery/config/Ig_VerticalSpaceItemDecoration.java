/*
 * Gives every RecyclerView item the same fixed inset above and below it. Two stacked items are
 * therefore separated by twice the value: a value of 5 leaves 10 pixels between them.
 */
package com.dorsalia.videoeditor.gallery.config;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class used to set space in vertical direction between items of RecyclerView.
 */
public class Ig_VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels applied to both the top and the bottom edge of each item.
     */
    private final int verticalSpaceHeight;

    public Ig_VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = verticalSpaceHeight;
        outRect.top=verticalSpaceHeight;
    }
}
