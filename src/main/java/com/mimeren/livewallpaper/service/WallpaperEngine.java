/*
 * Plays the stored wallpaper video on the engine's surface. onSurfaceCreated makes a MediaPlayer.
 * Each time the wallpaper becomes visible, the player reloads if the stored path differs from the
 * loaded one, then applies the sound setting and starts. Hiding the wallpaper pauses playback.
 * onSurfaceDestroyed releases the player, and a null player makes visibility changes do nothing.
 */
package com.mimeren.livewallpaper.service;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.mimeren.livewallpaper.utils.LogUtils;
import com.mimeren.livewallpaper.utils.PreferencesUtil;

/**
 * LiveWallpaper's engine: plays the stored wallpaper video (PreferencesUtil.getUrl) on the
 * wallpaper surface, looping, with sound per the preference; paused while invisible. A changed url
 * is picked up when the wallpaper shows again.
 */
public class WallpaperEngine extends LiveWallpaper.Engine {

    /**
     * Used as the Context for preference reads.
     */
    private final LiveWallpaper service;

    private MediaPlayer player;

    /**
     * The path currently loaded into the player. Null forces the next visible call to reload.
     */
    private String url;

    public WallpaperEngine(LiveWallpaper service) {
        // Engine is an inner class of the wallpaper service, so the outer instance must be named
        // in the super call.
        service.super();
        this.service = service;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        player = new MediaPlayer();
        // A new player has nothing loaded, so url is cleared to force a full setup on the next
        // show.
        url = null;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (player == null) {
            return;
        }
        if (!visible) {
            if (player.isPlaying()) {
                player.pause();
            }
            return;
        }
        String storedUrl = PreferencesUtil.getUrl(service);
        if (TextUtils.isEmpty(storedUrl)) {
            return;
        }
        try {
            // Example: showing again with the same path only resumes. After a new path is stored,
            // the next show resets, sets the source and surface, and prepares again.
            if (!storedUrl.equals(url)) {
                url = storedUrl;
                player.reset();
                player.setDataSource(url);
                player.setSurface(getSurfaceHolder().getSurface());
                player.setLooping(true);
                // prepare is synchronous and blocks until the file is ready.
                player.prepare();
            }
            // The sound setting is read on every show, so a change applies without reloading the
            // video.
            float volume = PreferencesUtil.getVoicePlay(service) ? 1 : 0;
            player.setVolume(volume, volume);
            player.start();
        } catch (Exception e) {
            LogUtils.e("wallpaper play error:" + e.getMessage());
            // Clearing url makes the next show try the whole setup again, not just call start.
            url = null;
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        if (player != null) {
            player.release();
            // Set to null so later visibility changes return early instead of using a released
            // player.
            player = null;
        }
    }
}
