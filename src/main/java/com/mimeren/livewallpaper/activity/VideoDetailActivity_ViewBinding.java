/*
 * Connects VideoDetailActivity to its layout and clears that link again. The constructor finds
 * each required view in source and stores it in the activity's fields. It wires clicks through
 * debouncing listeners to the annotated methods and reads four strings from resources. unbind can
 * run only once: it nulls the fields and detaches the listeners.
 */
package com.mimeren.livewallpaper.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View voiceControlView;

  private View adIconView;

  private View detailBackView;

  private View detailShareView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // With no source given, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws with the quoted text naming the field, so a layout change shows up
    // when the screen is created, not as a later null.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.Detail_Recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.Voice_control, "field 'Voice_control' and method 'controlVoice'");
    target.Voice_control = Utils.castView(view, R.id.Voice_control, "field 'Voice_control'", ImageView.class);
    voiceControlView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView, matching controlVoice's parameter.
        target.controlVoice(Utils.<ImageView>castParam(p0, "doClick", 0, "controlVoice", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_icon, "field 'ad_icon' and method 'adClick'");
    target.ad_icon = Utils.castView(view, R.id.ad_icon, "field 'ad_icon'", ImageView.class);
    adIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Back, "method 'back'");
    detailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share, "method 'share'");
    detailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here from the source view's resources.
    target.setSuccess = res.getString(R.string.set_success);
    target.downloadingMessage = res.getString(R.string.downloading);
    target.cancel = res.getString(R.string.cancel);
    target.confirm = res.getString(R.string.confirm);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.Voice_control = null;
    target.ad_icon = null;

    // Removing the listeners drops their references to the activity along with the fields.
    voiceControlView.setOnClickListener(null);
    voiceControlView = null;
    adIconView.setOnClickListener(null);
    adIconView = null;
    detailBackView.setOnClickListener(null);
    detailBackView = null;
    detailShareView.setOnClickListener(null);
    detailShareView = null;
  }
}
