/*
 * Saves one RemoteVideoBean twice through the DBHelper singleton. Checks that the table keeps a
 * single row, returns the name, local path and preview URL unchanged, and that deleting by file
 * URL empties the list.
 */
package com.mimeren.livewallpaper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeren.livewallpaper.resources.RemoteVideoBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void savedVideoIsListedOnceAndDeleted() {
        RemoteVideoBean bean = new RemoteVideoBean();
        bean.setId(4);
        // The apostrophe checks that the name is stored and read back as a value, quote included.
        bean.setName("it's a clip");
        bean.setFileUrl("/files/clip4.mp4");
        bean.setPreviewVideoUrl("http://127.0.0.1/files/clip4.mp4");
        bean.setLocalUri("/sdcard/ht/clip4.mp4");
        DBHelper db = DBHelper.getInstance();
        db.saveDownloadInfo(bean);
        db.saveDownloadInfo(bean);

        List<RemoteVideoBean> videos = db.getDownloadedVideos();
        assertEquals(1, videos.size());
        // RemoteVideoBean equality compares only file URL and the using flag, so this line alone
        // does not prove the other fields survived; the lines below check them.
        assertEquals(bean, videos.get(0));
        assertEquals("it's a clip", videos.get(0).getName());
        assertEquals("/sdcard/ht/clip4.mp4", videos.get(0).getLocalUri());
        assertEquals("http://127.0.0.1/files/clip4.mp4", videos.get(0).getPreviewVideoUrl());

        db.deleteDownloadInfo("/files/clip4.mp4");
        assertTrue(db.getDownloadedVideos().isEmpty());
    }
}
