/*
 * Reports whether the active live wallpaper comes from this app's package.
 */
package com.mimeren.livewallpaper.utils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

public class AppUtils {
    /**
     * True when the current live wallpaper's service belongs to this app's package.
     */
    public static boolean isOurWallpaperRunning(Context context) {
        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, so the
        // result is false then.
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getPackageName().equals(context.getPackageName());
    }
}
