// Stand-in for the maker's sticker library thread pools: one shared background pool.
package com.collageframe.libstickercollage.stickervertical.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static class Holder {
        private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });

        public static Executor getExecutor() { return EXECUTOR; }
    }
}
