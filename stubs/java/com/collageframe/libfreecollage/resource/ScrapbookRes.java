// Stand-in for the maker's free-collage library scrapbook template: its icon file in the assets.
package com.collageframe.libfreecollage.resource;

import org.galmerix.lib.resource.ResourceItem;

public class ScrapbookRes extends ResourceItem {
    public ScrapbookRes(String iconFileName) { setName(iconFileName); setIconFileName(iconFileName); }
}
