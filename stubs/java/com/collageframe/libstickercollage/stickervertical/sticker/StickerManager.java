// Stand-in for the maker's sticker library manager: loads the sticker groups of assets
// sticker/stickers.json off the main thread and then notifies its observers once.
package com.collageframe.libstickercollage.stickervertical.sticker;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.collageframe.libstickercollage.stickervertical.executor.ThreadPools;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Scanner;

public class StickerManager extends Observable {
    private static final StickerManager INSTANCE = new StickerManager();
    private volatile List<Sticker> stickers = new ArrayList<>();
    private boolean started;

    public static StickerManager getInstance() { return INSTANCE; }

    public synchronized void init(final Context context) {
        if (started) return;
        started = true;
        ThreadPools.Holder.getExecutor().execute(new Runnable() {
            @Override public void run() {
                try {
                    stickers = JSON.parseArray(readAsset(context, "sticker/stickers.json"), Sticker.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setChanged();
                notifyObservers();
            }
        });
    }

    public List<Sticker> getStickers() { return stickers; }

    public Sticker findByUniqid(String uniqid) {
        for (Sticker s : stickers) if (s.getUniqid().equals(uniqid)) return s;
        return null;
    }

    /** The whole text of an asset file. */
    public static String readAsset(Context context, String path) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(path); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }
}
