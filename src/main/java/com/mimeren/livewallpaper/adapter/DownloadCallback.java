/*
 * Observer for one row's download. Each progress update rewrites the row's percentage text and
 * progress bar. A finished download records the file path on the row's video, stores the video
 * through DBHelper and swaps the progress views for the set button. An error brings back the
 * download button. The holder's downloading flag is cleared on both completion and error.
 */
package com.mimeren.livewallpaper.adapter;

import android.os.Environment;
import android.view.View;

import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.resources.DownLoadObserver;
import com.mimeren.livewallpaper.resources.DownloadInfo;
import com.mimeren.livewallpaper.utils.LogUtils;

import java.io.File;

/**
 * Shows a row's download progress; a finished download becomes the row's local file, is saved to
 * the database and turns the row's button into set.
 */
final class DownloadCallback extends DownLoadObserver {

    private final DetailItemAdapter.DetailHolder holder;

    DownloadCallback(DetailItemAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        super.onNext(downloadInfo);
        // The percentage is progress over total times 100, cut to an int: 512 of 2048 bytes gives
        // 0.25 × 100 = 25, shown as the downloaded text followed by "25%".
        holder.progress.setText(holder.downloaded + (int) (downloadInfo.getProgress() * 1.0 / downloadInfo.getTotal() * 100) + "%");
        // Max and progress are both cast to int, so the bar uses the same units for each.
        holder.progressBar.setMax((int) downloadInfo.getTotal());
        holder.progressBar.setProgress((int) downloadInfo.getProgress());
    }

    @Override
    public void onComplete() {
        holder.downloading = false;
        // A completion without a finished download only clears the flag, and the row keeps its
        // progress views.
        if (downloadInfo != null && downloadInfo.isFinish()) {
            File file = new File(Environment.getExternalStorageDirectory() + "/ht/", downloadInfo.getFileName());
            LogUtils.e("download:" + file.getAbsolutePath());
            holder.video.setLocalUri(file.getAbsolutePath());
            // Saving after setLocalUri makes the stored row carry the local path; saving the same
            // fileUrl again replaces the old row.
            DBHelper.getInstance().saveDownloadInfo(holder.video);
            holder.progress.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.set.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("download error:" + e.getMessage());
        holder.downloading = false;
        holder.showDownloadButton();
        // The row's state is reset before the parent's error handling runs.
        super.onError(e);
    }
}
