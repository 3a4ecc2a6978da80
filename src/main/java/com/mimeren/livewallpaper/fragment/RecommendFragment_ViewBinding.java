/*
 * Binds the three views of RecommendFragment by id when constructed and nulls them again on
 * unbind, which may run only once per binding.
 */
package com.mimeren.livewallpaper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noNetwork = Utils.findRequiredViewAsType(view, R.id.fl_no_network, "field 'noNetwork'", FrameLayout.class);
    target.noContent = Utils.findRequiredViewAsType(view, R.id.fl_no_content, "field 'noContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNetwork = null;
    target.noContent = null;
  }
}
