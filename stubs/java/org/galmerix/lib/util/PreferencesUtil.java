// Stand-in for the maker's base library string-preferences helper: only the members this app calls.
package org.galmerix.lib.util;

import android.content.Context;

public class PreferencesUtil {
    /** The stored string, or null when the key was never put. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
