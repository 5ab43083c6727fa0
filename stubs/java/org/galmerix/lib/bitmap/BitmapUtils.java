// Stand-in for the maker's base library bitmap helper: scaling to an exact size.
package org.galmerix.lib.bitmap;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {
        if (bmp == null || w <= 0 || h <= 0) return bmp;
        return Bitmap.createScaledBitmap(bmp, w, h, true);
    }
}
