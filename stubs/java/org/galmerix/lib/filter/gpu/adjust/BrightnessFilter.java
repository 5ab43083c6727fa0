// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.adjust;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class BrightnessFilter extends GPUImageFilter {
    public BrightnessFilter(float brightness) {
        super(brightness);
    }

    public BrightnessFilter() {
    }
}
