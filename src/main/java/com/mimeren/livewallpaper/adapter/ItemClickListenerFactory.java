/*
 * Builds an item's click listener as a method reference to the holder's onItemClick, which
 * receives the tapped view.
 */
package com.mimeren.livewallpaper.adapter;

import android.view.View;

/**
 * The click listener of a video item.
 */
final class ItemClickListenerFactory {

    static View.OnClickListener create(final ItemAdapter.ItemHolder holder) {
        return holder::onItemClick;
    }
}
