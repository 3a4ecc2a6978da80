/*
 * Binds SettingsActivity's back icon and voice switch from a source view, and undoes that binding
 * later. The back icon gets a debounced click that calls back(), while the switch is only
 * assigned. unbind nulls both fields, detaches the click and may run only once.
 */
package com.mimeren.livewallpaper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View settingsBackView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click; the cast to ImageView follows it.
    view = Utils.findRequiredView(source, R.id.settings_Back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.settings_Back, "field 'back'", ImageView.class);
    settingsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The switch gets no listener here; SettingsActivity.beginProcess attaches its change
    // listener.
    target.voice = Utils.findRequiredViewAsType(source, R.id.settings_Voice, "field 'voice'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target first makes a second unbind throw before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.voice = null;

    settingsBackView.setOnClickListener(null);
    settingsBackView = null;
  }
}
