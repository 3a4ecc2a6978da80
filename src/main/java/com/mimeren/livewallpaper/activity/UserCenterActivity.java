/*
 * Hosts a two-page user center screen: a pager with a remote-video list and a local-video list, a
 * tab bar over it, and a toolbar whose buttons depend on the page and on a show/edit mode. Page
 * changes and the manage/complete buttons update currentTab and currentMode, then changeMode
 * recomputes toolbar visibility and whether paging is locked. Edit mode, selection and deletion
 * are forwarded only to the remote fragment, while updateSelected turns a selection count into the
 * delete button's enabled state. A local broadcast naming a deleted file is passed to both
 * fragments.
 */
package com.mimeren.livewallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.MainPagerAdapter;
import com.mimeren.livewallpaper.fragment.LocalVideoFragment;
import com.mimeren.livewallpaper.fragment.RemoteVideoFragment;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.utils.ScreenUtil;
import com.mimeren.livewallpaper.utils.SystemUtils;
import com.mimeren.livewallpaper.views.ScrollControllableViewPager;
import com.mimeren.livewallpaper.views.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户中心
 */

public class UserCenterActivity extends BaseActivity {


    /**
     * Show mode is 1 and edit mode is 1 >> 1 = 0; the code only tests equality, so the values
     * matter only in being distinct.
     */
    private static int MODE_SHOW = 0x01;
    private static int MODE_EDIT = MODE_SHOW >> 1;
    /**
     * Tab markers kept in currentTab: remote is 0x10 = 16, local is 16 >> 1 = 8.
     */
    private static int MODE_SHOW_REMOTE = 0x10;
    private static int MODE_SHOW_LOCAL = MODE_SHOW_REMOTE >> 1;
    /**
     * Each dialog is built on its first use in delete and reused for every later tap.
     */
    private SimpleDialog simpleDialog;
    private SimpleDialog deleteDialog;

    @BindView(R.id.btnBack)
    ImageView back;
    @BindView(R.id.UserCenter_Pager)
    ScrollControllableViewPager mainPager;
    @BindView(R.id.UserCenter_TabLayout)
    TabLayout tabLayout;
    @BindView(R.id.UserCenter_Delete)
    ImageButton delete;
    @BindView(R.id.userCenter_Complete)
    TextView complete;
    @BindView(R.id.btnManage)
    ImageView manage;
    @BindView(R.id.btnSetting)
    ImageView setting;
    /**
     * This view's tag doubles as the select-all toggle state; see selectAll and clearState.
     */
    @BindView(R.id.userCenter_SelectAll)
    TextView selectAll;

    @BindString(R.string.select_all)
    String selectAllTxt;

    @BindString(R.string.cancel_select_all)
    String cancelSelectAll;

    @BindString(R.string.confirm_title)
    String confirmTitle;

    @BindString(R.string.can_not_delete_using)
    String canNotDeleteUsing;

    @BindString(R.string.confirm)
    String confirm;

    @BindString(R.string.cancel)
    String cancel;

    @BindString(R.string.delete_message)
    String deleteMessage;

    @BindArray(R.array.userCenterCategories)
    String[] categories;

    /**
     * The screen starts in show mode on the remote tab, matching pager page 0.
     */
    private int currentMode = MODE_SHOW;
    private int currentTab = MODE_SHOW_REMOTE;

    private LocalVideoFragment localVideoFragment;
    private RemoteVideoFragment remoteVideoFragment;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Removes a deleted file from both lists, whichever tab is currently showing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mimeren.wallpaper.ACTION_DELETE")) {
                // The file URL arrives in the ":deleted" extra and is passed unchanged to both
                // fragments.
                String fileUrl = intent.getStringExtra(":deleted");
                remoteVideoFragment.delete(fileUrl);
                localVideoFragment.delete(fileUrl);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered on the application-wide LocalBroadcastManager for the delete action only, and
        // unregistered in onDestroy so the receiver does not outlive the activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(receiver, new IntentFilter("com.mimeren.wallpaper.ACTION_DELETE"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);

        // Releases the SubsectionResources entries for the keys -101 and -102 once the screen is
        // destroyed.
        SubsectionResources.clearResource(-101);
        SubsectionResources.clearResource(-102);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void beginProcess() {

        SystemUtils.StatusBarLightMode(this);
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Order matters: remote becomes page 0 and local page 1, which onPageSelected relies on
        // when mapping a position to currentTab.
        remoteVideoFragment = RemoteVideoFragment.newInstance();
        localVideoFragment = LocalVideoFragment.newInstance();

        fragments.add(remoteVideoFragment);
        fragments.add(localVideoFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, categories, new int[0]);
        mainPager.setAdapter(adapter);

        // One tab per category title, taking titles from the adapter by index.
        for (int i = 0; i < categories.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)));
        }

        // 将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(mainPager);
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the local tab.
                if (position == 0) {
                    currentTab = MODE_SHOW_REMOTE;
                } else {
                    currentTab = MODE_SHOW_LOCAL;

                }

                // Refreshes the toolbar so, for example, manage disappears on the local tab in
                // show mode.
                changeMode();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        delete.setEnabled(true);

        // The delete icon is rescaled to ScreenUtil.getScalePxValue(40) on both sides, without
        // filtering; the button is enabled while the image is set and disabled afterwards, so it
        // starts disabled until updateSelected reports a selection.
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.ico_delete);

        Bitmap newBit = Bitmap.createScaledBitmap(bit, ScreenUtil.getScalePxValue(40),
                ScreenUtil.getScalePxValue(40), false);

        delete.setImageBitmap(newBit);

        delete.setEnabled(false);
    }

    /**
     * Bound to both manage and complete, so one tap toggles between show and edit and tells the
     * remote fragment to enter or leave edit mode before the toolbar is rebuilt.
     */
    @OnClick({R.id.btnManage, R.id.userCenter_Complete})
    void edit() {

        if (currentMode == MODE_SHOW) {
            currentMode = MODE_EDIT;
            remoteVideoFragment.enterEditMode();
        } else {
            currentMode = MODE_SHOW;
            remoteVideoFragment.exitEditMode();
        }

        changeMode();
    }

    @OnClick(R.id.btnSetting)
    void setting() {
        startActivity(SettingsActivity.class);
    }

    /**
     * Trace: tag "all" means the next tap selects everything, shows the cancel label and clears
     * the tag; with the tag null, the next tap deselects, shows the select-all label and sets
     * "all" again.
     */
    @OnClick(R.id.userCenter_SelectAll)
    void selectAll(View view) {

        if (view.getTag() != null) {

            remoteVideoFragment.selectAll();
            selectAll.setText(cancelSelectAll);
            view.setTag(null);

        } else {
            remoteVideoFragment.disSelectAll();
            selectAll.setText(selectAllTxt);
            view.setTag("all");
        }

    }

    /**
     * Show mode resets selection and unlocks tabs and swiping; edit mode locks both so the page
     * cannot change mid-edit, and only the remote tab gets delete, complete and select-all.
     */
    private void changeMode() {

        if (currentMode == MODE_SHOW) { // 查看模式

            clearState();

            changeTabClickable(true);
            mainPager.setScrollable(true);

            delete.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            // Manage is hidden on the local tab because editing is driven only through the remote
            // fragment.
            manage.setVisibility(currentTab == MODE_SHOW_LOCAL ? View.GONE : View.VISIBLE);
            complete.setVisibility(View.GONE);
            setting.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);

        } else {   //编辑模式

            changeTabClickable(false);
            mainPager.setScrollable(false);

            if (currentTab == MODE_SHOW_REMOTE) {

                delete.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                manage.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                setting.setVisibility(View.GONE);
                selectAll.setVisibility(View.VISIBLE);

            } else {

                delete.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                manage.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                setting.setVisibility(View.VISIBLE);
                selectAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the remote selection and puts the select-all toggle back to its "select everything
     * next" state.
     */
    private void clearState() {
        remoteVideoFragment.disSelectAll();
        selectAll.setText(selectAllTxt);
        selectAll.setTag("all");
    }

    /**
     * Sets clickability on each tab view, so tapping a tab cannot switch pages while editing.
     */
    private void changeTabClickable(boolean clickable) {
        // Relies on the TabLayout's first child being the LinearLayout that holds the tab views; a
        // different child type would fail this cast.
        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(clickable);
            }
        }
    }

    /**
     * Enables delete only in edit mode on the remote tab; for example, a count of 0 disables it, 3
     * enables it, and calls in show mode change nothing.
     */
    public void updateSelected(int count) {
        if (currentMode == MODE_EDIT) {
            if (currentTab == MODE_SHOW_REMOTE) {
                delete.setEnabled(count > 0);
            }
        }

    }

    @OnClick(R.id.UserCenter_Delete)
    void delete() {
        // When the remote fragment refuses deletion, an information dialog with only a confirm
        // button is shown instead of the confirmation.
        if (remoteVideoFragment.canDelete()) {

            if (deleteDialog == null) {
                // Confirm logs an analytics event and deletes the selected items; cancel logs a
                // different event; both dismiss the dialog.
                deleteDialog = new SimpleDialog(mContext, confirmTitle, deleteMessage, confirm, v -> {
                    MobclickAgent.onEvent(mContext, "44");
                    remoteVideoFragment.deleteSelected();
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                }, cancel, v -> {
                    MobclickAgent.onEvent(mContext, "43");
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                }, true);
            }

            deleteDialog.show();

        } else {
            if (simpleDialog == null) {
                // The title and second button label are empty and the second handler is null,
                // leaving a single confirm button that closes the dialog.
                simpleDialog = new SimpleDialog(mContext, "", canNotDeleteUsing, confirm, v -> simpleDialog.dismiss(), "", null, true);
            }

            simpleDialog.show();
        }
    }

    @OnClick(R.id.btnBack)
    public void back() {
        // Goes through onBackPressed so the back button follows the same path as the system back
        // key.
        onBackPressed();
    }

}
