// Stand-in for the maker's free-collage library application settings: the low-memory flag.
package com.collageframe.libfreecollage.Application;

public class CollageMakerGalmeRixApplication {
    public static boolean lowMemoryDevice;

    public static void setLowMemoryDevice(boolean low) { lowMemoryDevice = low; }
}
