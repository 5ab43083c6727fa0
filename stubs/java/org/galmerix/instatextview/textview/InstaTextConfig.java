// Stand-in for the maker's text library set-up: keeps the application context the text layer works in.
package org.galmerix.instatextview.textview;

import android.content.Context;

public class InstaTextConfig {
    public static Context context;

    public static void init(Context c) { context = c.getApplicationContext(); }
}
