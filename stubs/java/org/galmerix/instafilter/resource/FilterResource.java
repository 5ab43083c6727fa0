// Stand-in for the maker's filter library resource: a resource item naming a GPU filter type.
package org.galmerix.instafilter.resource;

import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.resource.ResourceItem;

public class FilterResource extends ResourceItem {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;

    public GPUFilterType getFilterType() { return filterType; }
    public void setFilterType(GPUFilterType filterType) { this.filterType = filterType; }
}
