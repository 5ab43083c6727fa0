// Stand-in for the maker's magazine library file helper: downloads an online template's files through
// DownloadTask from the bundled assets into the app's storage and tells a template's current state.
package com.collageframe.libstickercollage.stickervertical.mag.manager;

import android.content.Context;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import java.io.File;
import org.galmerix.lib.resource.ResourceItem.LocationType;

public class StickerFactory {
    private final Context context;

    public StickerFactory(Context context) { this.context = context.getApplicationContext(); }

    public File getDir(MagazineTemplate t) { return new File(context.getFilesDir(), "magazine/" + t.getUniqid()); }

    /** A bundled template is always there; an online one once all its files are in storage. */
    public boolean isDownloaded(MagazineTemplate t) { return reload(t).getLocationType() != LocationType.ONLINE; }

    /** A copy of the template placed in this app's storage: a downloaded online template is CACHE. */
    public MagazineTemplate reload(MagazineTemplate t) {
        if (t == null) return null;
        MagazineTemplate r = t.copy();
        r.localDir = getDir(t).getPath();
        return r;
    }

    public String getImagePath(MagazineTemplate t) { return t == null ? null : t.getIconUrl(); }

    public void download(MagazineTemplate t, StickerDownloader.StickerDownloadListener listener) {
        StickerDownloader.copyAssets(t.dir, t.getFiles(), getDir(t), listener, 0);
    }
}
