// Stand-in for the maker's base library image loader: an asset path or a file answers at once; an
// http(s) URL loads off the main thread and answers through the listener on the main thread.
package org.galmerix.lib.net.onlineImag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.URL;
import org.galmerix.lib.bitmap.BitmapScaler;

public class OnlineImageLoader {
    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
        void onLoadFailed(Exception e);
    }

    /** Returns the bitmap when it is at hand (asset or file); null when it comes later through the listener. */
    public Bitmap loadImage(Context context, final String path, final ImageLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (path == null) {
            fail(main, listener, new IllegalArgumentException("no path"));
            return null;
        }
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            Bitmap bmp = BitmapScaler.decodeFile(path, null);
            if (bmp == null) bmp = BitmapScaler.getImageFromAssets(context.getResources(), path);
            if (bmp == null) fail(main, listener, new java.io.FileNotFoundException(path));
            return bmp;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(path).openStream()) {
                    final Bitmap bmp = BitmapFactory.decodeStream(in);
                    if (bmp == null) throw new java.io.IOException("not an image: " + path);
                    main.post(new Runnable() {
                        @Override
                        public void run() { listener.onImageLoaded(bmp); }
                    });
                } catch (Exception e) {
                    fail(main, listener, e);
                }
            }
        }).start();
        return null;
    }

    private static void fail(Handler main, final ImageLoadListener listener, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() { listener.onLoadFailed(e); }
        });
    }
}
