// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.adjust;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class ColorToneFilter extends GPUImageFilter {
    public void setTone(float a, float b, float c) {
        keep("setTone", a, b, c);
    }

    public void setTone(float a, float b, float c, float d, float e) {
        keep("setTone", a, b, c, d, e);
    }

    public void setShadowTone(float a, float b, float c) {
        keep("setShadowTone", a, b, c);
    }

    public void setShadowTone(float a, float b, float c, float d, float e) {
        keep("setShadowTone", a, b, c, d, e);
    }

    public void setMidTone(float a, float b, float c) {
        keep("setMidTone", a, b, c);
    }

    public void setMidTone(float a, float b, float c, float d, float e) {
        keep("setMidTone", a, b, c, d, e);
    }

    public void setHighlightTone(float a, float b, float c) {
        keep("setHighlightTone", a, b, c);
    }

    public void setHighlightTone(float a, float b, float c, float d, float e) {
        keep("setHighlightTone", a, b, c, d, e);
    }
}
