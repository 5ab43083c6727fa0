// Stand-in for the maker's collage library editor settings: the low-memory flag.
package org.aurona.libcommoncollage.activity;

public class CollageActivityConfig {
    public static boolean lowMemoryDevice;
}
