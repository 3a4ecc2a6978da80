/*
 * Binds the three views of an ItemAdapter.ItemHolder from an inflated item layout by id, and
 * clears them again on unbind. The constructor stores the holder as target, and unbind uses it to
 * null the same fields.
 */
package com.mimeren.livewallpaper.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public final class ItemAdapter$ItemHolder_ViewBinding implements Unbinder {
    private ItemAdapter.ItemHolder target;

    @UiThread
    public ItemAdapter$ItemHolder_ViewBinding(ItemAdapter.ItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name appears in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.thumbnail_image_view, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.video_name_view, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.video_size_view, "field 'size'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemAdapter.ItemHolder target = this.target;
        // The target is nulled below, so a second unbind call always lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.size = null;
    }
}
