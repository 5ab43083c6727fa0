// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.vignette;

import android.graphics.PointF;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class VignetteBrightnessFilter extends GPUImageFilter {
    public VignetteBrightnessFilter(PointF centre, float centreValue, float edgeValue, float start, float end) {
        super(centre, centreValue, edgeValue, start, end);
    }
}
