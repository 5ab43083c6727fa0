// Stand-in for the maker's effect store model: one effect as listed in assets effect/effects.json;
// downloading copies its image into the app's storage (localPath).
package com.winflag.libfuncview.effect.onlinestore.model;

import java.io.File;
import java.io.Serializable;

public class OnlineEffect implements Serializable, Cloneable {
    public String uniqid, name, image, bannerFlag;
    public int bannerRank;
    /** Where the downloaded image goes, set by OnlineEffectManager.init. */
    public String localPath;

    public String getUniqid() { return uniqid; }
    public String getShowText() { return name; }
    public String getBannerFlag() { return bannerFlag; }
    public int getBannerRank() { return bannerRank; }
    /** URI of the effect's image in the bundled assets. */
    public String getImagePath() { return "file:///android_asset/" + image; }
    public String getLocalPath() { return localPath; }
    public boolean isDownloaded() { return localPath != null && new File(localPath).isFile(); }

    /** A copy placed where the manager was last initialised, with its current downloaded state. */
    public OnlineEffect reload() {
        OnlineEffect e = OnlineEffectManager.getInstance().findByUniqid(uniqid);
        try {
            OnlineEffect r = (OnlineEffect) clone();
            if (e != null) r.localPath = e.localPath;
            return r;
        } catch (CloneNotSupportedException x) {
            throw new IllegalStateException(x);
        }
    }
}
