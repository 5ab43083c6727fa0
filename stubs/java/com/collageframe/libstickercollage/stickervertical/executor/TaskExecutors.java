// Stand-in for the maker's sticker library executors: the main-thread executor.
package com.collageframe.libstickercollage.stickervertical.executor;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class TaskExecutors {
    public static class MainThreadExecutor implements Executor {
        private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public static MainThreadExecutor getInstance() { return INSTANCE; }

        @Override public void execute(Runnable r) { handler.post(r); }
    }
}
