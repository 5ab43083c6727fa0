// Stand-in for the maker's free-collage library editor state: the chosen template.
package com.collageframe.libfreecollage.activity;

public class CollageActivityState {
    public static int templateIndex;
}
