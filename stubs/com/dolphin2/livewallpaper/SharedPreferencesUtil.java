// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): stores the engine's parameters
// in the app's shared preferences "ht_params"; HTContentProvider gives it the context when created.
package com.dolphin2.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences preferences;

    static void init(Context context) {
        preferences = context.getSharedPreferences("ht_params", Context.MODE_PRIVATE);
    }

    public static void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    static String read(String key) {
        return preferences.getString(key, null);
    }
}
