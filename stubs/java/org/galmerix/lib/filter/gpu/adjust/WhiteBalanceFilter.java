// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.adjust;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class WhiteBalanceFilter extends GPUImageFilter {
    public WhiteBalanceFilter() {
    }

    public WhiteBalanceFilter(float temperature) {
        super(temperature);
    }

    public WhiteBalanceFilter(float temperature, float tint) {
        super(temperature, tint);
    }
}
