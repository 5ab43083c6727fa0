// Stand-in for the maker's base library bitmap helpers: asset decoding, scaling, sampled file decoding.
package org.galmerix.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public class BitmapScaler {
    public static Bitmap getImageFromAssets(Resources res, String path) {
        if (path == null) return null;
        try (InputStream in = res.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Scales so that the longer side becomes maxSide, keeping the aspect ratio. */
    public static Bitmap scale(Bitmap bmp, int maxSide) {
        if (bmp == null || maxSide <= 0) return bmp;
        float f = (float) maxSide / Math.max(bmp.getWidth(), bmp.getHeight());
        return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * f)),
                Math.max(1, Math.round(bmp.getHeight() * f)), true);
    }

    /** Decodes the file with the largest power-of-two sample size that keeps it at least w x h. */
    public static Bitmap decodeSampled(String path, int w, int h) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int s = 1;
        while (o.outWidth / (s * 2) >= w && o.outHeight / (s * 2) >= h) s *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = s;
        return decodeFile(path, o);
    }

    /** Decodes a file through a stream (null when it is missing or not an image). */
    public static Bitmap decodeFile(String path, BitmapFactory.Options o) {
        try (InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            return null;
        }
    }
}
