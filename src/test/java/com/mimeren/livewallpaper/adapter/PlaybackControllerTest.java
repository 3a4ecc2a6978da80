/*
 * Drives DetailItemAdapter's play and stop through its playbackController, using
 * RecyclerDetailActivityTest's start, page and playing helpers on a two-video list opened at row
 * 0. playbackController.holders is keyed by adapter position and holds only bound rows, so -1 and
 * the unbound row 1 change nothing. Stopping bound row 0 stops its playback, clears its
 * downloading flag and cancels the DownloadManager call stored for its video.
 */
package com.mimeren.livewallpaper.adapter;

import static com.mimeren.livewallpaper.activity.RecyclerDetailActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    @Test
    public void negativeAndUnboundIdsAreIgnoredAndStopCancelsTheRowsDownload() {
        RemoteVideoBean video = new RemoteVideoBean();
        video.setFileUrl("/files/clip1.mp4");
        Activity activity = start(Arrays.asList(video, new RemoteVideoBean()), 0);
        DetailItemAdapter adapter = (DetailItemAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
        adapter.stop(-1);
        adapter.play(1);
        assertTrue(playing(page(activity, 0)));
        assertFalse(adapter.playbackController.holders.containsKey(1));

        DetailItemAdapter.DetailHolder holder = adapter.playbackController.holders.get(0);
        holder.downloading = true;
        // The call points at a local address and is never executed; only its cancelled flag is
        // read.
        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build());
        // The key is the URL NetworkUtil builds from the bean's file URL, the same key stop finds
        // the row's call under.
        DownloadManager.getInstance().downloadCalls.put(NetworkUtil.getVideoDownloadUrl(video.getFileUrl()), call);
        adapter.stop(0);
        assertFalse(playing(holder.itemView) || holder.downloading);
        assertTrue(call.isCanceled());
    }
}
