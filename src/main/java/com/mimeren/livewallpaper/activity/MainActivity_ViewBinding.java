/*
 * Binds MainActivity's tab layout, pager and user-centre button from a source view, and undoes
 * that binding later. The constructor assigns the fields and attaches a debounced click that calls
 * openUserCenter. unbind nulls the fields, detaches the listener and may run only once.
 */
package com.mimeren.livewallpaper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View userCenterView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // This form binds against the window's decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Kept in a field only so unbind can still detach the listener after the activity's fields are
    // cleared.
    View view = Utils.findRequiredView(source, R.id.user_center, "method 'openUserCenter'");
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    userCenterView.setOnClickListener(null);
    userCenterView = null;
  }
}
