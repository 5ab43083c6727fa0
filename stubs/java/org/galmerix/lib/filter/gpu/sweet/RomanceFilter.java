// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.sweet;

import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;

public class RomanceFilter extends ToneCurveFilter {
}
