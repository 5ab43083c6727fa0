// Stand-in for the maker's sticker library group model: one sticker group as listed in
// assets sticker/stickers.json (files under its dir), with its download state from StickerDownloader.reload.
package com.collageframe.libstickercollage.stickervertical.store;

import java.io.Serializable;
import java.util.List;

public class Sticker implements Serializable, Cloneable {
    public String uniqid, name, dir, icon;
    public int price, bannerRank;
    public List<String> images;
    public boolean downloaded;

    public String getUniqid() { return uniqid; }
    public String getName() { return name; }
    /** URI of the group's icon in the bundled assets. */
    public String getIcon() { return "file:///android_asset/" + dir + icon; }
    /** Price in coins; 0 is free. */
    public int getPrice() { return price; }
    public int getBannerRank() { return bannerRank; }
    public List<String> getImages() { return images; }
    public boolean isDownloaded() { return downloaded; }

    Sticker copy() {
        try { return (Sticker) clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
