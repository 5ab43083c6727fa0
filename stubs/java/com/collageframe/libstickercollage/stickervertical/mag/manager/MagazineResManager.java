// Stand-in for the maker's magazine library manager: loads the templates of assets
// magazine/magazines.json off the main thread, notifies its observers once, and hands out the list.
package com.collageframe.libstickercollage.stickervertical.mag.manager;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.executor.TaskExecutors;
import com.collageframe.libstickercollage.stickervertical.executor.ThreadPools;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class MagazineResManager extends Observable {
    public interface OnMagListLoadedListener {
        void onLoaded(List<MagazineTemplate> list);
    }

    private static final MagazineResManager INSTANCE = new MagazineResManager();
    private volatile List<MagazineTemplate> templates = new ArrayList<>();
    private volatile Context context;

    public static MagazineResManager getInstance() { return INSTANCE; }

    /** A later call (a new process start) only places the templates in that context's storage. */
    public synchronized void init(Context context) {
        boolean started = this.context != null;
        this.context = context.getApplicationContext();
        if (started) {
            place();
            return;
        }
        ThreadPools.Holder.getExecutor().execute(new Runnable() {
            @Override public void run() {
                load();
                setChanged();
                notifyObservers();
            }
        });
    }

    private synchronized void load() {
        if (!templates.isEmpty()) return;
        try {
            templates = JSON.parseArray(StickerManager.readAsset(context, "magazine/magazines.json"), MagazineTemplate.class);
            place();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void place() {
        StickerFactory factory = new StickerFactory(context);
        for (MagazineTemplate t : templates) t.localDir = factory.getDir(t).getPath();
    }

    /** Loads if needed, then hands the templates to the listener on the main thread. */
    public void loadMagList(final OnMagListLoadedListener listener) {
        ThreadPools.Holder.getExecutor().execute(new Runnable() {
            @Override public void run() {
                final List<MagazineTemplate> list = new ArrayList<>();
                if (context != null) {
                    load();
                    list.addAll(templates);
                }
                TaskExecutors.MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override public void run() { listener.onLoaded(list); }
                });
            }
        });
    }

    public List<MagazineTemplate> getMagAssets() { return templates; }

    public MagazineTemplate findByUniqid(String uniqid) {
        for (MagazineTemplate t : templates) if (t.getUniqid().equals(uniqid)) return t;
        return null;
    }
}
