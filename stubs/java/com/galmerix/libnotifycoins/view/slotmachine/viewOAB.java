// Stand-in for the maker's coins library slot machine: shows the prizes; one spin a day, the day of
// the last spin kept in preferences. State 6 means a spin is open today.
package com.galmerix.libnotifycoins.view.slotmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class viewOAB extends TextView {
    public static final int STATE_READY = 6, STATE_USED = 7;

    public viewOAB(Context context, int[] prizes) {
        super(context);
        setText("Spin once a day, prizes " + Arrays.toString(prizes));
    }

    public static int getState(Context context) {
        return today().equals(prefs(context).getString("spin_day", null)) ? STATE_USED : STATE_READY;
    }

    public static void use(Context context) { prefs(context).edit().putString("spin_day", today()).commit(); }

    public static void reset(Context context) { prefs(context).edit().remove("spin_day").commit(); }

    public static SharedPreferences prefs(Context context) { return context.getSharedPreferences("notify_coins", 0); }

    public static String today() { return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()); }
}
