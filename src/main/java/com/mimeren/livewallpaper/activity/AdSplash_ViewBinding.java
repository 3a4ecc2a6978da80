/*
 * Looks up AdSplash's bound views by id, stores them in its fields and routes adJump clicks to
 * onViewClicked; unbind reverses all of this.
 */
package com.mimeren.livewallpaper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class AdSplash_ViewBinding implements Unbinder {
  private AdSplash target;

  private View adJumpView;

  @UiThread
  public AdSplash_ViewBinding(AdSplash target) {
    // Uses the window's decor view as the root for every lookup, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSplash_ViewBinding(final AdSplash target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the quoted field when the id is absent or the
    // view has the wrong type.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.adContainer1 = Utils.findRequiredViewAsType(source, R.id.adContainer1, "field 'adContainer1'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.adJump, "field 'adJump' and method 'onViewClicked'");
    target.adJump = Utils.castView(view, R.id.adJump, "field 'adJump'", ImageView.class);
    adJumpView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap burst
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.splashAd = Utils.findRequiredViewAsType(source, R.id.splashAd, "field 'splashAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdSplash target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.adContainer1 = null;
    target.adJump = null;
    target.splashAd = null;

    // Removing the listener drops its hold on the activity.
    adJumpView.setOnClickListener(null);
    adJumpView = null;
  }
}
