// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.basic;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class OpacityFilter extends GPUImageFilter {
    public OpacityFilter(float opacity) {
        super(opacity);
    }
}
