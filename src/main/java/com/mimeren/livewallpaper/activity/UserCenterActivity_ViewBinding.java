/*
 * Wires UserCenterActivity to its layout. Each required view is looked up from the source and cast
 * to its field type, and each clickable one gets a debounced listener that calls the activity's
 * handler. Afterwards, string and array resources are copied into the activity's fields. unbind
 * reverses this: it nulls every view field, detaches every listener and may run only once.
 */
package com.mimeren.livewallpaper.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.views.ScrollControllableViewPager;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View btnBackView;

  private View userCenterDeleteView;

  private View userCenterCompleteView;

  private View btnManageView;

  private View btnSettingView;

  private View userCenterSelectAllView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.btnBack, "field 'back'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The pager and tabs take no clicks, so they are bound by type only and are not remembered for
    // unbind.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.UserCenter_Pager, "field 'mainPager'", ScrollControllableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.UserCenter_TabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.UserCenter_Delete, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(view, R.id.UserCenter_Delete, "field 'delete'", ImageButton.class);
    userCenterDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // Both the complete text and the manage icon call edit, so the same handler is reached from
    // two views.
    view = Utils.findRequiredView(source, R.id.userCenter_Complete, "field 'complete' and method 'edit'");
    target.complete = Utils.castView(view, R.id.userCenter_Complete, "field 'complete'", TextView.class);
    userCenterCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnManage, "field 'manage' and method 'edit'");
    target.manage = Utils.castView(view, R.id.btnManage, "field 'manage'", ImageView.class);
    btnManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'setting' and method 'setting'");
    target.setting = Utils.castView(view, R.id.btnSetting, "field 'setting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userCenter_SelectAll, "field 'selectAll' and method 'selectAll'");
    target.selectAll = Utils.castView(view, R.id.userCenter_SelectAll, "field 'selectAll'", TextView.class);
    userCenterSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectAll reads and clears the tag of the view it is given.
        target.selectAll(p0);
      }
    });

    // Strings and the category array are resolved once, at bind time; they change only when a new
    // binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.categories = res.getStringArray(R.array.userCenterCategories);
    target.selectAllTxt = res.getString(R.string.select_all);
    target.cancelSelectAll = res.getString(R.string.cancel_select_all);
    target.confirmTitle = res.getString(R.string.confirm_title);
    target.canNotDeleteUsing = res.getString(R.string.can_not_delete_using);
    target.confirm = res.getString(R.string.confirm);
    target.cancel = res.getString(R.string.cancel);
    target.deleteMessage = res.getString(R.string.delete_message);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any field is touched.
    this.target = null;

    target.back = null;
    target.mainPager = null;
    target.tabLayout = null;
    target.delete = null;
    target.complete = null;
    target.manage = null;
    target.setting = null;
    target.selectAll = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // nulled just above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    userCenterDeleteView.setOnClickListener(null);
    userCenterDeleteView = null;
    userCenterCompleteView.setOnClickListener(null);
    userCenterCompleteView = null;
    btnManageView.setOnClickListener(null);
    btnManageView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    userCenterSelectAllView.setOnClickListener(null);
    userCenterSelectAllView = null;
  }
}
