package com.mimeren.livewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import com.mimeren.livewallpaper.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    @Test
    public void enginePlaysStoredUrlPausesWhenHiddenAndPicksUpNewUrl() {
        String url = "/sdcard/ht/clip1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
        PreferencesUtil.setUrl(service, url);
        PreferencesUtil.setVoicePlay(service, false);

        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(true, players.get(0).isLooping());
        assertEquals(0f, player.getLeftVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player.getState());

        // a wallpaper set meanwhile plays when the wallpaper shows again
        String next = "/sdcard/ht/clip2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PreferencesUtil.setUrl(service, next);
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(next), player.getDataSource());
    }
}
