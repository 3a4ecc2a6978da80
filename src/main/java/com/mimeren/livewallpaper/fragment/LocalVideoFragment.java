/*
 * Lists the device's videos from MediaStore with their path, display name and formatted size.
 * initViews builds the list on each view creation and registers it in SubsectionResources under
 * -102. It then shows the list through a UserVideoAdapter with no selection listener. delete
 * passes a url to that adapter.
 */
package com.mimeren.livewallpaper.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;

import butterknife.BindView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.UserVideoAdapter;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频: the videos MediaStore knows on the device, kept in SubsectionResources under -102.
 */
public class LocalVideoFragment extends BaseFragment {

    @BindView(R.id.userVideo_Recycler)
    RecyclerView recyclerView;

    private UserVideoAdapter adapter;

    public static LocalVideoFragment newInstance() {
        return new LocalVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_video;
    }

    @Override
    protected void initViews() {
        List<RemoteVideoBean> videos = new ArrayList<>();
        // The projection order fixes the column indexes used below: 0 is DATA (the file path), 1
        // is DISPLAY_NAME and 2 is SIZE in bytes.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                null, null, null);
        // When the query returns null, an empty list is still registered and shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RemoteVideoBean video = new RemoteVideoBean();
                video.setLocalUri(cursor.getString(0));
                // The file itself is the preview the pager detail plays.
                video.setPreviewVideoUrl(cursor.getString(0));
                video.setName(cursor.getString(1));
                // Turns the byte count into readable text for the current locale, so size holds
                // display text, not a number.
                video.setSize(Formatter.formatFileSize(mContext, cursor.getLong(2)));
                videos.add(video);
            }
            cursor.close();
        }
        // The registry and the adapter receive the same list object, so a change made through one
        // is seen by the other.
        SubsectionResources.setResource(-102, videos);
        // A null listener means selection changes are reported to no one; this list takes no part
        // in the edit mode.
        adapter = new UserVideoAdapter(-102, videos, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter is created in initViews, so this may be called only after the view has been created.
     */
    public void delete(String url) {
        adapter.delete(url);
    }
}
