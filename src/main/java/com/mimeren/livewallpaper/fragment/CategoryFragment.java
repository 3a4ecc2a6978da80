/*
 * Shows one category's videos in a two-column grid. The host passes the list through setVideos
 * before the view is created. initViews hands that same list to a new ItemAdapter.
 */
package com.mimeren.livewallpaper.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.adapter.ItemAdapter;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;

import java.util.List;

/**
 * One category's page in MainActivity: all of its videos.
 */
public class CategoryFragment extends BaseFragment {

    @BindView(R.id.categoryRecycler)
    RecyclerView recyclerView;

    /**
     * Read only in initViews, so calling setVideos after the view exists does not reach the
     * adapter.
     */
    List<RemoteVideoBean> videos;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ItemAdapter adapter = new ItemAdapter();
        adapter.setVideos(videos);
        recyclerView.setAdapter(adapter);
    }

    public void setVideos(List<RemoteVideoBean> videos) {
        this.videos = videos;
    }
}
