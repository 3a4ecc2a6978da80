/*
 * Click listener that forwards a set-button tap to DetailHolder.setBackground on the holder it was
 * built for.
 */
package com.mimeren.livewallpaper.adapter;

import android.view.View;

/**
 * The set button's click, bound by DetailItemAdapter$DetailHolder_ViewBinding.
 */
final class SetClickListener implements View.OnClickListener {

    private final DetailItemAdapter.DetailHolder target;

    SetClickListener(DetailItemAdapter$DetailHolder_ViewBinding binding, DetailItemAdapter.DetailHolder target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.setBackground();
    }
}
