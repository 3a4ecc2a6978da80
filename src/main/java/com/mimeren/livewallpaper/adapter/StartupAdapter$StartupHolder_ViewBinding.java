/*
 * Binds a StartupAdapter.StartupHolder's category title, its "show all" label and its nested
 * RecyclerView by id from a category row layout. unbind clears them again. Each lookup is
 * required, so a row layout without one of these ids fails at construction.
 */
package com.mimeren.livewallpaper.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public final class StartupAdapter$StartupHolder_ViewBinding implements Unbinder {
    private StartupAdapter.StartupHolder target;

    @UiThread
    public StartupAdapter$StartupHolder_ViewBinding(StartupAdapter.StartupHolder target, View source) {
        this.target = target;

        target.category = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'category'", TextView.class);
        target.showAll = Utils.findRequiredViewAsType(source, R.id.showall_tv, "field 'showAll'", TextView.class);
        // The nested list must be a RecyclerView. The holder constructor sets its layout manager
        // and adapter right after binding.
        target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'itemRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StartupAdapter.StartupHolder target = this.target;
        // unbind nulls target, so it works once; any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.category = null;
        target.showAll = null;
        target.itemRecycler = null;
    }
}
