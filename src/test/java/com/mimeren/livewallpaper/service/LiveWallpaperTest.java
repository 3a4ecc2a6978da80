/*
 * Drives a LiveWallpaper engine by hand. The URL and voice setting go into PreferencesUtil first,
 * then the engine gets a surface and visibility changes. A create listener captures the
 * MediaPlayer the engine makes so its shadow can be inspected. The engine plays the stored path
 * looping and muted when voice is off, pauses when hidden, and on showing again reads the URL
 * afresh onto the same player.
 */
package com.mimeren.livewallpaper.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import com.mimeren.livewallpaper.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Test
    public void enginePlaysStoredUrlPausesWhenHiddenAndPicksUpANewOne() {
        // One-slot array so the listener lambda can store the player it is handed.
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        // ShadowMediaPlayer needs media info for a source before it can prepare it; 1000 ms suits
        // any path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
        PreferencesUtil.setUrl(service, "/sdcard/ht/clip1.mp4");
        PreferencesUtil.setVoicePlay(service, false);

        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The same shadow is checked after the URL change, so the engine must reuse one player
        // rather than create another.
        ShadowMediaPlayer player = shadowOf(created[0]);
        assertEquals(STARTED, player.getState());
        assertEquals(DataSource.toDataSource("/sdcard/ht/clip1.mp4"), player.getDataSource());
        assertTrue(created[0].isLooping());
        assertEquals(0f, player.getLeftVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertEquals(PAUSED, player.getState());
        PreferencesUtil.setUrl(service, "/sdcard/ht/clip2.mp4");
        engine.onVisibilityChanged(true);
        assertEquals(STARTED, player.getState());
        assertEquals(DataSource.toDataSource("/sdcard/ht/clip2.mp4"), player.getDataSource());
    }
}
