/*
 * Singleton holding the PIP template list parsed from assets/pip/pip.json. getItems parses the
 * file once, under the instance lock and with the application context, and then returns the cached
 * list. loadItems passes that list to the current listener on the calling thread. If reading or
 * parsing fails, the stack trace is printed and the items parsed before the failure are kept. That
 * partial or empty list stays cached.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.galmerix.lib.resource.ResourceItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import photoeditor.collageframe.collagemaker.application.CollageMakerApplication;

/**
 * The PIP templates, read from assets/pip/pip.json on first use, so getItems answers at once.
 */
public class PipRepository {
    public interface PipListener {
        void onItemsLoaded(List<PipItem> pipItems);
    }

    private static PipRepository instance;
    private List<PipItem> items;
    private PipListener listener;

    /**
     * The method is synchronized so that two threads cannot create two instances.
     */
    public static synchronized PipRepository getInstance() {
        if (instance == null) {
            instance = new PipRepository();
        }
        return instance;
    }

    public void setListener(PipListener listener) {
        this.listener = listener;
    }

    public synchronized List<PipItem> getItems() {
        if (items == null) {
            // The application context is used, so the result does not depend on which screen asked
            // first.
            items = read(CollageMakerApplication.getAppContext());
        }
        return items;
    }

    /** Hands the list, read on first use, to the listener. */
    public void loadItems(Context context) {
        if (listener != null) {
            listener.onItemsLoaded(getItems());
        }
    }

    /** Drops the listener; the items stay for the next screen and the home list. */
    public void release() {
        listener = null;
    }

    private static List<PipItem> read(Context context) {
        List<PipItem> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("pip/pip.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The whole file is collected before decoding as UTF-8, so multi-byte characters are
            // never split across buffer reads.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = JSON.parseArray(out.toString("UTF-8"));
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A missing x, y, w or h reads as 0. type must name a LocationType constant
                // exactly; otherwise valueOf throws and parsing stops at this entry.
                list.add(new PipItem(o.getString("name"), o.getString("thumb"), o.getString("post"),
                        o.getString("pre"), ResourceItem.LocationType.valueOf(o.getString("type")),
                        o.getFloatValue("x"), o.getFloatValue("y"), o.getFloatValue("w"), o.getFloatValue("h")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
