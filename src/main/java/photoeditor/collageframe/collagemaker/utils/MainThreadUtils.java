package photoeditor.collageframe.collagemaker.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Utility class to implement some operations for the main thread.
 */
public class MainThreadUtils {
    /**
     * Always posts, even from the main thread, so the runnable runs on a later loop pass, never
     * inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }
}
