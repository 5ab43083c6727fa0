// Stand-in for the maker's base GPU filter: keeps the values it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.father;

import android.graphics.PointF;

import java.util.HashMap;
import java.util.Map;

public abstract class GPUImageFilter {
    private final Object[] args;
    private final Map<String, Object[]> settings = new HashMap<String, Object[]>();
    private float mix = 1f;

    protected GPUImageFilter(Object... args) {
        this.args = copy(args);
    }

    /** The constructor's arguments; arrays and points are copied, as a shader takes their values. */
    public Object[] getArgs() {
        return args;
    }

    /** The arguments of the last call of the named setter, or null. */
    public Object[] getSetting(String setter) {
        return settings.get(setter);
    }

    protected void keep(String setter, Object... values) {
        settings.put(setter, copy(values));
    }

    public void setMix(float mix) {
        this.mix = mix;
    }

    public float getMix() {
        return mix;
    }

    private static Object[] copy(Object[] values) {
        Object[] out = values.clone();
        for (int i = 0; i < out.length; i++) {
            if (out[i] instanceof float[]) out[i] = ((float[]) out[i]).clone();
            else if (out[i] instanceof PointF) out[i] = new PointF(((PointF) out[i]).x, ((PointF) out[i]).y);
        }
        return out;
    }
}
