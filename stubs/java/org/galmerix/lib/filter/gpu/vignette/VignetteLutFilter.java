// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.vignette;

import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class VignetteLutFilter extends GPUImageFilter {
    public VignetteLutFilter(PointF centre, float start, float end) {
        super(centre, start, end);
    }

    /** Keeps the table's bytes as read; closes the stream. */
    public void loadLut(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            try {
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        keep("loadLut", out.toByteArray());
    }

    public void setFormat(String format) {
        keep("setFormat", format);
    }

    public void setEnabled(boolean enabled) {
        keep("setEnabled", enabled);
    }
}
