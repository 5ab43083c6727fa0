package photoeditor.collageframe.collagemaker.b.analytics;

import android.content.Context;

/**
 * The times of the last share and back clicks that closed an ad, in the preferences file the
 * caller names. A time never recorded reads as 0.
 */
public class ClickTimeStore {
    private static final String SHARE_KEY = "share_click_time";
    private static final String BACK_KEY = "back_click_time";

    public static void recordShareClick(Context context, String prefName, long time) {
        put(context, prefName, SHARE_KEY, time);
    }

    public static void recordBackClick(Context context, String prefName, long time) {
        put(context, prefName, BACK_KEY, time);
    }

    public static long getShareClickTime(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(SHARE_KEY, 0);
    }

    public static long getBackClickTime(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(BACK_KEY, 0);
    }

    private static void put(Context context, String prefName, String key, long time) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
