package com.mimeren.livewallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.VideoThumbLoader;

import java.util.List;

/**
 * Rows are DetailHolders built from item_video_detail, one for each video in the list held under
 * the id given to the constructor.
 */
public final class DetailItemAdapter extends RecyclerView.Adapter<DetailItemAdapter$DetailHolder> {

    PlaybackController playbackController;

    Activity activity;

    VideoThumbLoader thumbnailLoader;

    private List<RemoteVideoBean> videos;

    public DetailItemAdapter(Context context, int id) {
        super();
        // The context must be an Activity or this cast throws; holders use it to start activities,
        // show toasts and finish.
        activity = ((Activity) context);
        videos = SubsectionResources.getResource(id);
        thumbnailLoader = VideoThumbLoader.getInstance();
        playbackController = new AdapterPlaybackController(this);
    }

    @Override
    public DetailItemAdapter$DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail, parent, false);
        return new DetailItemAdapter$DetailHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final DetailItemAdapter$DetailHolder holder, int position) {
        holder.bindVideo(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public final void stop(int id) {
        // Negative ids are ignored: an unbound holder has id -1, and getAdapterPosition returns -1
        // for a row with no position.
        if (id >= 0) {
            playbackController.setPlaying(id, false);
        }
    }

    public final void play(int id) {
        if (id >= 0) {
            playbackController.setPlaying(id, true);
        }
    }
}
