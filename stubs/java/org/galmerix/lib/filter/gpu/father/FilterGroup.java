// Stand-in for the maker's filter chain: keeps its filters in the order given.
package org.galmerix.lib.filter.gpu.father;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public FilterGroup(List<GPUImageFilter> filters) {
        this.filters = new ArrayList<GPUImageFilter>(filters);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
