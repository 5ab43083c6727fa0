// Stand-in for Umeng analytics: calls are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context);
    }

    public static void onEventValue(Context context, String event, Map<String, String> map, int value) {
        Log.d("MobclickAgent", event + " " + map + " " + value);
    }
}
