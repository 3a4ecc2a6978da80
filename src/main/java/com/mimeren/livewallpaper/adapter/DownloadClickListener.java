/*
 * Click listener that forwards a download-button tap to DetailHolder.download on the holder it was
 * built for.
 */
package com.mimeren.livewallpaper.adapter;

import android.view.View;

/**
 * The download button's click, bound by DetailItemAdapter$DetailHolder_ViewBinding.
 */
final class DownloadClickListener implements View.OnClickListener {

    private final DetailItemAdapter.DetailHolder target;

    DownloadClickListener(DetailItemAdapter$DetailHolder_ViewBinding binding, DetailItemAdapter.DetailHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.download();
    }
}
