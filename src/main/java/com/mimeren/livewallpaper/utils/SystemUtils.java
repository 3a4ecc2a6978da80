/*
 * Lists the phone system variants, and sets a white status bar with dark icons on API 23 and
 * above.
 */
package com.mimeren.livewallpaper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class SystemUtils {

    /**
     * The phone's system; LockDialog's arrays follow this order, OTHER has no resources.
     */
    public enum RunSystem {
        OTHER, MIUI, EMUI, FLYME, COLOROS, FUNTOUCH
    }

    /**
     * A white status bar with dark icons.
     */
    public static void StatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; below that, the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            View decor = activity.getWindow().getDecorView();
            // The flag is ORed in, so visibility flags set earlier are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
