// Stand-in for the maker's sticker library downloader: a group's images are copied through DownloadTask
// from the bundled assets into the app's storage; the bought flags live in preferences.
package com.collageframe.libstickercollage.stickervertical.store;

import android.content.Context;
import java.io.File;
import java.util.List;
import org.galmerix.lib.onlinestore.download.DownloadTask;

public class StickerDownloader {
    public interface StickerDownloadListener {
        void onProgress(int progress, int max);
        void onSuccess();
        void onFailure();
    }

    private final Context context;

    public StickerDownloader(Context context) { this.context = context.getApplicationContext(); }

    /** Folder of the group's downloaded images. */
    public File getDir(Sticker sticker) { return new File(context.getFilesDir(), "sticker/" + sticker.getUniqid()); }

    public boolean isDownloaded(Sticker sticker) {
        for (String name : sticker.getImages()) if (!new File(getDir(sticker), name).isFile()) return false;
        return true;
    }

    /** The group's preview image. */
    public String getImagePath(Sticker sticker) { return sticker == null ? null : sticker.getIcon(); }

    public boolean isBought(Context context, Sticker sticker) {
        return context.getSharedPreferences("sticker_store", 0).getBoolean(sticker.getUniqid(), false);
    }

    public void setBought(Context context, Sticker sticker, boolean bought) {
        context.getSharedPreferences("sticker_store", 0).edit().putBoolean(sticker.getUniqid(), bought).apply();
    }

    /** A copy of the sticker with its current downloaded state. */
    public Sticker reload(Sticker sticker) {
        if (sticker == null) return null;
        Sticker s = sticker.copy();
        s.downloaded = isDownloaded(sticker);
        return s;
    }

    /** A group with a price downloads only once bought. */
    public void download(Context context, Sticker sticker, StickerDownloadListener listener) {
        if (sticker.getPrice() > 0 && !isBought(context, sticker)) {
            listener.onFailure();
            return;
        }
        copyAssets(sticker.dir, sticker.getImages(), getDir(sticker), listener, 0);
    }

    /** Copies each file srcDir+name of the assets to destDir/name, one after another. */
    public static void copyAssets(final String srcDir, final List<String> names, final File destDir,
                                  final StickerDownloadListener listener, final int index) {
        if (index == names.size()) {
            listener.onSuccess();
            return;
        }
        DownloadTask task = new DownloadTask();
        task.setCallback(new DownloadTask.Callback() {
            @Override public void onStart() { }

            @Override public void onProgress(Integer... progress) {
                listener.onProgress(index * 100 + progress[0], names.size() * 100);
            }

            @Override public void onResult(Object result) {
                if (Boolean.TRUE.equals(result)) copyAssets(srcDir, names, destDir, listener, index + 1);
                else listener.onFailure();
            }
        });
        task.start("file:///android_asset/" + srcDir + names.get(index), new File(destDir, names.get(index)).getPath());
    }
}
