package photoeditor.collageframe.collagemaker.suspension.keep;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import photoeditor.collageframe.collagemaker.suspension.FloatWindowManager;
import photoeditor.collageframe.collagemaker.suspension.LiveActivityKeeper;
import photoeditor.collageframe.collagemaker.suspension.PopWindowManager;

/**
 * Shows the pop-up when PopWindowManager allows one, on every start. While it runs, a one-pixel
 * activity keeps the process in the foreground whenever the screen is off.
 */
public class SuspensionService extends Service {
    private BroadcastReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LiveActivityKeeper.getInstance(context).startLiveActivity();
                } else {
                    LiveActivityKeeper.getInstance(context).postFinishCheck();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // shouldShowPop records the showing, so it is asked only right before showing.
        if (PopWindowManager.getInstance().shouldShowPop(this)) {
            FloatWindowManager.getInstance().show(this);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }
}
