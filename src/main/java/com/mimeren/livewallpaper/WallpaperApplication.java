/*
 * Keeps the one application object in a static field and starts Fresco and xUtils before any
 * screen runs. It also answers two questions for callers: whether a network is connected, and
 * whether a package is installed.
 */
package com.mimeren.livewallpaper;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.xutils.x;

public class WallpaperApplication extends Application {

    private static WallpaperApplication instance;

    public static WallpaperApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the libraries start, so once onCreate has run getInstance returns this
        // object; DBHelper compares against it.
        instance = this;
        Fresco.initialize(this);
        x.Ext.init(this);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data: only whether the lookup throws matters.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
