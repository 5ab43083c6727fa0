// Stand-in for the maker's text library font list: the font files under the assets folder "fonts".
package org.galmerix.instatextview.font.manager;

import android.content.Context;
import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TypefaceManager {
    public static class FontRes {
        private final String assetPath;

        FontRes(String assetPath) { this.assetPath = assetPath; }

        /** Null when the file is not a font the system can read. */
        public Typeface getTypeface(Context context) {
            try {
                return Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private final List<FontRes> fonts = new ArrayList<>();

    public TypefaceManager(Context context) {
        try {
            String[] names = context.getAssets().list("fonts");
            if (names != null) {
                Arrays.sort(names);
                for (String n : names) {
                    String l = n.toLowerCase();
                    if (l.endsWith(".ttf") || l.endsWith(".otf")) fonts.add(new FontRes("fonts/" + n));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public int getCount() { return fonts.size(); }

    public FontRes getRes(int i) { return fonts.get(i); }
}
