// Stand-in for the maker's base library share helper: sends text through the system chooser.
package org.galmerix.lib.share;

import android.app.Activity;
import android.content.Intent;

public class ShareUtil {
    /** The second argument (a target package in the library) is null at every call; the chooser picks. */
    public static void shareText(Activity activity, String packageName, String title, String text) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        i.putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) i.setPackage(packageName);
        activity.startActivity(Intent.createChooser(i, title));
    }
}
