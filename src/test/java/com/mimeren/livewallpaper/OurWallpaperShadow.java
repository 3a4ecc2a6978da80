package com.mimeren.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.*;

/** Robolectric 4.18.1's own WallpaperManager shadow does not load under sdk 35 (it names an API 36 class). */
@Implements(WallpaperManager.class)
public class OurWallpaperShadow {
    private static WallpaperInfo info;

    public static void setLiveWallpaper(Context context, Class<?> service) throws Exception {
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(new ComponentName(context, service));
        info = new WallpaperInfo(context, context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return info;
    }

    @Resetter
    public static void reset() {
        info = null;
    }
}
