// Stand-in for the maker's base library save callback.
package org.galmerix.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
    void onSaveDone(String path, Uri uri);
    void onSaveFail(Exception e);
}
