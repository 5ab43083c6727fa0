// Stand-in for the maker's base library share helper: the app makes it and calls init(), which prepares
// nothing here.
package org.galmerix.lib.share;

import android.app.Activity;

public class ShareHelper {
    public ShareHelper(Activity activity) { }

    public void init() { }
}
