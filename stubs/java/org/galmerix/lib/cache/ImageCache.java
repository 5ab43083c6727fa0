// Stand-in for the maker's base library image cache: the photo pickers' thumbnails, by key.
package org.galmerix.lib.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) { return value.getByteCount(); }
    };

    public static ImageCache getInstance() { return INSTANCE; }
    public Bitmap get(String key) { return cache.get(key); }
    public void put(String key, Bitmap bmp) { if (bmp != null) cache.put(key, bmp); }
    public void clear() { cache.evictAll(); }
}
