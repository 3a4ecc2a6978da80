/*
 * Base observer for DownloadManager.download. It records each progress event and prints errors.
 * Subclasses must supply onComplete and can read downloadInfo.
 */
package com.mimeren.livewallpaper.resources;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the download progress on the main thread and keeps the latest one in downloadInfo.
 */

public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    /**
     * Null until the first onNext.
     */
    protected DownloadInfo downloadInfo;

    /**
     * The Disposable is not kept, so a download cannot be stopped through it;
     * DownloadManager.cancel stops it instead.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
