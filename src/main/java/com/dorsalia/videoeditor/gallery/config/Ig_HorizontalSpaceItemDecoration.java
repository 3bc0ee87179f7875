/*
 * Gives every RecyclerView item the same fixed inset on its left and right. Two neighbours are
 * therefore separated by twice the value: a value of 8 leaves a 16 pixel gap between them.
 */
package com.dorsalia.videoeditor.gallery.config;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class used to set space in horizontal direction between items of RecyclerView.
 */
public class Ig_HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width in pixels applied to each side of an item; the top and bottom edges are never set
     * here.
     */
    private final int horizontalSpaceHeight;

    public Ig_HorizontalSpaceItemDecoration(int horizontalSpaceHeight) {
        this.horizontalSpaceHeight = horizontalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.right=horizontalSpaceHeight;
        outRect.left=horizontalSpaceHeight;
    }
}
