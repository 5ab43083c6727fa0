// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.retro;

import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;

public class DelicateBrownFilter extends ToneCurveFilter {
}
