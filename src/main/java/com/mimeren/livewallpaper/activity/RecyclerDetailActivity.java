/*
 * Shows one list of videos from SubsectionResources as a horizontal pager, opens it at the
 * position passed in the intent, and drives playback through DetailItemAdapter. beginProcess
 * builds the pager and starts the first item. onPause stops the last visible item and onResume
 * restarts it, so both work on the same position. Leaving is held behind a confirm dialog while
 * DownloadManager still holds calls. Sharing reads the name of the item on screen.
 * onActivityResult sends the user home once the app's wallpaper is running, and passes other
 * results to the share SDK.
 */
package com.mimeren.livewallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.DetailItemAdapter;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.PreferencesUtil;
import com.mimeren.livewallpaper.utils.AppUtils;
import com.mimeren.livewallpaper.utils.SystemUtils;
import com.mimeren.livewallpaper.utils.ToastUtils;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.views.SimpleDialog;
import com.mimeren.livewallpaper.views.SharePopup;

import java.util.Map;

import okhttp3.Call;

public class RecyclerDetailActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.guide_detail)
    RelativeLayout guideDetail;

    /**
     * Read from the ":videoList" extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int videoListIndex;

    private boolean paused;

    /**
     * Built on the first share click and then reused, so onNewIntent and onActivityResult forward
     * share results only after a share has been opened.
     */
    private SharePopup sharePopup;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_recycler_detail;
    }

    @Override
    protected void attachBaseContext(final Context context) {
        super.attachBaseContext(new DetailContextWrapper(this, context));
    }

    @Override
    protected final void beginProcess() {
        SystemUtils.StatusBarLightMode(this);
        final Bundle extras = getIntent().getExtras();
        // videoListIndex picks the list in SubsectionResources; the adapter and getName must use the
        // same index so that positions match.
        videoListIndex = extras.getInt(":videoList");
        // Defaults to 0, so without the extra the pager opens on the first item.
        int currentPosition = extras.getInt(":currentPosition", 0);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        // Snaps each swipe to a single item, which lets the last visible position stand for the
        // item being played or shared.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler);
        DetailItemAdapter adapter = new DetailItemAdapter(this, videoListIndex);
        recycler.setAdapter(adapter);
        // Jumps to the start item without animation; the scroll listener is given the same
        // starting position.
        recycler.scrollToPosition(currentPosition);
        recycler.addOnScrollListener(new RecyclerScrollListener(this, adapter, currentPosition));
        // Start playing the item at the current position once the list is laid out.
        recycler.post(() -> adapter.play(currentPosition));
        // Guide events:
        if (PreferencesUtil.isGuideShown(mContext)) {
            hideGuide();
        } else {
            guideDetail.setVisibility(View.VISIBLE);
            // The guide stays for 3000 ms. It is marked as shown at once, so every later opening
            // takes the hideGuide branch.
            guideDetail.postDelayed(this::hideGuide, 3000L);
            PreferencesUtil.markGuideShown(mContext);
        }
    }

    private void hideGuide() {
        guideDetail.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is set in onPause and never cleared, so the first resume is skipped (beginProcess
        // starts playback) and every later resume restarts playback.
        if (paused) {
            DetailItemAdapter adapter = getDetailAdapter();
            if (adapter != null) adapter.play(getLastVisiblePosition());
        }
    }

    /**
     * Any failure in the cast is swallowed and null returned; onResume and onPause both check for
     * null before calling play or stop.
     */
    private DetailItemAdapter getDetailAdapter() {
        DetailItemAdapter adapter = null;
        try {
            adapter = (DetailItemAdapter) recycler.getAdapter();
        } catch (Exception e) {
        }
        return adapter;
    }

    /**
     * Gives -1 when recycler is null or the lookup throws; LinearLayoutManager also returns -1
     * (NO_POSITION) when nothing is visible.
     */
    final int getLastVisiblePosition() {
        int pos = -1;
        try {
            if (recycler != null) {
                LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
                pos = manager.findLastVisibleItemPosition();
            } else {
                throw new RuntimeException("No recycler");
            }
        } catch (Exception e) {
        }
        return pos;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before stopping, so the next onResume takes the restart branch.
        paused = true;
        DetailItemAdapter adapter = getDetailAdapter();
        if (adapter != null) adapter.stop(getLastVisiblePosition());
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @BindString(R.string.downloading_message)
    String downloadingMessage;

    @BindString(R.string.Cancel)
    String cancel;

    @BindString(R.string.Confirm)
    String confirm;

    SimpleDialog exitDialog;

    @Override
    public void onBackPressed() {
        DownloadManager manager = DownloadManager.getInstance();
        // A null map counts as zero downloads. With two calls pending, downloadCount is 2 and the
        // dialog appears instead of leaving.
        int downloadCount = manager.downloadCalls == null ? 0 : manager.downloadCalls.size();
        if (downloadCount > 0) {
            // Confirm cancels every download and closes the screen; cancel only closes the dialog.
            exitDialog = new SimpleDialog(mContext, null, downloadingMessage, confirm, v -> cancelDownloadsAndFinish(), cancel, v -> dismissExitDialog(), true);
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void cancelDownloadsAndFinish() {
        DownloadManager manager = DownloadManager.getInstance();
        // Cancels each pending OkHttp call, then empties the map so the next back press sees no
        // downloads.
        for (Map.Entry<String, Call> entry : manager.downloadCalls.entrySet()) {
            entry.getValue().cancel();
        }
        manager.downloadCalls.clear();
        finish();
        dismissExitDialog();
    }

    private void dismissExitDialog() {
        // Reached only from the dialog's buttons, so exitDialog has been assigned by then.
        exitDialog.dismiss();
    }

    @OnClick(R.id.share)
    void share(View view) {
        if (sharePopup == null) sharePopup = new SharePopup(this);
        // Refreshed on every click so the popup carries the name of the item now on screen, not
        // the one from the first click.
        sharePopup.name = getName();
        sharePopup.show(view);
    }

    private String getName() {
        LinearLayoutManager manager = (LinearLayoutManager) recycler.getLayoutManager();
        int pos = manager.findLastVisibleItemPosition();
        // Uses the same list index as the adapter so pager positions match list entries. On the
        // third page pos is 2, so the name comes from the third bean of that list.
        RemoteVideoBean videoBean = SubsectionResources.getResource(videoListIndex).get(pos);
        return videoBean.getName();
    }

    public static final int REQUEST_CODE = 274;

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (sharePopup != null) {
            // Hands the returned intent to the share SDK with the popup as its callback.
            com.sina.weibo.sdk.share.WbShareHandler.doResultIntent(intent, sharePopup);
        }
    }

    @BindString(R.string.set_success)
    String setSuccess;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this code the result is judged by checking whether the app's wallpaper is running,
        // not by resultCode.
        if (requestCode == REQUEST_CODE) {
            boolean success = AppUtils.isOurWallpaperRunning(mContext);
            if (success) {
                ToastUtils.showToast(mContext, setSuccess);
                finish();
                // After a successful set, this activity finishes and the home screen is launched.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        } else if (sharePopup != null) {
            // Results with any other request code go to the share SDK, and only once a popup
            // exists.
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, sharePopup);
        }
    }
}
