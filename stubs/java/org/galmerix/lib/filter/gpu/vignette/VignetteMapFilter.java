// Stand-in for the maker's vignette filter over a map image: keeps its centre, edges and map.
package org.galmerix.lib.filter.gpu.vignette;

import android.graphics.PointF;
import org.galmerix.lib.filter.gpu.basic.TextureFilter;

public class VignetteMapFilter extends TextureFilter {
    public VignetteMapFilter(PointF centre, float start, float end) {
        super(centre, start, end);
    }
}
