// Stand-in for the maker's base library downloader: copies an http(s), file or file:///android_asset/
// URL into a file off the main thread and reports start, progress and result on the main thread.
package org.galmerix.lib.onlinestore.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask {
    public interface Callback {
        void onStart();
        void onProgress(Integer... progress);
        void onResult(Object result);
    }

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;

    public void setCallback(Callback callback) { this.callback = callback; }

    public void start(final String url, final String filePath) {
        post(0, 0, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Boolean ok = Boolean.FALSE;
                InputStream in = null;
                try {
                    long total;
                    if (url.startsWith(ASSET_PREFIX)) {
                        Context app = (Context) Class.forName("android.app.ActivityThread")
                                .getMethod("currentApplication").invoke(null);
                        in = app.getAssets().open(url.substring(ASSET_PREFIX.length()));
                        total = in.available();
                    } else {
                        URLConnection c = new URL(url).openConnection();
                        total = c.getContentLength();
                        in = c.getInputStream();
                    }
                    File f = new File(filePath);
                    if (f.getParentFile() != null) f.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(f);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n, last = -1;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            int p = total > 0 ? (int) (done * 100 / total) : 0;
                            if (p != last) { post(1, p, null); last = p; }
                        }
                        if (last != 100) post(1, 100, null);
                    } finally {
                        out.close();
                    }
                    ok = Boolean.TRUE;
                } catch (Exception e) {
                    ok = Boolean.FALSE;
                } finally {
                    try { if (in != null) in.close(); } catch (Exception ignored) { }
                }
                post(2, 0, ok);
            }
        }).start();
    }

    private void post(final int what, final int progress, final Object result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (what == 0) callback.onStart();
                else if (what == 1) callback.onProgress(progress);
                else callback.onResult(result);
            }
        });
    }
}
