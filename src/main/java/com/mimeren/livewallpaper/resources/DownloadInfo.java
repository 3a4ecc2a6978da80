/*
 * Holds one immutable progress event, with the file name, bytes written, expected total and a
 * finished flag.
 */
package com.mimeren.livewallpaper.resources;

/**
 * 下载进度: one snapshot per step, so each observer call keeps its own values.
 */

public class DownloadInfo {
    private final String fileName;
    /**
     * Bytes in the _tmp file so far, counting any part resumed from an earlier run.
     */
    private final long progress;
    /**
     * Bytes already on disk before the request plus the response body's length.
     */
    private final long total;
    /**
     * True only on the last event, sent after the _tmp file was renamed to its final name.
     */
    private final boolean finish;

    public DownloadInfo(String fileName, long progress, long total, boolean finish) {
        this.fileName = fileName;
        this.progress = progress;
        this.total = total;
        this.finish = finish;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public boolean isFinish() {
        return finish;
    }
}
