/*
 * Reads and writes the app's settings in one private SharedPreferences file. Setters use apply, so
 * a write returns before it reaches disk.
 */
package com.mimeren.livewallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: sound on or off, the wallpaper video's path and whether the guide was shown.
 */
public class PreferencesUtil {
    private static final String NAME = "livewallpaper";
    private static final String VOICE_PLAY = "voice_play";
    private static final String URL = "url";
    private static final String GUIDE_SHOWN = "guide_shown";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getVoicePlay(Context context) {
        // Sound is on until the user turns it off.
        return get(context).getBoolean(VOICE_PLAY, true);
    }

    public static void setVoicePlay(Context context, boolean play) {
        get(context).edit().putBoolean(VOICE_PLAY, play).apply();
    }

    public static String getUrl(Context context) {
        // Null until a path is first stored.
        return get(context).getString(URL, null);
    }

    public static void setUrl(Context context, String url) {
        get(context).edit().putString(URL, url).apply();
    }

    public static boolean isGuideShown(Context context) {
        // False until markGuideShown has run once; nothing shown resets it.
        return get(context).getBoolean(GUIDE_SHOWN, false);
    }

    public static void markGuideShown(Context context) {
        get(context).edit().putBoolean(GUIDE_SHOWN, true).apply();
    }
}
