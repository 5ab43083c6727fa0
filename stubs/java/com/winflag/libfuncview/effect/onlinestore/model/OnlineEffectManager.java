// Stand-in for the maker's effect store manager: loads the effect groups of assets effect/effects.json
// off the main thread, each placed in the app's storage, then notifies its observers once.
package com.winflag.libfuncview.effect.onlinestore.model;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Scanner;

public class OnlineEffectManager extends Observable {
    private static final OnlineEffectManager INSTANCE = new OnlineEffectManager();
    private volatile List<OnlineEffectGroup> groups = new ArrayList<>();
    private boolean started;

    public static OnlineEffectManager getInstance() { return INSTANCE; }

    /** A later call (a new process start) only points the effects at that context's storage. */
    public synchronized void init(Context context) {
        final Context app = context.getApplicationContext();
        if (started) {
            place(groups, app.getFilesDir());
            return;
        }
        started = true;
        new Thread(new Runnable() {
            @Override public void run() {
                try (InputStream in = app.getAssets().open("effect/effects.json"); Scanner sc = new Scanner(in, "UTF-8")) {
                    List<OnlineEffectGroup> list = JSON.parseArray(sc.useDelimiter("\\A").next(), OnlineEffectGroup.class);
                    place(list, app.getFilesDir());
                    groups = list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setChanged();
                notifyObservers();
            }
        }).start();
    }

    private static void place(List<OnlineEffectGroup> list, File dir) {
        for (OnlineEffectGroup g : list) for (OnlineEffect e : g.effects) e.localPath = new File(dir, e.image).getPath();
    }

    public List<OnlineEffectGroup> getGroups() { return groups; }

    public OnlineEffect findByUniqid(String uniqid) {
        for (OnlineEffectGroup g : groups) for (OnlineEffect e : g.getEffects()) if (e.getUniqid().equals(uniqid)) return e;
        return null;
    }
}
