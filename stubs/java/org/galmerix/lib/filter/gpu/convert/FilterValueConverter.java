// Stand-in for the maker's converter from the editor's -100..100 slider scale to filter parameters.
package org.galmerix.lib.filter.gpu.convert;

public class FilterValueConverter {
    /** Saturation 0..2: -100 is grey, 0 leaves colours as they are, 100 doubles them. */
    public static float toSaturation(float value) {
        return 1f + value / 100f;
    }

    /** Contrast 0.5..2: each 100 steps halve or double it, 0 leaves it as it is. */
    public static float toContrast(float value) {
        return (float) Math.pow(2, value / 100f);
    }

    /** A level shift -1..1 (brightness, shadows): 0 leaves the image as it is. */
    public static float toLevel(float value) {
        return value / 100f;
    }
}
