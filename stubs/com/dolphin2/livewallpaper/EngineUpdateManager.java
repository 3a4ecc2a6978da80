// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): the engine update check. It
// knows no newer engine (version "0") until setVersionNo gives one, and runs no update itself.
package com.dolphin2.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EngineUpdateManager {

    private static EngineUpdateManager instance;

    private String versionNo = "0";
    private boolean flag;

    public static synchronized EngineUpdateManager getInstance() {
        if (instance == null) {
            instance = new EngineUpdateManager();
        }
        return instance;
    }

    /**
     * The newest engine version known, "0" when none is known.
     */
    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * True while an engine update runs; the stand-in runs none.
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * Hands the engine's download on to the app store page of the engine app.
     */
    public void downloadEngine(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ServicesManager.ENGINE_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
