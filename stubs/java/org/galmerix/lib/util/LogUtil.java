// Stand-in for the maker's base library log helper: only the member this app calls.
package org.galmerix.lib.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
