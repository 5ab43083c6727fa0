// Stand-in for the maker's single-photo editor size helper: the longest side to load a photo at, from the screen.
package com.winflag.snappic.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimensionUtil {
    public static int getImageSize(Context context, String quality) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.max(dm.widthPixels, dm.heightPixels);
        if ("high".equals(quality)) return side * 2;
        return "middle".equals(quality) ? side : side / 2;
    }
}
