// Stand-in for the maker's base library device info.
package org.galmerix.lib.info;

import android.content.Context;

public class DeviceInfo {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
