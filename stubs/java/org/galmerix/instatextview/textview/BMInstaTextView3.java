// Stand-in for the maker's text library: holds the typefaces the text editor offers.
package org.galmerix.instatextview.textview;

import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class BMInstaTextView3 {
    private static List<Typeface> tfList = new ArrayList<>();

    public static void setTfList(List<Typeface> list) { tfList = list == null ? new ArrayList<Typeface>() : list; }

    public static List<Typeface> getTfList() { return tfList; }
}
