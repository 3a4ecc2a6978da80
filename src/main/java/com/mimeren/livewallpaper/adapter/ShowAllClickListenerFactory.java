/*
 * Builds a listener that, on any tap, asks the row's holder to open the page of the category
 * captured when the listener was made.
 */
package com.mimeren.livewallpaper.adapter;

import android.view.View;

import com.mimeren.livewallpaper.resources.CategoryBean;

/**
 * The click listener of a row's show-all link.
 */
final class ShowAllClickListenerFactory {

    static View.OnClickListener create(final StartupAdapter.StartupHolder holder, final CategoryBean category) {
        return v -> holder.openCategoryPage(category);
    }
}
