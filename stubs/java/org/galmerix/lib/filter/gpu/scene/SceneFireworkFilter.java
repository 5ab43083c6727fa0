// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.scene;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class SceneFireworkFilter extends GPUImageFilter {
    public void setParams(float a, float b, float c, float d, float e) {
        keep("setParams", a, b, c, d, e);
    }
}
