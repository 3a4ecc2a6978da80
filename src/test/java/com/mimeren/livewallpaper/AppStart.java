/*
 * Runs the whole app on the Robolectric host the way a user would: launcher entry, ad, splash,
 * main list, category page, video detail and user centre, checking each step and saving a
 * screenshot of each. Screens are chained by taking the next explicit intent the shadow
 * application recorded and opening it with open, which also reports it as the running task. follow
 * tears down the previous screen first if it is finishing. Time moves only through tick, so
 * countdowns and delayed posts fire under the test's control. FrontBranchesTest imports these
 * static helpers.
 */
package com.mimeren.livewallpaper;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mimeren.livewallpaper.activity.VideoDetailActivity;
import com.mimeren.livewallpaper.resources.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Start command: the app from its launcher entry (-Dpermissions=refuse refuses them); prints and saves each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must be running before any screen asks for content.
        TestServer.start();
        // The host's media decoder: every video lasts 10 s.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        // Any other value, including no property at all, grants the permissions.
        boolean grant = !"refuse".equals(System.getProperty("permissions"));
        // When the permissions are held in advance, the ad screen has nothing to ask for.
        // Otherwise they stay unheld and both requests are answered with a refusal just below.
        if (grant) shadowOf(app()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ActivityController<?> ad = launch();
        if (!grant) answer(ad.get(), -1);
        // With the permissions granted the ad container holds one child; when they are refused it
        // stays empty.
        assertEquals(grant ? 1 : 0, ((ViewGroup) ad.get().findViewById(R.id.adContainer)).getChildCount());
        screen(ad, "1-ad");
        Intent next = null;
        // Polls in one-second steps for up to 10 s and stops as soon as the ad screen has started
        // something.
        for (int i = 0; i < 10 && next == null; i++) {
            tick(1000);
            next = started();
        }
        // Four more seconds with nothing new started shows the next screen is started only once.
        tick(4000);
        assertNull(started());
        ActivityController<?> splash = follow(ad, next);
        screen(splash, "2-splash");
        // Tapping the splash's adJump view starts the main screen without waiting for a timer.
        splash.get().findViewById(R.id.adJump).performClick();
        ActivityController<?> main = follow(splash, started());
        // Content arrives from the server asynchronously, so this waits until the list is shown
        // and has rows.
        RecyclerView rows = shown(main.get(), R.id.recyclerView);
        screen(main, "3-main");
        Set<String> texts = texts(rows, new HashSet<>(), true);
        // The expected names come from the same stub file the server serves, so the checks follow
        // the data.
        CategoryBean[] served = new Gson().fromJson(new FileReader("stubs/data/categories.json"), CategoryBean[].class);
        for (CategoryBean category : served) {
            assertTrue(texts.contains(category.getName()));
            for (RemoteVideoBean video : category.getContents()) assertTrue(texts.contains(video.getName()));
        }
        // The second row's category name decides which videos the category page has to list.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) second.findViewById(R.id.category_tv)).getText().toString();
        second.findViewById(R.id.showall_tv).performClick();
        // The started intent is delivered back to the running main activity as a new intent, which
        // then has to select pager page 2.
        main.newIntent(started());
        ViewPager pager = main.get().findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        screen(main, "4-category");
        RecyclerView videos = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.categoryRecycler);
        texts = texts(videos, new HashSet<>(), true);
        for (CategoryBean category : served) {
            // Comparing two booleans checks both directions: every video of the chosen category is
            // listed, and no video of any other category is.
            for (RemoteVideoBean video : category.getContents()) assertEquals(category.getName().equals(name), texts.contains(video.getName()));
        }
        videos.getChildAt(0).performClick();
        Intent detail = started();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped video as a Parcelable under contentbean, and that
        // video must be one the category page listed.
        assertTrue(texts.contains(((RemoteVideoBean) detail.getParcelableExtra("contentbean")).getName()));
        screen(open(detail), "5-video-detail");
        main.get().findViewById(R.id.user_center).performClick();
        screen(follow(main, started()), "6-user-centre");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts what answers MAIN/LAUNCHER, as the home screen does. */
    static ActivityController<?> launch() throws Exception {
        // This is the package manager's MAIN/LAUNCHER intent, so it is explicit and open can read
        // its component.
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Opens the intent's activity, reported as the running task. */
    @SuppressWarnings("unchecked")
    static ActivityController<?> open(Intent intent) throws Exception {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        // ActivityManager now reports this activity as the only running task, on top.
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // The activity class is taken from the intent's component, so the intent must be explicit.
        // setup runs the whole path from create to resumed and visible.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(task.topActivity.getClassName()), intent).setup();
    }

    /** Destroys a finished screen, as the host does, and opens the next. */
    static ActivityController<?> follow(ActivityController<?> from, Intent next) throws Exception {
        // Only a finishing screen is torn down; one that is still running is kept, as it would be
        // on a back stack.
        if (from.get().isFinishing()) from.pause().stop().destroy();
        return open(next);
    }

    /** The user's answer (0 grant, -1 refuse) to AdSplash's two requests. */
    static void answer(Activity activity, int result) {
        // Request codes 1 then 2 follow the order AdSplash asks in, and each call gives every
        // permission in its request the same result.
        activity.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{result});
        activity.onRequestPermissionsResult(2, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, new int[]{result, result});
    }

    /** The next screen started, past the host's permission dialogs. */
    static Intent started() {
        Intent intent;
        // Implicit intents are dropped until an explicit one turns up. Null means nothing new was
        // started.
        do intent = shadowOf(app()).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static void tick(long millis) {
        // idleFor advances the shadow clock by the given span and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, moving the clock, until the view group shows with content. */
    static <T extends View> T shown(Activity activity, int id) {
        // The cast means the id must name a ViewGroup. idleUntil gives up after 10 s of real time.
        TestServer.idleUntil(() -> {
            tick(100);
            View view = activity.findViewById(id);
            return view != null && view.isShown() && ((ViewGroup) view).getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** The texts on screen; with scroll, lists are scrolled through all their items. */
    static Set<String> texts(View view, Set<String> out, boolean scroll) {
        // Hidden views and views with no part on screen add nothing; getGlobalVisibleRect returns
        // false in the second case.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (scroll && view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A RecyclerView only binds rows near the viewport, so each position is scrolled to
            // and laid out with a short tick before its holder is read. Without that, the holder
            // lookup returns null.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                tick(20);
                texts(list.findViewHolderForAdapterPosition(i).itemView, out, true);
            }
        } else if (view instanceof ViewGroup) {
            // Plain groups are walked child by child. With scroll off, a RecyclerView is also
            // walked this way, so only the rows it has already bound are read.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out, scroll);
        }
        return out;
    }

    /** Prints a screen's texts and saves it as target/screens/NAME.png. */
    static void screen(ActivityController<?> screen, String name) throws Exception {
        // About one second of shadow time in 50 ms steps. The real sleeps let work on other
        // threads finish and post back before the capture.
        for (int i = 0; i < 20; i++) {
            tick(50);
            Thread.sleep(50);
        }
        View decor = screen.get().getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The LinkedHashSet keeps on-screen order and drops repeated texts.
        System.out.println("== " + name + ": " + texts(decor, new LinkedHashSet<>(), false));
    }
}
