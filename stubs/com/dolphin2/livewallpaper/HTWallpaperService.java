// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): its live-wallpaper service, here
// a plain WallpaperService whose engine draws nothing of its own.
package com.dolphin2.livewallpaper;

import android.service.wallpaper.WallpaperService;

public class HTWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
