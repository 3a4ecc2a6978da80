/*
 * Connects RecyclerDetailActivity to its layout and undoes that link. The constructor fills the
 * activity's view and string fields from a root view and sends clicks on the back and share views
 * to back() and share(view). unbind nulls the view fields, removes both listeners, and throws if
 * it is called again after target has been cleared.
 */
package com.mimeren.livewallpaper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class RecyclerDetailActivity_ViewBinding implements Unbinder {

  private RecyclerDetailActivity target;

  private View backView, shareView;

  @UiThread
  private RecyclerDetailActivity_ViewBinding(RecyclerDetailActivity activity) {
    // Searches the window's decor view, so every bound id must exist in the activity's layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerDetailActivity_ViewBinding(RecyclerDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes binding throw, so layout ids and field types
    // must stay in step.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.guideDetail = Utils.findRequiredViewAsType(source, R.id.guide_detail, "field 'guideDetail'", RelativeLayout.class);
    
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView.setOnClickListener(v -> target.back());
    
    shareView = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView.setOnClickListener(v -> target.share(v));
    
    // Strings are resolved once at bind time and are left in place by unbind.
    target.setSuccess = source.getContext().getResources().getString(R.string.set_success);
    
    target.downloadingMessage = source.getContext().getResources().getString(R.string.downloading_message);
    
    target.cancel = source.getContext().getResources().getString(R.string.Cancel);
    
    target.confirm = source.getContext().getResources().getString(R.string.Confirm);
    
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.guideDetail = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
