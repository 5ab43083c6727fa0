// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.shift;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class HaloFilter extends GPUImageFilter {
    public HaloFilter(float strength) {
        super(strength);
    }
}
