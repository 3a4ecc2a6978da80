/*
 * Assigns the fragment's recycler view field from the inflated view, and clears that field again
 * on unbind.
 */
package com.mimeren.livewallpaper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class LocalVideoFragment_ViewBinding implements Unbinder {
  private LocalVideoFragment target;

  @UiThread
  public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View view) {
    this.target = target;

    // Throws if the layout has no userVideo_Recycler view of this type; the quoted field name is
    // used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.userVideo_Recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
