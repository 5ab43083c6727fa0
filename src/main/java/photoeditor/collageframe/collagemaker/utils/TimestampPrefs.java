/*
 * Saves the current millisecond time as a string preference and later reports whether at least a
 * day has passed since it was saved.
 */
package photoeditor.collageframe.collagemaker.utils;

import android.content.Context;

import org.galmerix.lib.util.PreferencesUtil;

public class TimestampPrefs {

    /**
     * 检查相应的事件是否间隔了一天
     */
    public static boolean isIntervalElapsed(Context context, String pref, String key) {
        boolean isIntervalElapsed = true;
        String timeString = PreferencesUtil.get(context, pref, key);
        if (timeString != null) {
            long prevTimestamp = Long.valueOf(timeString);
            long currTimestamp = System.currentTimeMillis();
            // 24*60*60*1000 = 86,400,000 ms, which fits in an int. With no stored value the result
            // is true, and a non-numeric value throws from Long.valueOf.
            if (currTimestamp - prevTimestamp < 24 * 60 * 60 * 1000) {
                isIntervalElapsed = false;
            }
        }
        return isIntervalElapsed;
    }


    public static void saveCurrentTime(Context context, String pref, String key) {
        long currTimestamp = System.currentTimeMillis();
        PreferencesUtil.put(context, pref, key, String.valueOf(currTimestamp));
    }
}
