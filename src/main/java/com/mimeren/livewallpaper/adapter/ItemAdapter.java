/*
 * Shows a list of remote videos as cards with a thumbnail, name and size, and opens
 * VideoDetailActivity for the tapped card. setVideos copies a list into the adapter and refreshes
 * it. RecyclerView then creates ItemHolders, whose views ButterKnife binds, and fills each card
 * from the list by position. Each bound card view carries its RemoteVideoBean as its tag, so the
 * click handler reads the video from the tapped view, not from a position. StartupAdapter also
 * writes the videos field directly.
 */
package com.mimeren.livewallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.VideoDetailActivity;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.ImageUtils;
import com.mimeren.livewallpaper.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    /**
     * Null until the first non-null list arrives; getItemCount treats null as zero rows. It is
     * package-visible so StartupAdapter can fill it in place.
     */
    List<RemoteVideoBean> videos;

    @Override
    public final void onBindViewHolder(ItemHolder itemHolder, int position) {
        // RecyclerView only asks for positions below getItemCount, so videos is non-null by the
        // time this runs.
        RemoteVideoBean videoBean = videos.get(position);
        ImageUtils.loadAdDirectImage(itemHolder.mContext, videoBean.getHimageUrl(), itemHolder.image);
        itemHolder.name.setText(videoBean.getName());
        itemHolder.size.setText(videoBean.getSize());
        // onItemClick reads this tag back, so a recycled view opens the video it currently shows.
        itemHolder.itemView.setTag(videoBean);
        // Each bind sets a new listener built for this holder, replacing the one left from the
        // view's previous position.
        itemHolder.itemView.setOnClickListener(ItemClickListenerFactory.create(itemHolder));
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layout of one video item
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, null);
        return new ItemHolder(this, viewGroup.getContext(), item);
    }

    /**
     * Repeats the steps of onBindViewHolder for a given holder and position.
     */
    private void bindHolder(ItemHolder itemHolder, int position) {
        RemoteVideoBean videoBean = videos.get(position);
        ImageUtils.loadAdDirectImage(itemHolder.mContext, videoBean.getHimageUrl(), itemHolder.image);
        itemHolder.name.setText(videoBean.getName());
        itemHolder.size.setText(videoBean.getSize());
        itemHolder.itemView.setTag(videoBean);
        itemHolder.itemView.setOnClickListener(ItemClickListenerFactory.create(itemHolder));
    }

    private ItemHolder createHolder(ViewGroup viewGroup) {
        View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, null);
        return new ItemHolder(this, viewGroup.getContext(), item);
    }

    @Override
    public final int getItemCount() {
        // A list never set yields zero rows rather than a NullPointerException.
        return videos == null ? 0 : videos.size();
    }

    public void setVideos(List<RemoteVideoBean> content) {
        // A null argument is ignored and the current list stays, while an empty list clears it.
        // The items are copied into the adapter's own list, so later changes to content only show
        // after another setVideos call.
        if (content != null) {
            if (videos == null)
                videos = new ArrayList<>();
            else
                videos.clear();
            videos.addAll(content);
            // Redraws every row, since no finer change range is tracked.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one video card. image, name and size stay null until ButterKnife.bind
     * runs at the end of the constructor.
     */
    static final class ItemHolder extends RecyclerView.ViewHolder {
        final ItemAdapter adapter ;
        Context mContext;
        @BindView(R.id.thumbnail_image_view)
        ImageView image;
        @BindView(R.id.video_name_view)
        TextView name;
        @BindView(R.id.video_size_view)
        TextView size;

        ItemHolder(ItemAdapter adapter, Context context, View view) {
            super(view);
            this.adapter = adapter;
            ScreenUtil.initScale(view);
            this.mContext = context;
            ButterKnife.bind(this, view);
        }

        /**
         * Fills this holder from a bean with the same steps onBindViewHolder uses.
         */
        private void bindVideo(RemoteVideoBean videoBean) {
            ImageUtils.loadAdDirectImage(this.mContext, videoBean.getHimageUrl(), this.image);
            this.name.setText(videoBean.getName());
            this.size.setText(videoBean.getSize());
            this.itemView.setTag(videoBean);
            this.itemView.setOnClickListener(ItemClickListenerFactory.create(this));
        }

        /**
         * v is the tapped card view, and its tag was set during binding. The cast therefore yields
         * the bean this card was last bound to.
         */
        void onItemClick(View v) {
            RemoteVideoBean videoBean = (RemoteVideoBean)v.getTag();
            Intent intent = new Intent(this.mContext.getApplicationContext(), VideoDetailActivity.class);
            // Marks the launch as coming from the adapter. putExtra accepts the whole bean only if
            // RemoteVideoBean is Parcelable or Serializable.
            intent.putExtra(":from", VideoDetailActivity.VALUE_FROM_ADAPTER);
            intent.putExtra("contentbean", videoBean);
            this.mContext.startActivity(intent);
        }
    }
}
