// Stand-in for the maker's base library bitmap load callback.
package org.galmerix.lib.bitmap;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
