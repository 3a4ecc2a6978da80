/*
 * Robolectric tests of the video detail screen, run against TestServer. Each test fetches the
 * category list through NetworkUtil and opens VideoDetailActivity with one video as the
 * "contentbean" extra. It then waits until the RecyclerView has bound the BannerDetailHolder at
 * position 0 and clicks that holder's views. The helpers stack: screen builds and sets up the
 * activity, open returns it, holder, view and text reach into row 0, and download clicks Download
 * and waits for Set. Network and file work finish off the main thread, so each wait polls with
 * TestServer.idleUntil instead of idling the looper once.
 */
package com.mimeren.livewallpaper.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dolphin2.livewallpaper.EngineUpdateManager;
import com.dolphin2.livewallpaper.HTWallpaperService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.TestServer;
import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.net.NetworkUtil;
import com.mimeren.livewallpaper.resources.CategoryBean;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.PreferencesUtil;
import com.mimeren.livewallpaper.views.BannerDetailHolder;
import com.mimeren.livewallpaper.views.SimpleDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import js.nch.videoplay.VideoPlayView;
import js.nch.videoplay.VideoPlayViewManage;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    /**
     * The application that permissions, package-manager entries and preferences are set on; the
     * activity under test sees the same state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;

    @Before
    public void setUp() {
        // start returns the server's base URL, and the ad and download assertions build their
        // expected URLs from it.
        server = TestServer.start();
        // Each stream lasts a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Storage permission lets downloads land under external storage; the
        // set-wallpaper-component permission lets showsPlaysDownloadsAndSets call
        // setWallpaperComponent itself.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.SET_WALLPAPER_COMPONENT");
    }

    @After
    public void tearDown() {
        // EngineUpdateManager is a static singleton, so resetting to "0" keeps the "2.0" set in
        // newerEngineKnownOpensDialogActivity from reaching later tests.
        EngineUpdateManager.getInstance().setVersionNo("0");
    }

    /** The first video of the first category, as the main screen gets it. */
    private RemoteVideoBean firstVideo() {
        List<CategoryBean> categories = new ArrayList<>();
        // subscribe only registers the callback, so the list stays empty until idleUntil lets the
        // response arrive. Each call fetches anew and gives a distinct bean for the same video,
        // which the two-card and rebind tests rely on.
        NetworkUtil.getCategories().subscribe(categories::addAll);
        TestServer.idleUntil(() -> !categories.isEmpty());
        return categories.get(0).getContents().get(0);
    }

    private VideoDetailActivity open(RemoteVideoBean bean) {
        return screen(bean).get();
    }

    private ActivityController<VideoDetailActivity> screen(RemoteVideoBean bean) {
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("contentbean", bean);
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        // setup alone does not guarantee row 0 is bound, so the helper polls until holder stops
        // returning null.
        TestServer.idleUntil(() -> holder(screen.get()) != null);
        return screen;
    }

    private static BannerDetailHolder holder(VideoDetailActivity activity) {
        // Returns null until the RecyclerView has laid out position 0.
        return (BannerDetailHolder) activity.recycler.findViewHolderForAdapterPosition(0);
    }

    /** A live-wallpaper chooser on the device. */
    private void addPicker() {
        // Any names do. The filter with ACTION_CHANGE_LIVE_WALLPAPER and the default category is
        // what gives the shadow package manager an activity to resolve that action to.
        ComponentName picker = new ComponentName("picker", "Picker");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    private static View view(VideoDetailActivity activity, int id) {
        return holder(activity).itemView.findViewById(id);
    }

    private static String text(VideoDetailActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** ButterKnife takes the next click once the main looper re-enabled clicks. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void download(VideoDetailActivity activity) {
        // performClick without idling, because the progress bar must be visible straight after the
        // click, before any bytes arrive.
        view(activity, R.id.Detail_Download).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.Detail_DownloadProgressbar).getVisibility());
        // Set turning visible marks the end of the download.
        TestServer.idleUntil(() -> view(activity, R.id.Detail_Set).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsPlaysDownloadsAndSets() throws Exception {
        VideoDetailActivity activity = open(firstVideo());
        VideoPlayView player = VideoPlayViewManage.getManage().initialize(activity);
        // Playback starts asynchronously, so isPlay is polled before the views are read.
        TestServer.idleUntil(player::isPlay);
        assertEquals("山谷晨雾", text(activity, R.id.Detail_Title));
        assertEquals("大小：25KB    声音：有", text(activity, R.id.Detail_Detail));
        assertNotNull(((SimpleDraweeView) view(activity, R.id.Detail_Preview_Image)).getController());

        // The ad icon's image comes from the server. Once it is shown, a click opens
        // AdWebViewActivity with the second ad's link URL.
        TestServer.idleUntil(() -> activity.ad_icon.getDrawable() != null);
        click(activity.ad_icon);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server + "/files/ad2.html", web.getStringExtra("url"));

        // Toggles the stored voice preference off and swaps the icon to the closed-sound image.
        click(activity.Voice_control);
        assertFalse(PreferencesUtil.getVoicePlay(activity));
        assertEquals(R.mipmap.icon_nav_sound_close, shadowOf(activity.Voice_control.getDrawable()).getCreatedFromResId());

        // The preview ends: the ad dialog's replay plays it again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Idling 61 seconds runs the main looper past the 60-second stream set in setUp, so the
        // preview completes with the dialog shown and the player stopped.
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog.isShowing() && !player.isPlay());
        click(adDialog.findViewById(R.id.play_again));
        assertFalse(adDialog.isShowing());
        TestServer.idleUntil(player::isPlay);

        // The saved file is 25000 bytes, matching the 25KB shown, and the database row records its
        // absolute path as the local URI.
        download(activity);
        assertEquals("已下载100%", text(activity, R.id.Detail_DownloadProgress));
        File file = new File(Environment.getExternalStorageDirectory(), "ht/clip1.mp4");
        assertEquals(25000, file.length());
        assertEquals(file.getAbsolutePath(), DBHelper.getInstance().getDownloadedVideos().get(0).getLocalUri());

        // No engine app, no newer engine: the live-wallpaper chooser.
        addPicker();
        click(view(activity, R.id.Detail_Set));
        var chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(274, chooser.requestCode);
        // The chooser is asked to preselect this app's HTWallpaperService, and the downloaded path
        // is stored in preferences before it opens.
        ComponentName ours = new ComponentName(app, HTWallpaperService.class);
        assertEquals(ours, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(file.getAbsolutePath(), PreferencesUtil.getUrl(activity));

        // Our service is made the current wallpaper before RESULT_OK is delivered, so the success
        // path runs: a setSuccess toast, finishing, and a home-category intent.
        WallpaperManager.getInstance(app).setWallpaperComponent(ours);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(activity.setSuccess, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void setActsOnlyOnItsOwnCard() {
        // Two screens for the same video are told apart by their local URIs. Set on the first must
        // start the chooser only from that activity and store only its path.
        addPicker();
        RemoteVideoBean first = firstVideo();
        first.setLocalUri("/ht/first.mp4");
        RemoteVideoBean second = firstVideo();
        second.setLocalUri("/ht/second.mp4");
        VideoDetailActivity tapped = open(first);
        VideoDetailActivity other = open(second);
        click(view(tapped, R.id.Detail_Set));
        assertEquals(274, shadowOf(tapped).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(other).getNextStartedActivityForResult());
        assertEquals("/ht/first.mp4", PreferencesUtil.getUrl(tapped));
    }

    @Test
    public void closedScreenLeavesTheBus() {
        // The holder registers on the default EventBus while shown. Destroying the screen must
        // unregister it, or the bus keeps holding a holder of a dead activity.
        ActivityController<VideoDetailActivity> screen = screen(firstVideo());
        BannerDetailHolder holder = holder(screen.get());
        assertTrue(EventBus.getDefault().isRegistered(holder));
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(holder));
    }

    @Test
    public void downloadIsSavedOnItsOwnVideoAfterARebind() {
        // started is the bean bound when Download is clicked. Rebinding a fresh bean mid-download
        // must not move the finished local URI onto it, and the database gets started's path.
        VideoDetailActivity activity = open(firstVideo());
        RemoteVideoBean started = holder(activity).getVideoInfo();
        RemoteVideoBean rebound = firstVideo();
        view(activity, R.id.Detail_Download).performClick();
        holder(activity).bindVideoInfo(rebound);
        TestServer.idleUntil(() -> started.getLocalUri() != null);
        assertNull(rebound.getLocalUri());
        assertEquals(started.getLocalUri(), DBHelper.getInstance().getDownloadedVideos().get(0).getLocalUri());
    }

    @Test
    public void newerEngineKnownOpensDialogActivity() {
        // Download first so Set is shown. With the manager reporting "2.0", Set opens
        // DialogActivity flagged isDetail rather than the wallpaper chooser.
        VideoDetailActivity activity = open(firstVideo());
        download(activity);
        EngineUpdateManager.getInstance().setVersionNo("2.0");
        click(view(activity, R.id.Detail_Set));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDetail", false));
    }

    @Test
    public void aTmpFileContinuesTheDownload() throws Exception {
        File ht = new File(Environment.getExternalStorageDirectory(), "ht");
        assertTrue(ht.mkdirs());
        // An all-zero 10000-byte tmp file for clip1 changes the Download button's label before any
        // click.
        Files.write(new File(ht, "clip1.mp4_tmp").toPath(), new byte[10000]);
        VideoDetailActivity activity = open(firstVideo());
        assertEquals("继续下载", text(activity, R.id.Detail_Download));

        download(activity);
        // The 10000 bytes are kept (the served clip starts with 0x13).
        byte[] file = Files.readAllBytes(new File(ht, "clip1.mp4").toPath());
        // 25000 bytes in all, not 35000, so only the remaining 15000 were fetched and appended
        // after the kept 10000.
        assertEquals(25000, file.length);
        assertEquals(0, file[0]);
    }

    @Test
    public void backDuringADownloadAsksFirst() {
        VideoDetailActivity activity = open(firstVideo());
        String url = server + "/files/clip1.mp4";
        // A call put in downloadCalls under the clip's download URL, never executed, counts as a
        // running download. Back then shows a SimpleDialog instead of finishing, and confirming
        // finishes and leaves no task counted.
        DownloadManager.getInstance().downloadCalls.put(url, new OkHttpClient().newCall(new Request.Builder().url(url).build()));
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SimpleDialog && ask.isShowing() && !activity.isFinishing());
        click(ask.findViewById(R.id.SimpleDialog_Confirm));
        assertTrue(activity.isFinishing());
        assertEquals(0, DownloadManager.getInstance().getDownloadingTaskNumber());
    }

    @Test
    public void failedDownloadOffersDownloadAgain() {
        RemoteVideoBean bean = firstVideo();
        // A path the server does not serve makes the download fail. The screen must hide the
        // progress bar and show Download again.
        bean.setFileUrl("/files/missing.mp4");
        VideoDetailActivity activity = open(bean);
        click(view(activity, R.id.Detail_Download));
        TestServer.idleUntil(() -> view(activity, R.id.Detail_Download).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(activity, R.id.Detail_DownloadProgressbar).getVisibility());
    }

    @Test
    public void needToUpdatePadsOnceThenComparesParts() {
        // True only when the second version is greater: "1.2" against "1.2.1" pads the shorter one
        // with a zero part, and "9" against "10" compares numbers, not text. Equal versions or a
        // lower second give false.
        assertTrue(BannerDetailHolder.needToUpdate("1.2", "1.2.1"));
        assertTrue(BannerDetailHolder.needToUpdate("9", "10"));
        assertFalse(BannerDetailHolder.needToUpdate("1.2.1", "1.2.1"));
        assertFalse(BannerDetailHolder.needToUpdate("2.0", "1.9.9"));
    }
}
