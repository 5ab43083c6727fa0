// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.vignette;

import android.graphics.PointF;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class VignetteSharpnessFilter extends GPUImageFilter {
    public VignetteSharpnessFilter(PointF a, float b, float c, float d, float e) {
        super(a, b, c, d, e);
    }
}
