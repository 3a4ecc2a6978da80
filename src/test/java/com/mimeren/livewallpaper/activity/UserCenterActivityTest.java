/*
 * Opens the user centre the way the app does, from MainActivity's user_center button. Before that,
 * setUp writes two files into the external ht folder, records both as downloads, and registers a
 * provider under the media authority that reports one device video. The two pager lists then hold
 * the downloads (two) and the device videos (one). The tests cover opening items, manage mode with
 * select-all and delete, refusing to delete the active wallpaper, the delete broadcast, and the
 * sound switch. locked checks that manage mode freezes both the tabs and the pager.
 */
package com.mimeren.livewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.TestServer;
import com.mimeren.livewallpaper.db.DBHelper;
import com.mimeren.livewallpaper.fragment.LocalVideoFragment;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;
import com.mimeren.livewallpaper.service.LiveWallpaper;
import com.mimeren.livewallpaper.utils.PreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.app.WallpaperManager;
import android.content.ComponentName;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /** MediaStore under Robolectric: one device video, the first downloaded file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; it must be set before
         * setupContentProvider.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add("_data", path).add("_display_name", "clip1.mp4").add("_size", 25000L);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * files[0] is both a download and the device video; files[1] is only a download.
     */
    private final File[] files = new File[2];
    private UserCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        // The folder lives under Robolectric's external storage directory.
        File ht = new File(Environment.getExternalStorageDirectory(), "ht");
        ht.mkdirs();
        for (int i = 0; i < 2; i++) {
            files[i] = new File(ht, "clip" + (i + 1) + ".mp4");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // The content does not matter; the tests only check whether the files exist.
                out.write(new byte[100]);
            }
            RemoteVideoBean bean = new RemoteVideoBean();
            bean.setId(i + 1);
            bean.setName("clip " + (i + 1));
            bean.setFileUrl("/files/" + files[i].getName());
            bean.setLocalUri(files[i].getPath());
            // Ids 1 and 2, one download record per file.
            DBHelper.getInstance().saveDownloadInfo(bean);
        }
        MediaProvider.path = files[0].getPath();
        // Registering under the media authority makes MediaStore queries reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting from the button gives the same intent and extras the app itself uses.
        click(main.findViewById(R.id.user_center));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        // Idling lets both lists load before a test reads them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private RecyclerView list(boolean local) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Comparing the instanceof result with local picks LocalVideoFragment when local is
            // true and the other fragment otherwise. The fragment's root view must be the
            // RecyclerView.
            if (f instanceof LocalVideoFragment == local) return (RecyclerView) f.getView();
        }
        // Neither kind of fragment was found.
        throw new AssertionError();
    }

    /** The view of the latest dialog showing exactly this text, or null. */
    private static View dialogText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on containment, so exact equality is
        // checked afterwards.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) return view;
        }
        return null;
    }

    private boolean locked() {
        // A single ACTION_DOWN at (10, 10), enough to see whether the pager accepts touch at all.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        ViewGroup strip = (ViewGroup) activity.tabLayout.getChildAt(0);
        // Locked means the second tab cannot be clicked and the pager declines the touch.
        return !strip.getChildAt(1).isClickable() && !activity.mainPager.onTouchEvent(down);
    }

    private void assertOpens(boolean local, int position) {
        click(list(local).findViewHolderForAdapterPosition(position).itemView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecyclerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The downloads list hands over key -101 and the device list key -102, along with the
        // tapped position.
        assertEquals(local ? -102 : -101, intent.getIntExtra(":videoList", 0));
        assertEquals(position, intent.getIntExtra(":currentPosition", -1));
    }

    @Test
    public void listsOpensAndDeletesDownloadedVideos() {
        assertEquals(2, list(false).getAdapter().getItemCount());
        assertEquals(1, list(true).getAdapter().getItemCount());
        // Opens the second download, then the only device video.
        assertOpens(false, 1);
        assertOpens(true, 0);

        click(activity.manage);
        assertTrue(locked());
        // Manage mode locks the tabs and keeps delete disabled until something is selected.
        assertFalse(activity.delete.isEnabled());
        click(activity.selectAll);
        assertEquals("取消全选", activity.selectAll.getText().toString());
        assertTrue(activity.delete.isEnabled());
        // A second tap deselects everything: the label reverts and delete is disabled again.
        click(activity.selectAll);
        assertEquals("全选", activity.selectAll.getText().toString());
        assertFalse(activity.delete.isEnabled());
        // A third tap selects everything again for the delete that follows.
        click(activity.selectAll);

        click(activity.delete);
        click(dialogText("确定"));
        assertEquals(0, list(false).getAdapter().getItemCount());
        assertTrue(DBHelper.getInstance().getDownloadedVideos().isEmpty());
        // Confirming removes both records and both files on disk.
        assertFalse(files[0].exists() || files[1].exists());

        // Complete leaves manage mode: select-all hides, manage returns, and the tabs and pager
        // are unlocked.
        click(activity.complete);
        assertEquals(View.GONE, activity.selectAll.getVisibility());
        assertEquals(View.VISIBLE, activity.manage.getVisibility());
        assertFalse(locked());
    }

    @Test
    public void wallpaperInUseIsNotDeleted() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Makes the app's live wallpaper active with files[1] as its video.
        WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, LiveWallpaper.class));
        PreferencesUtil.setUrl(activity, files[1].getPath());

        click(activity.manage);
        click(activity.selectAll);
        click(activity.delete);
        // The refusal message appears instead of a confirmation.
        assertNotNull(dialogText("不能删除正在使用的壁纸"));
        // Both records remain, files[0] included, so the whole delete is refused and not just the
        // wallpaper in use.
        assertEquals(2, DBHelper.getInstance().getDownloadedVideos().size());
        assertTrue(files[1].exists());
    }

    @Test
    public void deleteBroadcastRemovesFromBothLists() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.mimeren.wallpaper.ACTION_DELETE").putExtra(":deleted", files[0].getPath()));
        idle();
        assertEquals(1, list(false).getAdapter().getItemCount());
        // The downloads go from 2 to 1 and the device list from 1 to 0.
        assertEquals(0, list(true).getAdapter().getItemCount());
    }

    @Test
    public void settingsSwitchStoresSound() {
        click(activity.setting);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The sound switch starts checked.
        assertTrue(settings.voice.isChecked());
        click(settings.voice);
        // Turning the switch off stores false in preferences.
        assertFalse(PreferencesUtil.getVoicePlay(settings));
    }
}
