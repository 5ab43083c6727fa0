// Stand-in for the maker's free-collage library settings: the template the editor opens with.
package com.collageframe.libfreecollage.Application;

public class CollageSettings {
    public static int templateIndex;

    public static void setTemplateIndex(int index) { templateIndex = index; }
}
