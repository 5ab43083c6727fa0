// Stand-in for the maker's coins library balance: the coin count in preferences (a new install has 0).
package com.galmerix.libnotifycoins;

import android.content.Context;
import android.content.SharedPreferences;

public class CoinsManager {
    private static SharedPreferences prefs(Context c) { return c.getSharedPreferences("notify_coins", 0); }

    public static int getCoins(Context context) { return prefs(context).getInt("coins", 0); }

    /** Takes the coins off the balance; a balance below the amount stays as it is. */
    public static synchronized void consumeCoins(Context context, int coins) {
        int have = getCoins(context);
        if (coins > 0 && have >= coins) prefs(context).edit().putInt("coins", have - coins).commit();
    }

    /** Only CoinsGainAct's slot machine and finished videos call this. */
    static synchronized void addCoins(Context context, int coins) {
        prefs(context).edit().putInt("coins", getCoins(context) + coins).commit();
    }
}
