/*
 * Every item gets the same bottom offset, the last one included, and no left, top or right
 * spacing.
 */
package com.mimeren.livewallpaper.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of 8dp below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context) {
        // The dp value is converted to pixels once and truncated: at density 1.5 the gap is 12 px,
        // at 2.75 it is 22 px.
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
