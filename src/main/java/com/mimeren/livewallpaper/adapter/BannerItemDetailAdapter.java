/*
 * Shows a single RemoteVideoBean as a RecyclerView list of at most one row. Each row is a
 * BannerDetailHolder inflated from the detail layout and given the stored bean. The constructor
 * casts its context to Activity, so an Activity must be passed.
 */
package com.mimeren.livewallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.views.BannerDetailHolder;

/**
 * Shows one RemoteVideoBean as a single-row list, using BannerDetailHolder for the row.
 */
public class BannerItemDetailAdapter extends RecyclerView.Adapter<BannerDetailHolder> {

    private Activity mContext;
    private RemoteVideoBean bannerContentBean;

    public BannerItemDetailAdapter(Context context, RemoteVideoBean post) {
        mContext = (Activity)context;
        this.bannerContentBean = post;
    }

    @Override
    public BannerDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_detail, parent, false);
        return new BannerDetailHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(BannerDetailHolder holder, int position) {
        // The position is not used, because the only row shows the one stored bean.
        holder.bindVideoInfo(bannerContentBean);
    }

    @Override
    public int getItemCount() {
        // A null bean gives an empty list, so onBindViewHolder is never called with nothing to
        // bind.
        return bannerContentBean != null ? 1 : 0;
    }

}
