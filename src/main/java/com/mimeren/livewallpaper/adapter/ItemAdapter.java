package com.mimeren.livewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs one horizontal row of video thumbnails. In category rows, the owning row fills videos
 * directly instead of calling setVideos.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter$ItemHolder> {
    List<RemoteVideoBean> videos;

    @Override
    public final void onBindViewHolder(ItemAdapter$ItemHolder itemHolder, int position) {
        RemoteVideoBean videoBean = videos.get(position);
        ImageUtils.loadAdDirectImage(itemHolder.mContext, videoBean.getHimageUrl(), itemHolder.image);
        itemHolder.name.setText(videoBean.getName());
        itemHolder.size.setText(videoBean.getSize());
        // The tag carries the bean to the click handler. It is reset on every bind, so a recycled
        // view opens the item it now shows.
        itemHolder.itemView.setTag(videoBean);
        itemHolder.itemView.setOnClickListener(ItemClickListenerFactory.create(itemHolder));
    }

    @Override
    public final ItemAdapter$ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layout of one video item
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(2130968629, null);
        return new ItemAdapter$ItemHolder(this, viewGroup.getContext(), item);
    }

    private void bindHolder(ItemAdapter$ItemHolder itemHolder, int position) {
        RemoteVideoBean videoBean = videos.get(position);
        ImageUtils.loadAdDirectImage(itemHolder.mContext, videoBean.getHimageUrl(), itemHolder.image);
        itemHolder.name.setText(videoBean.getName());
        itemHolder.size.setText(videoBean.getSize());
        itemHolder.itemView.setTag(videoBean);
        itemHolder.itemView.setOnClickListener(ItemClickListenerFactory.create(itemHolder));
    }

    private ItemAdapter$ItemHolder createHolder(ViewGroup viewGroup) {
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(2130968629, null);
        return new ItemAdapter$ItemHolder(this, viewGroup.getContext(), item);
    }

    @Override
    public final int getItemCount() {
        // videos stays null until a non-null list is first set, and null counts as zero items.
        return videos == null ? 0 : videos.size();
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the items are copied into this
     * adapter's own list, so later changes to content do not show until the next call.
     */
    public void setVideos(List<RemoteVideoBean> content) {
        if (content != null) {
            if (videos == null)
                videos = new ArrayList<>();
            else
                videos.clear();
            videos.addAll(content);
            notifyDataSetChanged();
        }
    }
}
