/*
 * Runs DownloadManager against TestServer, or a socket that never answers, and records every
 * callback through Recorder. A download that succeeds leaves the file under its own name in ht on
 * external storage with no _tmp file, and reports progress in bytes. An existing _tmp file is
 * resumed by appending, not overwritten. Running calls sit in the manager's downloadCalls map
 * keyed by URL, and cancel removes them.
 */
package com.mimeren.livewallpaper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.mimeren.livewallpaper.TestServer;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.DownLoadObserver;
import com.mimeren.livewallpaper.resources.DownloadInfo;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * super.onNext runs first because last reads the inherited downloadInfo field, not steps.
     * onError and onComplete only record.
     */
    static class Recorder extends DownLoadObserver {
        final List<DownloadInfo> steps = new ArrayList<>();
        boolean completed;
        Throwable error;

        DownloadInfo last() {
            return downloadInfo;
        }

        @Override
        public void onNext(DownloadInfo info) {
            super.onNext(info);
            steps.add(info);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }

    private final File ht = new File(Environment.getExternalStorageDirectory(), "ht");

    private static byte[] served(String name) throws Exception {
        // Resolved against the tests' working directory, these are the bytes TestServer serves, so
        // downloads can be compared byte for byte.
        return Files.readAllBytes(new File("stubs/data/files", name).toPath());
    }

    @Test
    public void downloadCompletesIntoHtWithProgress() throws Exception {
        TestServer.start();
        String url = NetworkUtil.getVideoDownloadUrl("/files/clip7.mp4");
        Recorder observer = new Recorder();
        DownloadManager.getInstance().download(url, observer);
        TestServer.idleUntil(() -> observer.completed);

        byte[] expected = served("clip7.mp4");
        assertArrayEquals(expected, Files.readAllBytes(new File(ht, "clip7.mp4").toPath()));
        assertFalse(new File(ht, "clip7.mp4_tmp").exists());
        // More than two steps, the first below the full length, show progress comes in pieces
        // rather than as one final report.
        assertTrue(observer.steps.size() > 2);
        assertTrue(observer.steps.get(0).getProgress() < expected.length);
        assertTrue(observer.last().isFinish());
        assertEquals("clip7.mp4", observer.last().getFileName());
        // At the end, progress and total both equal the file's byte count.
        assertEquals(expected.length, observer.last().getProgress());
        assertEquals(expected.length, observer.last().getTotal());
        assertEquals(0, DownloadManager.getInstance().getDownloadingTaskNumber());
    }

    @Test
    public void downloadResumesAnExistingTmpFile() throws Exception {
        TestServer.start();
        ht.mkdirs();
        // Zeros where the server has other bytes: they stay only when the rest is appended.
        Files.write(new File(ht, "clip2.mp4_tmp").toPath(), new byte[1000]);
        Recorder observer = new Recorder();
        DownloadManager.getInstance().download(NetworkUtil.getVideoDownloadUrl("/files/clip2.mp4"), observer);
        TestServer.idleUntil(() -> observer.completed);

        byte[] expected = served("clip2.mp4");
        byte[] file = Files.readAllBytes(new File(ht, "clip2.mp4").toPath());
        assertEquals(expected.length, file.length);
        // The first 1000 bytes are the tmp file's zeros, and the rest match the server from offset
        // 1000 on. Yet total reports the whole file, not the 1000-byte remainder.
        assertArrayEquals(new byte[1000], Arrays.copyOf(file, 1000));
        assertArrayEquals(Arrays.copyOfRange(expected, 1000, expected.length), Arrays.copyOfRange(file, 1000, file.length));
        assertEquals(expected.length, observer.last().getTotal());
    }

    @Test
    public void cancelledDownloadLeavesDownloadCalls() throws Exception {
        // Accepts connections and never answers, so the call is still running when cancelled.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 takes any free port.
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/files/clip3.mp4";
            DownloadManager manager = DownloadManager.getInstance();
            Recorder observer = new Recorder();
            manager.download(url, observer);
            // The entry appears only once the download has made its call, so cancelling earlier
            // would find nothing.
            TestServer.idleUntil(() -> manager.downloadCalls.containsKey(url));

            // cancel removes the entry at once. The cancelled call then reaches the observer as
            // onError, never onComplete, and no finished file is written.
            manager.cancel(url);
            assertFalse(manager.downloadCalls.containsKey(url));
            TestServer.idleUntil(() -> observer.error != null);
            assertFalse(observer.completed);
            assertFalse(new File(ht, "clip3.mp4").exists());
        }
    }
}
