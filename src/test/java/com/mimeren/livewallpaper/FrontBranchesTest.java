/*
 * Each test starts at a different point and checks one branch of the front screens, using
 * AppStart's helpers and the shared stub server. The offline and empty-list tests change the
 * mimeren.server system property, which outlives a test, so the @Before method points it back at
 * the shared server before every test.
 */
package com.mimeren.livewallpaper;

import static android.Manifest.permission.*;
import static com.mimeren.livewallpaper.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mimeren.livewallpaper.activity.*;
import com.mimeren.livewallpaper.bean.IsOpen;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** AdSplash's permission answers, skip and close event; the main screen's panels. */
@RunWith(RobolectricTestRunner.class)
public class FrontBranchesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void server() {
        // This also undoes any server address a previous test left in the property.
        TestServer.start();
    }

    @Test
    public void refusedShowsServerAdThatOpensItsLink() throws Exception {
        ActivityController<?> ad = launch();
        // With the permissions refused there is no SDK ad; instead an image from the server is
        // loaded into adContainer1.
        answer(ad.get(), -1);
        ImageView image = ad.get().findViewById(R.id.adContainer1);
        // The image loads asynchronously, so this waits for its drawable before tapping it.
        TestServer.idleUntil(() -> image.getDrawable() != null);
        image.performClick();
        Intent web = started();
        // The link must point at one of the stub server's ad pages on localhost.
        assertTrue(web.getStringExtra("url").matches("http://127.0.0.1:\\d+/files/ad\\d.html"));
        WebView page = follow(ad, web).get().findViewById(R.id.webView);
        // The web screen loads exactly the url passed in the extra.
        assertEquals(web.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void grantedOnRequestShowsSdkAd() throws Exception {
        ActivityController<?> ad = launch();
        // 0 answers both requests as granted.
        answer(ad.get(), 0);
        assertEquals(1, ((ViewGroup) ad.get().findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void permissionsAskedOneAtATimeAndAHeldOneCounts() throws Exception {
        ActivityController<?> ad = launch();
        // On launch only request 1 is made; request 2 is made only after request 1 has been
        // answered.
        assertEquals(1, shadowOf(ad.get()).getLastRequestedPermission().requestCode);
        ad.get().onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{0});
        assertEquals(2, shadowOf(ad.get()).getLastRequestedPermission().requestCode);
        // With phone state already held, a fresh launch skips request 1, and answering request 2
        // alone is enough for the SDK ad to appear.
        shadowOf(app()).grantPermissions(READ_PHONE_STATE);
        ad = launch();
        ad.get().onRequestPermissionsResult(2, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertEquals(1, ((ViewGroup) ad.get().findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void skipReachesSplashOnceAndIsOpen100Closes() throws Exception {
        ActivityController<?> ad = launch();
        ad.get().findViewById(R.id.adJump).performClick();
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        // Ten seconds later nothing else has been started, so the skip also stopped the screen's
        // own timer.
        tick(10_000);
        assertNull(started());
        ad.pause().stop().destroy();
        // Destroying the screen unregisters it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(ad.get()));
        ad = launch();
        // Posting this IsOpen value to the default bus makes the newly launched ad screen finish.
        EventBus.getDefault().post(new IsOpen(100, true));
        assertTrue(ad.get().isFinishing());
    }

    @Test
    public void offlineShowsNoNetwork() {
        // No server answers at this address, and the connectivity service reports no active
        // network.
        System.setProperty("mimeren.server", "http://127.0.0.1:1");
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Waits for the no-network panel to show with content.
        shown(Robolectric.setupActivity(MainActivity.class), R.id.fl_no_network);
    }

    @Test
    public void emptyListShowsNoContent() throws Exception {
        // An empty JSON array gives the app a category list with nothing in it.
        Files.write(new File(folder.getRoot(), "categories.json").toPath(), "[]".getBytes());
        // Port 0 lets the server pick a free port, which getPort reports after start.
        ContentServer server = new ContentServer(0, folder.getRoot());
        server.start();
        System.setProperty("mimeren.server", "http://127.0.0.1:" + server.getPort());
        shown(Robolectric.setupActivity(MainActivity.class), R.id.fl_no_content);
        // If an assertion fails before this point, these lines are skipped, but the next test's
        // @Before still restores the property.
        server.stop();
        TestServer.start();
    }
}
