/*
 * A RecyclerView adapter that shows one page per RemoteVideoBean returned by SubsectionResources
 * for a section id. Each page shows a title, a size and voice line, a thumbnail, a looping preview
 * video, and a download or set-wallpaper button. Holders register themselves under their adapter
 * position in playbackController.holders, so play and stop can address them by position.
 * Downloading shows a progress state, and pause cancels an unfinished download. Setting stores the
 * local URI in preferences, then either asks the system to apply the live wallpaper or finishes
 * and returns to the home screen.
 */
package com.mimeren.livewallpaper.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.activity.RecyclerDetailActivity;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.service.LiveWallpaper;
import com.mimeren.livewallpaper.utils.AppUtils;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.ImageUtils;
import com.mimeren.livewallpaper.utils.LogUtils;
import com.mimeren.livewallpaper.utils.PreferencesUtil;
import com.mimeren.livewallpaper.utils.ScreenUtil;
import com.mimeren.livewallpaper.utils.ToastUtils;
import com.mimeren.livewallpaper.utils.VideoThumbLoader;
import com.mimeren.livewallpaper.views.MyVideoView;

import java.util.List;

public final class DetailItemAdapter extends RecyclerView.Adapter<DetailItemAdapter.DetailHolder> {

    PlaybackController playbackController;

    Activity activity;

    VideoThumbLoader thumbnailLoader;

    private List<RemoteVideoBean> videos;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here;
     * id selects which video list is shown.
     */
    public DetailItemAdapter(Context context, int id) {
        super();
        activity = (Activity) context;
        videos = SubsectionResources.getResource(id);
        thumbnailLoader = VideoThumbLoader.getInstance();
        playbackController = new AdapterPlaybackController(this);
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail, parent, false);
        return new DetailHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final DetailHolder holder, int position) {
        // Each bind replaces the holder's video and its registration under the new position.
        holder.bindVideo(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Negative ids are ignored, which covers the -1 a holder carries before it is first bound.
     */
    public final void stop(int id) {
        if (id >= 0) {
            playbackController.setPlaying(id, false);
        }
    }

    public final void play(int id) {
        if (id >= 0) {
            playbackController.setPlaying(id, true);
        }
    }

    static class DetailHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter position this holder is registered under; -1 means never bound.
         */
        int id = -1;
        RemoteVideoBean video;
        /**
         * True from the download click until pause, which uses it to decide whether to cancel.
         */
        boolean downloading = false;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.download)
        TextView download;
        @BindView(R.id.set)
        AppCompatButton set;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.progress)
        TextView progress;
        @BindView(R.id.previewImage)
        ImageView previewImage;
        @BindView(R.id.previewVideo)
        MyVideoView previewVideo;

        @BindString(R.string.file_size)
        String file_size;
        @BindString(R.string.voice)
        String voice;
        @BindString(R.string.has)
        String has;
        @BindString(R.string.hasNot)
        String hasNot;
        @BindString(R.string.can_not_play)
        String canNotPlay;
        @BindString(R.string.cancel)
        String cancel;
        @BindString(R.string.confirm)
        String confirm;
        @BindString(R.string.downloading)
        String downloadingMessage;
        @BindString(R.string.success)
        String setSuccess;
        @BindString(R.string.downloaded)
        String downloaded;

        final DetailItemAdapter adapter;


        DetailHolder(DetailItemAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            
            LogUtils.e("new view holder");
            
            ScreenUtil.initScale(itemView);
            // ButterKnife fills the annotated fields through the generated DetailHolder binding,
            // so this must come before previewVideo is used below.
            ButterKnife.bind(this, itemView);
            
            // restart the preview when it ends so it keeps looping
            previewVideo.setOnCompletionListener(mp -> playPreview());
            // The error is only logged; returning true reports it as handled to the video view.
            previewVideo.setOnErrorListener((mp, what, extra) -> onPlaybackError(what, extra));
            previewVideo.setOnPreparedListener(this::onPrepared);
        }

        private void playPreview() {
            previewVideo.start();
        }

        private static boolean onPlaybackError(int what, int extra) {
            LogUtils.e("what:" + what + ",extra:" + extra);
            return true;
        }

        // apply the sound setting and fade out the still image once the video is ready
        private void onPrepared(MediaPlayer mp) {
            boolean voice = PreferencesUtil.getVoicePlay(adapter.activity);
            // The preference is read on every prepare, so a changed sound setting applies from the
            // next prepared video (1 for on, 0 for off on both channels).
            mp.setVolume(voice ? 1 : 0, voice ? 1 : 0);
            // Fades the still image over 1500 ms; bindVideo and pause set it back to fully opaque.
            previewImage.animate().alpha(0).setDuration(1500).start();
        }

        void bindVideo(RemoteVideoBean videoBean) {
            video = videoBean;
            
            // A recycled holder first removes its old key; for example, a holder moved from
            // position 2 to 5 removes key 2 and then puts key 5.
            if (id >= 0) {
                adapter.playbackController.holders.remove(id);
            }
            
            // A NO_POSITION result (-1) is stored as well, but play and stop never reach it
            // because they skip negative ids.
            id = getAdapterPosition();
            adapter.playbackController.holders.put(id, this);
            title.setText(video.getName());
            detail.setText(buildDetailText(video));
            previewImage.setAlpha(1f);
            
            // A local file thumbnail wins over the remote image; if both are empty, the image view
            // keeps its previous content.
            if (!TextUtils.isEmpty(video.getLocalUri())) {
                adapter.thumbnailLoader.showThumbByAsyncTack(video.getLocalUri(), previewImage);
            } else if (!TextUtils.isEmpty(video.getVimageUrl())) {
                ImageUtils.loadAdDirectImage(adapter.activity, video.getVimageUrl(), previewImage);
            }
            previewVideo.setVideoPath(video.getPreviewVideoUrl());

            // Only a null local URI counts as not downloaded here, so an empty string still shows
            // the set button.
            if (video.getLocalUri() != null) {
                showSetButton();
            } else {
                showDownloadButton();
            }

        }

        private String buildDetailText(RemoteVideoBean video) {
            // With getSize() returning "12MB" and voice present, the result is file_size + "12MB"
            // + four spaces + voice + has.
            return file_size + video.getSize() + "    " + voice + (video.isHasVoice() ? has : hasNot);
        }

        /**
         * Each show* method leaves exactly one of download, progress (with its bar) or set
         * visible.
         */
        final void showDownloadButton() {
            download.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            set.setVisibility(View.GONE);
        }

        private void showSetButton() {
            download.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            set.setVisibility(View.VISIBLE);
        }

        private void showProgress() {
            download.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            set.setVisibility(View.GONE);
        }

        @OnClick(R.id.set)
        void setBackground() {
            // Both branches save the local URI; only the first asks the system to make this app's
            // wallpaper active.
            if (!AppUtils.isOurWallpaperRunning(adapter.activity)) {
                // the live wallpaper is not active yet, ask the system to apply it
                PreferencesUtil.setUrl(adapter.activity, video.getLocalUri());
                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new ComponentName(adapter.activity, LiveWallpaper.class));
                // Checking resolveActivity avoids ActivityNotFoundException on devices with no
                // live wallpaper chooser.
                if (adapter.activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // The activity receives the chooser's result under
                    // RecyclerDetailActivity.REQUEST_CODE.
                    adapter.activity.startActivityForResult(intent, RecyclerDetailActivity.REQUEST_CODE);
                } else {
                    ToastUtils.showToast(adapter.activity, "无法设置壁纸");
                }
            } else {
                // The wallpaper is already running, so storing the new URI is the whole change
                // before the user is sent to the home screen.
                PreferencesUtil.setUrl(adapter.activity, video.getLocalUri());
                ToastUtils.showToast(adapter.activity, setSuccess);
                adapter.activity.finish();
                Intent launch = new Intent(Intent.ACTION_MAIN);
                launch.addCategory(Intent.CATEGORY_HOME);
                adapter.activity.startActivity(launch);
            }
        }

        @OnClick(R.id.download)
        void download() {
            // The flag is set before the request starts, so a pause during the download will
            // cancel it.
            downloading = true;
            showProgress();
            // The URL comes from the same NetworkUtil derivation that pause uses for cancel, so
            // both calls name the same download.
            DownloadManager.getInstance().download(NetworkUtil.getVideoDownloadUrl(video.getFileUrl()), new DownloadCallback(this));
        }

        void start() {
            LogUtils.e("start:" + getAdapterPosition());
            previewVideo.start();
        }

        void pause() {
            LogUtils.e("pause:" + getAdapterPosition());
            // Makes the still image opaque again so it covers the paused video.
            previewImage.setAlpha(1f);
            previewVideo.pause();
            if (downloading) {
                LogUtils.e("cancel:" + video.getFileUrl());
                DownloadManager.getInstance().cancel(NetworkUtil.getVideoDownloadUrl(video.getFileUrl()));
                downloading = false;
            }
        }
    }
}
