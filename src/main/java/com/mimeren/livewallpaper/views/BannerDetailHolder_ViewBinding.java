/*
 * Connects BannerDetailHolder to its inflated layout. The constructor looks up each required view
 * by id and casts it into the holder's fields, attaches debounced click listeners that call
 * download() and setWallpaper(), and copies string resources into the holder's String fields.
 * unbind undoes this by clearing the view fields, both listeners and the target, and a second call
 * throws IllegalStateException. ButterKnife.bind in the holder's constructor creates it, so the
 * fields are filled before that constructor goes on.
 */
package com.mimeren.livewallpaper.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerDetailHolder_ViewBinding implements Unbinder {
  private BannerDetailHolder target;

  private View detailDownloadView;

  private View detailSetView;

  @UiThread
  public BannerDetailHolder_ViewBinding(final BannerDetailHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing from the layout or
    // has another type, so a layout mismatch shows up at bind time.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.Detail_Title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.Detail_Detail, "field 'detail'", TextView.class);
    View view;
    // The Download and Set views are kept in fields so that unbind can later detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.Detail_Download, "field 'download' and method 'download'");
    target.download = Utils.castView(view, R.id.Detail_Download, "field 'download'", TextView.class);
    detailDownloadView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its posted re-enable
    // runs on the main thread, so a fast double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Set, "field 'set' and method 'setWallpaper'");
    target.set = Utils.castView(view, R.id.Detail_Set, "field 'set'", AppCompatButton.class);
    detailSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWallpaper();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.Detail_DownloadProgressbar, "field 'progressBar'", ProgressBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.Detail_DownloadProgress, "field 'progress'", TextView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.Detail_Preview_Image, "field 'previewImage'", SimpleDraweeView.class);

    // Strings are read once, from the source view's context, so they reflect the configuration in
    // effect at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.file_size = res.getString(R.string.file_size);
    target.voice = res.getString(R.string.voice);
    target.has = res.getString(R.string.has);
    target.hasNot = res.getString(R.string.has_not);
    target.canNotPlay = res.getString(R.string.can_not_play);
    target.cancel = res.getString(R.string.cancel);
    target.confirm = res.getString(R.string.confirm);
    target.downloadingMessage = res.getString(R.string.downloading);
    target.setSuccess = res.getString(R.string.set_success);
    target.downloaded = res.getString(R.string.downloaded);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The String fields are left as they are; only views and listeners are released.
    target.ad = null;
    target.title = null;
    target.detail = null;
    target.download = null;
    target.set = null;
    target.progressBar = null;
    target.progress = null;
    target.previewImage = null;

    detailDownloadView.setOnClickListener(null);
    detailDownloadView = null;
    detailSetView.setOnClickListener(null);
    detailSetView = null;
  }
}
