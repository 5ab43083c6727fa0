// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.vignette;

import android.graphics.PointF;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class VignetteFilter extends GPUImageFilter {
    public VignetteFilter(float[] colour, PointF centre, float start, float end) {
        super(colour, centre, start, end);
    }
}
