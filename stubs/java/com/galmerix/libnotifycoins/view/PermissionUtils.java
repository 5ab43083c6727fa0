// Stand-in for the maker's coins library check-in state: a daily check-in is open until the coins
// page has been opened today (the day kept in preferences).
package com.galmerix.libnotifycoins.view;

import android.content.Context;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;

public class PermissionUtils {
    public static boolean hasPermission(Context context) {
        return !viewOAB.today().equals(viewOAB.prefs(context).getString("check_day", null));
    }

    public static void checkIn(Context context) {
        viewOAB.prefs(context).edit().putString("check_day", viewOAB.today()).commit();
    }
}
