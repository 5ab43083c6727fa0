// Stand-in for the maker's text library: holds the typefaces the text editor offers.
package org.galmerix.instatextview.textview;

import android.graphics.Typeface;
import java.util.List;

public class BMInstaTextView3 {
    private static List<Typeface> tfList;

    public static void setTfList(List<Typeface> list) { tfList = list; }
}
