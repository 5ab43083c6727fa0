// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.shift;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class ColorShiftFilter extends GPUImageFilter {
    public ColorShiftFilter() {
    }

    public ColorShiftFilter(float[] shadow, float[] mid, float[] highlight) {
        super(shadow, mid, highlight);
    }

    public ColorShiftFilter(float[] shadow, float[] mid, float[] highlight, boolean lumaPreserved) {
        super(shadow, mid, highlight, lumaPreserved);
    }

    public void setShadowShift(float[] shift) {
        keep("setShadowShift", shift);
    }

    public void setHighlightShift(float[] shift) {
        keep("setHighlightShift", shift);
    }

    public void setLumaPreserved(boolean preserved) {
        keep("setLumaPreserved", preserved);
    }
}
