/*
 * List adapter for user videos with a normal mode and an edit mode. Binding shows a thumbnail from
 * the local path and the name, plus, in edit mode, a checkbox for the video's selected flag. A tap
 * either toggles that flag and reports the new selected count, or opens the detail screen with the
 * list id and the tapped position. Selection lives on the video objects, so setAllSelected,
 * getSelectedCount and delete all work over the same shared list.
 */
package com.mimeren.livewallpaper.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.RecyclerDetailActivity;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.VideoThumbLoader;

import java.util.Iterator;
import java.util.List;

/**
 * The user centre's lists: a thumbnail of the local file and the name of each video. A tap opens
 * RecyclerDetailActivity on the list held under listId; in edit mode it selects or deselects the
 * video and reports the selected count.
 */
public class UserVideoAdapter extends RecyclerView.Adapter<UserVideoAdapter.VideoHolder> {

    public interface OnSelectedChangeListener {
        void onSelectedChange(int count);
    }

    private final int listId;
    private final List<RemoteVideoBean> videos;
    private final OnSelectedChangeListener listener;
    /**
     * Read when a tap happens, not at bind time, so a mode switch changes what an existing row's
     * click does; setEditMode also rebinds to show or hide the boxes.
     */
    boolean editMode;

    public UserVideoAdapter(int listId, List<RemoteVideoBean> videos, OnSelectedChangeListener listener) {
        this.listId = listId;
        this.videos = videos;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        for (RemoteVideoBean video : videos) {
            video.setSelected(selected);
        }
        notifyDataSetChanged();
        // The listener hears the new count once per bulk change: selecting all of five videos
        // reports 5.
        listener.onSelectedChange(getSelectedCount());
    }

    /**
     * Walks the whole list on every call, and every edit-mode tap calls it.
     */
    public int getSelectedCount() {
        int count = 0;
        for (RemoteVideoBean video : videos) {
            if (video.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops every video whose file url or local path is the given one.
     */
    public void delete(String url) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list; several matching videos are all removed.
        Iterator<RemoteVideoBean> iterator = videos.iterator();
        while (iterator.hasNext()) {
            RemoteVideoBean video = iterator.next();
            // url is the receiver of equals, so it must not be null; null file urls or local paths
            // on videos simply do not match.
            if (url.equals(video.getFileUrl()) || url.equals(video.getLocalUri())) {
                iterator.remove();
            }
        }
        // A full refresh, because the removals may be anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        RemoteVideoBean video = videos.get(position);
        // The thumbnail is taken from the local file path, not from the remote image urls.
        VideoThumbLoader.getInstance().showThumbByAsyncTack(video.getLocalUri(), holder.thumb);
        holder.name.setText(video.getName());
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(video.isSelected());
        // video is fixed at bind time, but the position is read from the holder on click, so it
        // follows the row's current place.
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                video.setSelected(!video.isSelected());
                // Only this row is redrawn, which flips its checkbox.
                notifyItemChanged(holder.getAdapterPosition());
                listener.onSelectedChange(getSelectedCount());
            } else {
                Intent intent = new Intent(v.getContext(), RecyclerDetailActivity.class);
                // Only the list id and the position travel in the intent, not the videos
                // themselves.
                intent.putExtra(":videoList", listId);
                intent.putExtra(":currentPosition", holder.getAdapterPosition());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final CheckBox check;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.userVideo_Thumb);
            name = itemView.findViewById(R.id.userVideo_Name);
            check = itemView.findViewById(R.id.userVideo_Check);
        }
    }
}
