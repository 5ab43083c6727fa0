// Stand-in for the maker's common collage library view animations: slides a view in or out by a distance.
package com.collageframe.libbecommoncollage;

import android.view.View;
import android.view.ViewGroup;

public class ViewAnimUtils {
    public static void showFromTop(View v, int distance, Runnable start, Runnable end) {
        slide(v, -distance, 0, start, end);
    }

    public static void hideToTop(View v, int distance, Runnable start, Runnable end) {
        slide(v, 0, -distance, start, end);
    }

    public static void showFromBottom(ViewGroup v, int distance, Runnable end) {
        slide(v, distance, 0, null, end);
    }

    private static void slide(View v, float from, float to, Runnable start, Runnable end) {
        v.setVisibility(View.VISIBLE);
        v.setTranslationY(from);
        android.view.ViewPropertyAnimator a = v.animate().translationY(to).setDuration(CollageAnimation.DURATION);
        if (start != null) a.withStartAction(start);
        if (end != null) a.withEndAction(end);
    }
}
