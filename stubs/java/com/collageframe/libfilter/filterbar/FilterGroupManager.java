// Stand-in for the maker's filter group data: the filters of one group id (0 = no filter and the favourites,
// a comma-separated list of filter type names; 2 classic, 3 sweet, 4 lomo, 5 film, 7 black and white).
package com.collageframe.libfilter.filterbar;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.instafilter.resource.FilterResource;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.resource.ResourceItem;
import static org.galmerix.lib.filter.gpu.GPUFilterType.*;

public class FilterGroupManager {
    private static final String[] ICONS = {"like", "", "classic", "sweet", "lomo", "film", "", "bw"};
    private static final GPUFilterType[][] GROUPS = {{NOFILTER}, {}, {AMARO, MAYFAIR, RISE, HUDSON, VALENCIA},
            {SWEET_PREMIUM, SWEET_ACTION, SWEET_ROMANCE, SWEET_MAGENTA}, {LOMO1, LOMO2, LOMO3, LOMO4},
            {FILM_A4, FILM_A5, FILM_ADEN, FILM_CREMA}, {}, {INKWELL, BWRetro, OLD_SKETCH, DAT_HEIBAI}};
    private final List<FilterResource> list = new ArrayList<>();

    public FilterGroupManager(Context context, int groupId, String favourites) {
        List<GPUFilterType> types = new ArrayList<>();
        for (GPUFilterType t : GROUPS[groupId]) types.add(t);
        if (groupId == 0 && favourites != null) {
            for (String name : favourites.split(",")) {
                if (!name.trim().isEmpty()) types.add(GPUFilterType.valueOf(name.trim()));
            }
        }
        for (GPUFilterType t : types) {
            FilterResource r = new FilterResource();
            r.setName(t.name());
            r.setFilterType(t);
            r.setIconFileName("filter/group/" + ICONS[groupId] + ".png");
            list.add(r);
        }
    }

    public int getCount() { return list.size(); }

    public ResourceItem getRes(int i) { return list.get(i); }
}
