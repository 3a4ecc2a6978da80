/*
 * Runs one file download per call, as a stream of DownloadInfo events. download subscribes the
 * observer, and save runs on an io thread. save asks for the bytes after those already in the _tmp
 * file, writes the body, emits progress per chunk, renames the file and completes. downloadCalls
 * tracks each url's Call from before execution to its end, so cancel and the counters can reach
 * running downloads.
 */
package com.mimeren.livewallpaper.utils;

import android.os.Environment;

import com.mimeren.livewallpaper.resources.DownLoadObserver;
import com.mimeren.livewallpaper.resources.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads into <external storage>/ht/ through <name>_tmp, resuming an existing _tmp with a Range
 * request, and renames it when done. Progress reaches the observer on the main thread.
 */

public class DownloadManager {
    /**
     * A single shared instance, so every caller sees the same downloadCalls and client.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    /** Running calls by url, from the request until its end. */
    public Map<String, Call> downloadCalls = new ConcurrentHashMap<>();

    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final String url, DownLoadObserver observer) {
        // Any exception thrown by save reaches the observer's onError, because Observable.create
        // forwards it.
        Observable.create((ObservableEmitter<DownloadInfo> emitter) -> save(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void save(String url, ObservableEmitter<DownloadInfo> emitter) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "ht");
        dir.mkdirs();
        // The file name is the text after the last slash. Example: a url ending in /v/b.mp4 writes
        // b.mp4_tmp, then b.mp4.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File tmp = new File(dir, name + "_tmp");
        // Zero when no _tmp file exists, so the Range header then asks for the whole file from
        // byte 0.
        long progress = tmp.length();
        Call call = client.newCall(new Request.Builder().url(url).header("Range", "bytes=" + progress + "-").build());
        // Stored before execute, so cancel can stop the call while it waits or reads.
        downloadCalls.put(url, call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // 206 continues the _tmp file; 200 sends the whole file again.
            boolean resumed = response.code() == 206;
            if (!resumed) {
                // A 200 response restarts at 0, so the progress counts only the new body.
                progress = 0;
            }
            // Example: 1000 bytes already in _tmp and a 206 body of 4000 bytes give a total of
            // 5000.
            long total = progress + response.body().contentLength();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp, resumed)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    // One event for each read of up to 8192 bytes.
                    emitter.onNext(new DownloadInfo(name, progress, total, false));
                }
            }
            // The rename runs after the streams are closed, so the final name appears only once
            // the file is complete.
            if (!tmp.renameTo(new File(dir, name))) {
                throw new IOException("can not rename " + tmp);
            }
            emitter.onNext(new DownloadInfo(name, progress, total, true));
            emitter.onComplete();
        } finally {
            // Runs on success, failure and cancel alike, so the map only holds calls still in
            // flight.
            downloadCalls.remove(url);
        }
    }

    public void cancel(String url) {
        // Removing before cancelling keeps the counters right at once. The cancelled call throws
        // IOException, which reaches onError, and the _tmp file stays for a later resume.
        Call call = downloadCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    public int getDownloadingTaskNumber() {
        // The number of calls registered and not yet ended or cancelled.
        return downloadCalls.size();
    }

    public void cancelAllDownloadTasks() {
        for (Call call : downloadCalls.values()) {
            call.cancel();
        }
        downloadCalls.clear();
    }
}
