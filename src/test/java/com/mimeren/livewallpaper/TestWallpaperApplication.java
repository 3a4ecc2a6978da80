/*
 * Adds one startup step ahead of the app's own onCreate and changes nothing after it.
 */
package com.mimeren.livewallpaper;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric takes this class in place of WallpaperApplication: the host has no native library
 * folder, so SoLoader runs in its test mode before Fresco starts.
 */
public class TestWallpaperApplication extends WallpaperApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // The rest of the app's startup runs unchanged.
        super.onCreate();
    }
}
