// Stand-in for the maker's tone curve filter: keeps its curves (composite first, then R, G, B).
package org.galmerix.lib.filter.gpu.basic;

import android.graphics.PointF;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class ToneCurveFilter extends GPUImageFilter {
    private PointF[][] curves;

    /** Each curve's points run from input x to output y, both 0..1. */
    public void setCurves(PointF[][] curves) {
        this.curves = curves;
    }

    public PointF[][] getCurves() {
        return curves;
    }
}
