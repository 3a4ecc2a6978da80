/*
 * Fills a DetailHolder's view fields and localized strings from an inflated item view, and
 * attaches click listeners to its download and set views. The constructor finds each view by id
 * under source, keeps the two clickable views so their listeners can be detached later, and reads
 * the strings from the resources of the source view's context. unbind reverses the view part and
 * clears target; it can only succeed once, and a second call throws.
 */
package com.mimeren.livewallpaper.adapter;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.views.MyVideoView;

public class DetailItemAdapter$DetailHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  private DetailItemAdapter.DetailHolder target;

  /**
   * Stored only so unbind can remove the listener set in the constructor.
   */
  private View downloadClickView;
  private View setClickView;

  @UiThread
  public DetailItemAdapter$DetailHolder_ViewBinding(final DetailItemAdapter.DetailHolder target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the inflated layout, so item_video_detail
    // must contain every id used here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    View view;
    // Looked up once as a plain View so the same object can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'download'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    downloadClickView = view;
    // The listener is given both this binding and target, so it keeps both reachable until unbind
    // removes it.
    view.setOnClickListener(new DownloadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'setBackground'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", AppCompatButton.class);
    setClickView = view;
    view.setOnClickListener(new SetClickListener(this, target));
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
    target.previewVideo = Utils.findRequiredViewAsType(source, R.id.previewVideo, "field 'previewVideo'", MyVideoView.class);

    // Strings are resolved once per binding, using the configuration of the item view's context at
    // that moment.
    Resources res = source.getContext().getResources();
    target.file_size = res.getString(R.string.file_size);
      target.voice = res.getString(R.string.voice);
      target.has = res.getString(R.string.has);
      target.hasNot = res.getString(R.string.hasNot);
      target.canNotPlay = res.getString(R.string.can_not_play);
      target.cancel = res.getString(R.string.cancel);
      target.confirm = res.getString(R.string.confirm);
      target.downloadingMessage = res.getString(R.string.downloading);
      target.setSuccess = res.getString(R.string.success);
      target.downloaded = res.getString(R.string.downloaded);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailItemAdapter.DetailHolder target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.detail = null;
    target.download = null;
    target.set = null;
    target.progressBar = null;
    target.progress = null;
    target.previewImage = null;
    target.previewVideo = null;

    // Detaching the listeners drops their references to the binding and holder.
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    setClickView.setOnClickListener(null);
    setClickView = null;
  }
}
