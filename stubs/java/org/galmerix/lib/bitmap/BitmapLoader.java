// Stand-in for the maker's base library bitmap loader: decodes a content or file Uri on one worker
// thread (loads finish in call order), bounded by a longest side, and answers on the main thread
// (null when it cannot decode).
package org.galmerix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BitmapLoader");
        t.setDaemon(true);
        return t;
    });

    public static void load(final Context context, final Uri uri, final int maxSide, final BitmapListener listener) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    decode(app, uri, o);
                    int s = 1;
                    while (maxSide > 0 && Math.max(o.outWidth, o.outHeight) / (s * 2) >= maxSide) s *= 2;
                    o = new BitmapFactory.Options();
                    o.inSampleSize = s;
                    bmp = decode(app, uri, o);
                    if (bmp != null && maxSide > 0 && Math.max(bmp.getWidth(), bmp.getHeight()) > maxSide) {
                        bmp = BitmapScaler.scale(bmp, maxSide);
                    }
                } catch (Exception e) {
                    bmp = null;
                }
                final Bitmap result = bmp;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(result);
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context app, Uri uri, BitmapFactory.Options o) throws Exception {
        InputStream in = app.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }
}
