/*
 * Sends NetworkUtil's ad and category requests to TestServer and collects what the observables
 * emit. subscribe returns at once, so each test waits with idleUntil until its list fills. Image,
 * link and preview URLs come back prefixed with the server's base URL. fileUrl stays relative, and
 * getVideoDownloadUrl adds the base only when a download needs it.
 */
package com.mimeren.livewallpaper.net;

import static org.junit.Assert.assertEquals;

import com.mimeren.livewallpaper.TestServer;
import com.mimeren.livewallpaper.resources.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void getAdsDeliversTheServersAdsOnTheMainThread() {
        String server = TestServer.start();
        List<AdInfo> ads = new ArrayList<>();
        NetworkUtil.getAds("1").subscribe(ads::addAll);
        TestServer.idleUntil(() -> !ads.isEmpty());

        assertEquals(2, ads.size());
        assertEquals(server + "/files/ad1.png", ads.get(0).getImageurl());
        assertEquals(server + "/files/ad2.html", ads.get(1).getLinkurl());
    }

    @Test
    public void categoriesCarryTheirVideosWithAbsolutePreviews() {
        String server = TestServer.start();
        List<CategoryBean> categories = new ArrayList<>();
        NetworkUtil.getCategories().subscribe(categories::addAll);
        TestServer.idleUntil(() -> !categories.isEmpty());

        assertEquals(3, categories.size());
        CategoryBean first = categories.get(0);
        assertEquals(1, first.getGid());
        assertEquals(3, first.getContents().size());
        // fileUrl keeps the server's relative path, which DBHelper and DownloadManager also use as
        // a key.
        assertEquals("/files/clip1.mp4", first.getContents().get(0).getFileUrl());
        assertEquals(server + "/files/clip1.mp4", first.getContents().get(0).getPreviewVideoUrl());
        assertEquals(server + "/files/clip1.mp4", NetworkUtil.getVideoDownloadUrl("/files/clip1.mp4"));
    }
}
