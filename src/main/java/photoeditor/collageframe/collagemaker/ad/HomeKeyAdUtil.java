/*
 * Turns a home-key press into a full-screen ad request for each activity that registered a
 * watcher. registerHomeWatcher gives an activity its own receiver for the close-system-dialogs
 * broadcast and keeps it in a map keyed by that activity, and unregisterHomeWatcher takes it out
 * and unregisters it. When the broadcast's reason extra is "homekey", onHomeKey picks the strategy
 * and placement by the activity's simple class name and hands them to AdController with a listener
 * whose callbacks do nothing.
 */
package photoeditor.collageframe.collagemaker.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.back.HomeExitStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.HomeKeyFrequencyStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches for the home key while an activity is resumed and then requests a full-screen ad: the
 * home-exit ad on the home screen, the home-key ad elsewhere.
 */
public class HomeKeyAdUtil {
    private static HomeKeyAdUtil instance;
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static synchronized HomeKeyAdUtil getInstance() {
        if (instance == null) instance = new HomeKeyAdUtil();
        return instance;
    }

    public void registerHomeWatcher(final Activity activity) {
        // A second register for the same activity returns here, so one activity never holds two
        // receivers.
        if (receivers.containsKey(activity)) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Calling equals on the literal means a missing reason extra (null) counts as no
                // match.
                if ("homekey".equals(intent.getStringExtra("reason"))) onHomeKey(activity);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        receivers.put(activity, receiver);
    }

    public void unregisterHomeWatcher(Activity activity) {
        BroadcastReceiver receiver = receivers.remove(activity);
        // Null means the activity was never registered or was already removed, and then nothing is
        // unregistered.
        if (receiver != null) activity.unregisterReceiver(receiver);
    }

    private void onHomeKey(Activity activity) {
        boolean home = AdAnalyticsManager.homeScreen.equals(activity.getClass().getSimpleName());
        AdStrategy strategy = home ? new HomeExitStrategy(activity, 1) : new HomeKeyFrequencyStrategy(activity);
        AdController.getInstance(activity).requestAd(activity, home ? "full_home_exit" : "full_main_home_key",
                strategy, new AdController.AdListener());
    }
}
