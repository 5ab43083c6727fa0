// Stand-in for the maker's base library event recorder: keeps the last bitmap recorded per key and logs it.
package org.galmerix.lib.event;

import android.graphics.Bitmap;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class EventLogger {
    private static final Map<String, Bitmap> RECORDS = new HashMap<>();

    public static void record(String key, Bitmap bmp) {
        RECORDS.put(key, bmp);
        Log.i("EventLogger", key + (bmp == null ? " null" : " " + bmp.getWidth() + "x" + bmp.getHeight()));
    }

    public static Bitmap get(String key) { return RECORDS.get(key); }
}
