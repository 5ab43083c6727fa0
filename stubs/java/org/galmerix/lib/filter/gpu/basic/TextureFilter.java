// Stand-in for the maker's filter that reads a second image (map, blend or mask): keeps that bitmap.
package org.galmerix.lib.filter.gpu.basic;

import android.graphics.Bitmap;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class TextureFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public TextureFilter() {
    }

    protected TextureFilter(Object... args) {
        super(args);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
