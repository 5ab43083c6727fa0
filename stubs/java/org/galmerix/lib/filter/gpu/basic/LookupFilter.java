// Stand-in for the maker's colour lookup filter: keeps its table of 256 output colours.
package org.galmerix.lib.filter.gpu.basic;

import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

public class LookupFilter extends GPUImageFilter {
    private int[] table;

    /** Entry i holds, as 0xRRGGBB, the red, green and blue outputs for input level i of each channel. */
    public void setTable(int[] table) {
        this.table = table;
    }

    public int[] getTable() {
        return table;
    }
}
