// Stand-in for the maker's free-collage library scrapbook list: the first count icon files of the
// assets folder scrapbook, in name order, each with its index.
package com.collageframe.libfreecollage.data.resource.manager;

import android.content.Context;
import com.collageframe.libfreecollage.resource.ScrapbookRes;
import java.util.Arrays;
import java.util.HashMap;

public class ScrapbookManager {
    private final Context context;
    private final int count;
    private final HashMap<ScrapbookRes, Integer> resIndexMap = new HashMap<>();

    public ScrapbookManager(Context context, int count) { this.context = context; this.count = count; }

    public void load() {
        resIndexMap.clear();
        try {
            String[] names = context.getAssets().list("scrapbook");
            Arrays.sort(names);
            for (int i = 0; i < Math.min(count, names.length); i++) resIndexMap.put(new ScrapbookRes("scrapbook/" + names[i]), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HashMap<ScrapbookRes, Integer> getResIndexMap() { return resIndexMap; }
}
