/*
 * Drives RecyclerDetailActivity with two videos. The tests check that only the settled page plays,
 * the guide shows on the first open only, share shows the current video's name, Back asks before
 * cancelling running downloads, and a finished download turns into a set button that applies the
 * app's live wallpaper. The list is handed over through SubsectionResources under key -101, so
 * start can open the activity at any position. Order inside each test matters: the guide check
 * needs a first start, and the later start sees the state that first one left.
 */
package com.mimeren.livewallpaper.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.*;

import com.mimeren.livewallpaper.*;
import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.resource.SubsectionResources;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.service.LiveWallpaper;
import com.mimeren.livewallpaper.utils.DownloadManager;
import com.mimeren.livewallpaper.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RecyclerDetailActivityTest {
    /**
     * The first video has only a file URL, so it can be downloaded from the stub server; the
     * second has only a name, which the share check reads.
     */
    private final List<RemoteVideoBean> videos = Arrays.asList(new RemoteVideoBean(), new RemoteVideoBean());

    {
        // JUnit makes a new instance for each test, so each test gets fresh beans.
        videos.get(0).setFileUrl("/files/clip1.mp4");
        videos.get(1).setName("clip2");
    }

    // as the user centre starts it: its list held under -101, the tapped position
    public static RecyclerDetailActivity start(List<RemoteVideoBean> videos, int position) {
        // Only the key -101 and the position travel in the intent; the list itself stays in
        // SubsectionResources.
        SubsectionResources.setResource(-101, videos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclerDetailActivity.class)
                .putExtra(":videoList", -101).putExtra(":currentPosition", position);
        RecyclerDetailActivity activity = Robolectric.buildActivity(RecyclerDetailActivity.class, intent).setup().get();
        // Idling lets the activity's posted work, such as starting playback, run before the test
        // asserts.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static View page(Activity activity, int position) {
        // Returns the bound row at that position; the holder lookup is null for a position that is
        // not laid out.
        return ((RecyclerDetailActivity) activity).recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static boolean playing(View page) {
        return ((VideoView) page.findViewById(R.id.previewVideo)).isPlaying();
    }

    @Test
    public void playsTheSettledPageGuideOnceShareAndBackConfirm() {
        RecyclerDetailActivity activity = start(videos, 0);
        View first = page(activity, 0);
        assertTrue(playing(first));
        assertEquals(View.VISIBLE, activity.guideDetail.getVisibility());
        activity.recycler.smoothScrollToPosition(1);
        // Scroll state 0 is idle, so this waits until the scroll has settled with page 1 as the
        // last visible one.
        TestServer.idleUntil(() -> activity.recycler.getScrollState() == 0 && activity.getLastVisiblePosition() == 1);
        assertTrue(playing(page(activity, 1)));
        // The page that was left has stopped playing.
        assertFalse(playing(first));

        activity.findViewById(R.id.share).performClick();
        // The popup is fetched from the application's shadow as the most recent one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The share text is the name of the video now on screen, the one on page 1.
        assertEquals("clip2", ((TextView) popup.getContentView().findViewById(R.id.Share_Text)).getText().toString());

        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build());
        // With a call registered in downloadCalls, Back finds a download in progress.
        DownloadManager.getInstance().downloadCalls.put("x", call);
        activity.onBackPressed();
        // Back only opens the confirmation dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.SimpleDialog_Confirm).performClick();
        // Confirming cancels every registered call, empties the map, closes the dialog and
        // finishes the activity.
        assertTrue(call.isCanceled() && DownloadManager.getInstance().downloadCalls.isEmpty());
        assertTrue(activity.isFinishing() && !dialog.isShowing());

        RecyclerDetailActivity again = start(videos, 1);
        assertTrue(playing(page(again, 1)));
        // The guide stays hidden on the second open.
        assertEquals(View.GONE, again.guideDetail.getVisibility());
    }

    @Test
    public void downloadEndsWithSetAndSetAppliesOurWallpaper() throws Exception {
        // The download needs the stub server to be running.
        TestServer.start();
        RecyclerDetailActivity activity = start(videos, 0);
        View page = page(activity, 0);
        page.findViewById(R.id.download).performClick();
        ProgressBar bar = page.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The set button appears only when the download has finished.
        TestServer.idleUntil(() -> page.findViewById(R.id.set).getVisibility() == View.VISIBLE);
        // A finished bar has a positive maximum and is full.
        assertTrue(bar.getMax() > 0 && bar.getProgress() == bar.getMax());
        String file = videos.get(0).getLocalUri();
        // The download stores its local path on the bean and saves a record with the same path.
        assertEquals(file, DBHelper.getInstance().getDownloadedVideos().get(0).getLocalUri());

        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        // Registering a resolver for ACTION_CHANGE_LIVE_WALLPAPER means the activity finds a
        // chooser and starts it for a result.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), chooser);
        page.findViewById(R.id.set).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(274, request.requestCode);
        // The chooser is asked for this app's LiveWallpaper service.
        assertEquals(new ComponentName(activity, LiveWallpaper.class), request.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The file path is stored before the chooser returns.
        assertEquals(file, PreferencesUtil.getUrl(activity));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // This mimics the user picking the wallpaper in the chooser, so WallpaperManager now
        // reports this app's component.
        WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, LiveWallpaper.class));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertToastAndHome(activity);

        // With the app's wallpaper already active, set stores the path again and finishes
        // directly, without going through the chooser.
        PreferencesUtil.setUrl(activity, null);
        RecyclerDetailActivity running = start(videos, 0);
        page(running, 0).findViewById(R.id.set).performClick();
        assertEquals(file, PreferencesUtil.getUrl(running));
        assertToastAndHome(running);
    }

    private static void assertToastAndHome(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Clearing the toasts keeps the next call from reading this toast again.
        ShadowToast.reset();
    }
}
