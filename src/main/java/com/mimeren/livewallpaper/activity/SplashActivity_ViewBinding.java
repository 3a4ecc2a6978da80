/*
 * Fills SplashActivity's FrameLayout fields by id from the activity's view tree, from splash and
 * splashAd through show to show10 and adContainer, and sends taps on adJump to jump(). adJump is
 * looked up only for its click, and no activity field holds it. unbind nulls every field and
 * detaches the listener, and it can run only once.
 */
package com.mimeren.livewallpaper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View adJumpView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not a FrameLayout, so the layout has
    // to contain all of these views.
    target.splash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'splash'", FrameLayout.class);
    target.splashAd = Utils.findRequiredViewAsType(source, R.id.splashAd, "field 'splashAd'", FrameLayout.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", FrameLayout.class);
    target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", FrameLayout.class);
    target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", FrameLayout.class);
    target.show4 = Utils.findRequiredViewAsType(source, R.id.show4, "field 'show4'", FrameLayout.class);
    target.show5 = Utils.findRequiredViewAsType(source, R.id.show5, "field 'show5'", FrameLayout.class);
    target.show6 = Utils.findRequiredViewAsType(source, R.id.show6, "field 'show6'", FrameLayout.class);
    target.show7 = Utils.findRequiredViewAsType(source, R.id.show7, "field 'show7'", FrameLayout.class);
    target.show8 = Utils.findRequiredViewAsType(source, R.id.show8, "field 'show8'", FrameLayout.class);
    target.show9 = Utils.findRequiredViewAsType(source, R.id.show9, "field 'show9'", FrameLayout.class);
    target.show10 = Utils.findRequiredViewAsType(source, R.id.show10, "field 'show10'", FrameLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    // The description names only the method, because the view is kept just in adJumpView so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.adJump, "method 'jump'");
    adJumpView = view;
    // Debouncing drops rapid repeat taps, so one burst calls jump() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;
    target.splashAd = null;
    target.show = null;
    target.show2 = null;
    target.show3 = null;
    target.show4 = null;
    target.show5 = null;
    target.show6 = null;
    target.show7 = null;
    target.show8 = null;
    target.show9 = null;
    target.show10 = null;
    target.adContainer = null;

    // Detaching the listener removes the view's last reference to the activity through this
    // binding.
    adJumpView.setOnClickListener(null);
    adJumpView = null;
  }
}
