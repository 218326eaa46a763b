// Stand-in for com.viewpagerindicator.e_2, a small preferences helper the other app version's obfuscation put into
// the ViewPagerIndicator package: a(context, key, default) reads a string setting, b(context, key, value) writes it.
// Kept in the app's default shared preferences.
package com.viewpagerindicator;

import android.content.Context;
import android.preference.PreferenceManager;

public final class e_2 {

    private e_2() {
    }

    public static String a(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void b(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
