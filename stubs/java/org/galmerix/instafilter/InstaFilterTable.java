// Stand-in for the maker's filter library saturation table: index 0..50 maps to saturation 0..2 in
// steps of 0.04 (25 is neutral); indexes outside the table are clamped to its ends.
package org.galmerix.instafilter;

public class InstaFilterTable {
    private static final float[] SATURATION = new float[51];

    static {
        for (int i = 0; i < SATURATION.length; i++) SATURATION[i] = i * 0.04f;
    }

    public static float lookup(int index) {
        return SATURATION[Math.max(0, Math.min(SATURATION.length - 1, index))];
    }
}
