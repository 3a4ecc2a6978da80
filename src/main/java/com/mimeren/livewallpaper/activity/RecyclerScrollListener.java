/*
 * Scroll listener for the detail pager. When scrolling comes to rest, it asks the activity for the
 * last visible position. If that differs from the position playing now, it stops the old preview
 * and starts the new one.
 */
package com.mimeren.livewallpaper.activity;

import android.support.v7.widget.RecyclerView;

import com.mimeren.livewallpaper.adapter.DetailItemAdapter;

/**
 * When the pager settles on another page, stops the preview of the old page and plays the new one.
 */
final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerDetailActivity activity;

    private final DetailItemAdapter adapter;

    /**
     * The position playing now: it starts as the one the screen opened on and follows each page
     * the pager settles on.
     */
    private int currentPosition;

    RecyclerScrollListener(RecyclerDetailActivity activity, DetailItemAdapter adapter, int currentPosition) {
        this.activity = activity;
        this.adapter = adapter;
        this.currentPosition = currentPosition;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = activity.getLastVisiblePosition();
            // Settling back on the same page does nothing, so a drag that returns does not restart
            // the preview.
            if (position != currentPosition) {
                adapter.stop(currentPosition);
                adapter.play(position);
                currentPosition = position;
            }
        }
    }
}
