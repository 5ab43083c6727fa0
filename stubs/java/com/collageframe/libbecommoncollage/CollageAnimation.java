// Stand-in for the maker's common collage library animation constants: the duration its slides use.
package com.collageframe.libbecommoncollage;

public class CollageAnimation {
    public static final long DURATION = 300;
}
