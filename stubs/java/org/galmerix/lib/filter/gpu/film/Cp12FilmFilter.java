// Stand-in for the maker's GPU filter of this name: keeps what it is given; no shader, no drawing.
package org.galmerix.lib.filter.gpu.film;

import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;

public class Cp12FilmFilter extends ToneCurveFilter {
}
