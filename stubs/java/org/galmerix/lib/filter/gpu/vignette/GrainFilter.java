// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.vignette;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class GrainFilter extends GPUImageFilter {
    public GrainFilter(float a) {
        super(a);
    }

    public GrainFilter() {
    }

    public GrainFilter(float a, float b) {
        super(a, b);
    }
}
