/*
 * Holds one application-context instance that starts LiveActivity and later finishes whichever
 * activity registered itself through setActivity. postFinishCheck posts a runnable to the handler.
 * The runnable finishes the registered activity once one is set, re-posting itself while none is,
 * and then clears the reference so the next check waits for a new registration.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class LiveActivityKeeper {

    public static LiveActivityKeeper instance;
    private Context context;

    /**
     * Not synchronized. Only the application context is kept, so the context passed to later calls
     * is ignored.
     */
    public static LiveActivityKeeper getInstance(Context context) {
        if (instance == null) {
            instance = new LiveActivityKeeper(context.getApplicationContext());
        }
        return instance;
    }

    private LiveActivityKeeper(Context context) {
        this.context = context;
    }

    /**
     * Held weakly so a destroyed activity can still be garbage-collected while the check is
     * waiting.
     */
    private WeakReference<Activity> activityRef;


    int count = 0;

    /**
     * Bound to the looper of the thread that first constructs the instance, so the runnable runs
     * on that thread.
     */
    private Handler handler = new Handler();

    // Waits for an activity to be set (up to 200 checks, 50 ms apart) and finishes it
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    try {
                        if (!activity.isFinishing())
                            activity.finish();
                    } catch (Exception e) {
                    }
                    // Clearing the reference and the counter lets a later postFinishCheck wait for
                    // a fresh activity rather than reuse this one.
                    activityRef = null;
                    count = 0;
                }
            } else {
                if (count < 200) {
                    handler.postDelayed(finishRunnable, 50);
                } else {
                    count = 0;
                    handler.removeCallbacks(finishRunnable);
                }
            }
            count++;
        }
    };

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void startLiveActivity() {
        LiveActivity.launch(context);
    }

    public void postFinishCheck() {
        handler.post(finishRunnable);

    }

}
