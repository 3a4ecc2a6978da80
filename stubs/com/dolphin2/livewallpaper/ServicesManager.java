// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): answers from the
// PackageManager (the engine app com.microstack.engine) and the WallpaperManager.
package com.dolphin2.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ServicesManager {

    static final String ENGINE_PACKAGE = "com.microstack.engine";

    /**
     * The engine app's versionName, or "0" when it is not installed.
     */
    public static String getInstalledAppsVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(ENGINE_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Opens the engine app with the video to play under the "url" extra.
     */
    public static void openWallpaperEngine(Context context, String url) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ENGINE_PACKAGE);
        if (intent != null) {
            intent.putExtra(HTParamesProcessor.ParamesField.url.name(), url);
            context.startActivity(intent);
        }
    }

    public static boolean isLiveWallpaperServiceRunning(Context context, String serviceName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getServiceName().equals(serviceName);
    }
}
