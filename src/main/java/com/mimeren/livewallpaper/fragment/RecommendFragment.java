/*
 * Shows a vertical list of recommended categories once data arrives, or an empty or no-network
 * panel when there is none. initViews wires the RecyclerView and creates a handler that polls
 * every 100 ms. setCategories sorts the list, numbers it and raises dataLoaded, and the next poll
 * then calls refreshContent to copy the list into the adapter and pick the visible panel. Polling
 * stops after one refresh, so another scheduleUpdate call is needed to show later data.
 */
package com.mimeren.livewallpaper.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.WallpaperApplication;
import com.mimeren.livewallpaper.adapter.StartupAdapter;
import com.mimeren.livewallpaper.utils.LogUtils;
import com.mimeren.livewallpaper.resources.CategoryBean;
import com.mimeren.livewallpaper.views.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 推荐分类展现
 */

public class RecommendFragment extends BaseFragment {

    /**
     * Set by setCategories even for a null list, and read by the handler to decide between
     * refreshing and polling again.
     */
    boolean dataLoaded = false;
    private Handler handler;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_content)
    FrameLayout noContent;
    @BindView(R.id.fl_no_network)
    FrameLayout noNetwork;

    List<CategoryBean> categories;


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected final void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        StartupAdapter adapter = new StartupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(mContext);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // The handler must exist before scheduleUpdate, which does nothing while it is null.
        handler = new RecommendHandler(this);
        scheduleUpdate();
    }

    private boolean isDataLoaded(){
        return dataLoaded;
    }

    private void refreshContent(){
        // The adapter's list is filled from this one rather than pointed at it; with a null list
        // the adapter keeps its current items.
        StartupAdapter adapter = (StartupAdapter) recyclerView.getAdapter();
        if (categories != null){
            if (adapter.categories == null){
                adapter.categories = new ArrayList<>();
            } else {
                adapter.categories.clear();
            }
            adapter.categories.addAll(categories);
            adapter.notifyDataSetChanged();
        }

        // A null or empty list shows exactly one panel: no-network when the application reports no
        // connection, otherwise no-content.
        if(this.categories == null || this.categories.size() == 0){
            if (!WallpaperApplication.getInstance().isNetworkAvailable()){
                // 网络出错
                noContent.setVisibility(View.GONE);
                noNetwork.setVisibility(View.VISIBLE);
            } else {
                // 无内容
                noNetwork.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
            }
        } else {
            noNetwork.setVisibility(View.GONE);
            noContent.setVisibility(View.GONE);
        }
    }

    final void scheduleUpdate() {
        if (handler != null) {
            // Message 0 is the only code the handler posts or removes; the first check runs after
            // 100 ms.
            handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    public final void setCategories(@Nullable List<CategoryBean> categories) {
        if (categories != null) {
            LogUtils.d("set data:" + categories.toString());
            this.categories = categories;
            // Sorting also reorders the caller's list, since the reference is kept rather than
            // copied.
            Collections.sort(this.categories);
            for (int i = 0; i < this.categories.size(); i++) {
                // Numbers are 1-based in sorted order, so three categories get gid 1, 2 and 3.
                this.categories.get(i).setGid(i + 1);
            }
        }
        dataLoaded = true;
    }

    private static class RecommendHandler extends BaseFragment.FragmentHandler<RecommendFragment> {

        public RecommendHandler(RecommendFragment recommendFragment) {
            super(recommendFragment);
        }

        @Override
        public void handleMessage(RecommendFragment owner, Message msg) {
            if(owner == null){
                return;
            }
            if (owner.isDataLoaded()){
                owner.refreshContent();
            } else {
                // Pending 0 messages are cleared first, so only one poll stays queued even if
                // scheduleUpdate ran more than once.
                removeMessages(0);
                sendEmptyMessageDelayed(0, 100);
            }
        }
    }
}
