// Stand-in for the maker's magazine library template model: one template as listed in assets
// magazine/magazines.json; bundled (ASSERT) in its asset dir, or online and, once its files are
// downloaded into localDir, CACHE.
package com.baiwang.squaremaker.mag.resource.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import org.galmerix.lib.resource.ResourceItem;

public class MagazineTemplate extends ResourceItem implements Serializable, Cloneable {
    public String uniqid, location, dir;
    public boolean bannerEnabled;
    public int bannerRank;
    public List<String> files;
    /** Folder in the app's storage that a download fills, set by MagazineResManager and StickerFactory. */
    public String localDir;

    public String getUniqid() { return uniqid; }

    public LocationType getLocationType() {
        if ("ASSERT".equals(location)) return LocationType.ASSERT;
        if (localDir == null) return LocationType.ONLINE;
        for (String name : files) if (!new File(localDir, name).isFile()) return LocationType.ONLINE;
        return LocationType.CACHE;
    }

    /** Folder of the template's files, ending with "/": in the assets, or in storage once downloaded. */
    public String getAssetDir() { return getLocationType() == LocationType.CACHE ? localDir + "/" : dir; }

    public String getIconUrl() { return "file:///android_asset/" + dir + "thumbnail.post"; }
    public boolean isBannerEnabled() { return bannerEnabled; }
    public int getBannerRank() { return bannerRank; }
    public String getBannerImage() { return getIconUrl(); }
    public List<String> getFiles() { return files; }

    public MagazineTemplate copy() {
        try { return (MagazineTemplate) clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
