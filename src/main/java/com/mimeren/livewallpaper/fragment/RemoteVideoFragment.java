/*
 * Shows the downloaded videos from DBHelper and registers the list under -101. UserCenterActivity
 * drives the edit mode: it enters and leaves it, selects or clears all, and checks canDelete
 * before it calls deleteSelected. Selection counts go back to that activity through the adapter's
 * listener. This fragment, SubsectionResources and the adapter share one list object, so a removal
 * here is visible to all three.
 */
package com.mimeren.livewallpaper.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.UserCenterActivity;
import com.mimeren.livewallpaper.adapter.UserVideoAdapter;
import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.AppUtils;
import com.mimeren.livewallpaper.utils.PreferencesUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 已下载的视频: the videos DBHelper holds, kept in SubsectionResources under -101. Only this list
 * has an edit mode.
 */
public class RemoteVideoFragment extends BaseFragment {

    @BindView(R.id.userVideo_Recycler)
    RecyclerView recyclerView;

    /**
     * The same object stored under -101 and given to the adapter. Removing items in place keeps
     * all three views in step.
     */
    private List<RemoteVideoBean> videos;
    private UserVideoAdapter adapter;

    public static RemoteVideoFragment newInstance() {
        return new RemoteVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_video;
    }

    @Override
    protected void initViews() {
        videos = DBHelper.getInstance().getDownloadedVideos();
        SubsectionResources.setResource(-101, videos);
        // The listener casts the host to UserCenterActivity, so this fragment must be hosted by
        // that activity.
        adapter = new UserVideoAdapter(-101, videos, count -> ((UserCenterActivity) getActivity()).updateSelected(count));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public void enterEditMode() {
        adapter.setEditMode(true);
    }

    public void exitEditMode() {
        adapter.setEditMode(false);
    }

    public void selectAll() {
        adapter.setAllSelected(true);
    }

    public void disSelectAll() {
        adapter.setAllSelected(false);
    }

    /**
     * False when a selected video is the file the running live wallpaper plays.
     */
    public boolean canDelete() {
        // The path stored as the current wallpaper video, or null if none is stored.
        String using = PreferencesUtil.getUrl(mContext);
        for (RemoteVideoBean video : videos) {
            // Example: a selected video whose localUri equals the stored path blocks deletion only
            // while this app's wallpaper is active. The wallpaper check comes last, so it runs
            // only for a matching video.
            if (video.isSelected() && video.getLocalUri() != null && video.getLocalUri().equals(using)
                    && AppUtils.isOurWallpaperRunning(mContext)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the selected videos from the list, the database and the disk.
     */
    public void deleteSelected() {
        // Removes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<RemoteVideoBean> iterator = videos.iterator();
        while (iterator.hasNext()) {
            RemoteVideoBean video = iterator.next();
            if (video.isSelected()) {
                // The database row is keyed by the file url, while the disk file is found by
                // localUri. The result of File.delete is ignored.
                DBHelper.getInstance().deleteDownloadInfo(video.getFileUrl());
                new File(video.getLocalUri()).delete();
                iterator.remove();
            }
        }
        // Refreshes once after the loop, not per item. It then reports a selection count of 0,
        // because every selected video is gone.
        adapter.notifyDataSetChanged();
        ((UserCenterActivity) getActivity()).updateSelected(0);
    }

    public void delete(String url) {
        adapter.delete(url);
    }
}
