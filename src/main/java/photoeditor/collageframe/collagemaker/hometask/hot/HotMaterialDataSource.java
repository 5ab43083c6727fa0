/*
 * Builds the home "hot materials" groups: two local groups (scrapbook and PIP) plus remote groups
 * parsed from a JSON response that is cached on disk and refreshed at most every 24 hours. It uses
 * the same executor gate as the banner source: a blocking task queued in the constructor holds
 * loads back until `update` has been called three times. Each load builds fresh lists on the
 * executor thread, adds local groups, fetches and parses the remote ones, merges them into the
 * display order, then publishes the lists through volatile fields and notifies the listener on the
 * main thread.
 */
package photoeditor.collageframe.collagemaker.hometask.hot;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libfreecollage.data.resource.manager.ScrapbookManager;
import com.collageframe.libfreecollage.resource.ScrapbookRes;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

import photoeditor.collageframe.collagemaker.activity.pip.PipItem;
import photoeditor.collageframe.collagemaker.activity.pip.PipRepository;
import photoeditor.collageframe.collagemaker.utils.MainThreadUtils;
import photoeditor.collageframe.collagemaker.utils.NotificationGate;
import photoeditor.collageframe.collagemaker.utils.StorageUtils;
import photoeditor.collageframe.collagemaker.utils.TimestampPrefs;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskDataSource;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;

public class HotMaterialDataSource implements HomeTaskDataSource<HotMaterialGroup> {

    /**
     * These three are rebuilt by each load on the executor thread and are read elsewhere only
     * through the published copies below.
     */
    private List<HotMaterialGroup> localItems = new ArrayList<>();
    private List<HotMaterialGroup> remoteItems = new ArrayList<>();
    private List<HotMaterialGroup> displayItems = new ArrayList<>();
    // The lists of the last finished load, which the main thread reads while the next one runs.
    private volatile List<HotMaterialGroup> loadedDisplayItems = displayItems;
    /**
     * `volatile` makes the reference assigned at the end of a load visible to the main thread.
     * Until the first load finishes, both point at the empty lists above.
     */
    private volatile List<HotMaterialGroup> loadedRemoteItems = remoteItems;

    private final Executor executor;
    /**
     * One comparator serves both the group sort and the item sort within each group.
     */
    private final TaskComparator comparator;
    private int notifyCount = 0;

    protected HotMaterialDataSource() {
        // Adds nothing, since `localItems` is still empty here.
        displayItems.addAll(localItems);

        executor = Executors.newSingleThreadExecutor();
        comparator = new TaskComparator();
        // Same gate as the banner source: this task occupies the only thread until the third
        // `update`.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (executor) {
                    try {
                        Log.i("Executor", "run: before notify.");
                        while (notifyCount < 3) {
                            executor.wait();
                        }
                        Log.i("Executor", "run: after notify.");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.i("Executor", "be notify? ");
        ++notifyCount;
        if (notifyCount >= 3) {
            // notify executor to execute next task.
            synchronized (executor) {
                Log.i("Executor", "notify.");
                executor.notify();
            }
        }
    }

    /**
     * Errors in the remote part are caught inside `fetchRemoteMaterials`, so the listener still
     * runs and the local groups are still published.
     */
    public void loadHotMaterials(final Context context, @Nullable final TaskDataListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i("Executor", "run: init hot materials.");
                // Three new lists keep repeated loads from duplicating groups, and leave the list a
                // screen is still showing untouched.
                displayItems = new ArrayList<>();
                remoteItems = new ArrayList<>();
                localItems = new ArrayList<>();
                buildItems(context);
                fetchRemoteMaterials(context);
                // Published only after building is complete, so readers never see a half-built
                // list.
                loadedDisplayItems = displayItems;
                loadedRemoteItems = remoteItems;
                MainThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDataLoaded("hot");
                        }
                    }
                });
            }
        });
    }

    /**
     * Leaves `displayItems` as [Scrapbook, PIP]; the remote merge relies on this order and size.
     */
    protected void buildItems(Context context) {
        // add scrapbook group.
        addScrapbookGroup(context);
        // add PIP group.
        addPipGroup();
        // show local groups first.
        displayItems.addAll(localItems);
    }

    private void addScrapbookGroup(Context context) {
        HotMaterialGroup group = new HotMaterialGroup();
        group.setTitle("Scrapbook");
        group.setActionType("scrapbook");

        ScrapbookManager scrapbookRepo = new ScrapbookManager(context, 14);
        scrapbookRepo.load();
        HashMap<ScrapbookRes, Integer> map = scrapbookRepo.getResIndexMap();
        // `HashMap` key order is unspecified, so insertion order varies. Each item's rank comes
        // from the map value instead.
        for (ScrapbookRes item: map.keySet()) {
            HomeTaskItem homeTaskItem = new HomeTaskItem();
            homeTaskItem.setSource("");
            homeTaskItem.setDownloaded(true);
            homeTaskItem.setPayload(item);
            homeTaskItem.setTitle("file:///android_asset/" + item.getIconFileName());
            homeTaskItem.setRank(map.get(item));
            homeTaskItem.setExtra("EXTRA_SCRAPBOOK");
            group.addItem(homeTaskItem);
        }
        localItems.add(group);
    }

    private void addPipGroup() {
        HotMaterialGroup group = new HotMaterialGroup();
        group.setTitle("PIP");
        group.setActionType("pip");

        List pipItems = PipRepository.getInstance().getItems();
        // Starts at index 1, so the repository's first item never appears. Rank is the index, so
        // the first added item has rank 1.
        for (int i = 1; i < pipItems.size(); ++i) {
            HomeTaskItem pipTask = new HomeTaskItem();
            pipTask.setSource(((PipItem)pipItems.get(i)).getName());
            pipTask.setDownloaded(true);
            pipTask.setPayload(pipItems.get(i));
            pipTask.setTitle("file:///android_asset/" + ((PipItem)pipItems.get(i)).getThumbPath());
            pipTask.setRank(i);
            pipTask.setExtra("EXTRA_PIP");
            group.addItem(pipTask);
        }
        localItems.add(group);
    }

    /**
     * Downloads only when the 24-hour interval has passed or no cache exists, and only if the
     * network is available. Otherwise it reads the existing cache. With no cache and no network,
     * opening the file throws, the catch swallows it, and no remote groups are added.
     */
    protected void fetchRemoteMaterials(Context context) {
        Response response = null;
        File cachedFile = new File(StorageUtils.getPackageStorageDir(context, "home"), "hot_materials.json");
        File partFile = new File(cachedFile.getPath() + ".part");
        Reader reader = null;
        Writer fileWriter = null;

        try {
            if ((TimestampPrefs.isIntervalElapsed(context, "HotMaterials", "24hour") || !cachedFile.exists())
                    && NotificationGate.isNetworkAvailable(context)) {
                response = NotificationGate.request("https://s1.materials.example/Material_library/public/V1/PhotoCollageFrame/getHomeWaterfall?statue=2");
                if (response != null && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        reader = responseBody.charStream();
                        char[] buffer = new char[2048];
                        // Downloads to the `.part` file first, so an interrupted copy never
                        // overwrites the existing cache.
                        fileWriter = new FileWriter(partFile);
                        int read = 0;
                        while((read = reader.read(buffer)) != -1) {
                            fileWriter.write(buffer, 0, read);
                        }
                        // The copy replaces the cache only once it is complete and flushed, before it
                        // is read back. The timestamp is saved only after a full copy.
                        fileWriter.flush();
                        partFile.renameTo(cachedFile);
                        // update timestamp for cache.
                        TimestampPrefs.saveCurrentTime(context, "HotMaterials", "24hour");
                    }
                }
            }
            // Closes the network reader before `reader` is reassigned, because `finally` can close
            // only the last reader.
            if (reader != null) {
                reader.close();
            }
            // The cache is read back whether it was just written or already existed.
            reader = new FileReader(cachedFile);
            parseRemoteMaterials(context, reader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whatever was opened, in every outcome.
            if (response != null) {
                response.close();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins lines without separators, which leaves JSON structure intact. A status other than 1,
     * or a null bean, throws; `fetchRemoteMaterials` catches it and the display keeps only local
     * groups.
     */
    private void parseRemoteMaterials(Context context, Reader reader) {
        StringBuilder strBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                strBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        HotBean hotMaterialsBean = JSON.parseObject(strBuilder.toString(), HotBean.class);
        // build items from bean.
        if (hotMaterialsBean != null && hotMaterialsBean.getStatus() == 1) {
            List<HotBean.DataBean> dataBeans = hotMaterialsBean.getData();
            // mag lib
            StickerFactory magLibrary = new StickerFactory(context);
            // sticker lib
            StickerDownloader localStickerLibrary = new StickerDownloader(context);
            // Picks the title by locale. For example, zh with CN gives `title_zh_cn`, zh with TW
            // or any other country gives `title_zh_tw`, and any other language gives `title_en`.
            String country = context.getResources().getConfiguration().locale.getCountry();
            String language = context.getResources().getConfiguration().locale.getLanguage();
            for (HotBean.DataBean bean : dataBeans) {
                HotMaterialGroup group = new HotMaterialGroup();
                group.setIcon(bean.getIcon());
                group.setHighlighted(true);
                // A non-numeric `sort_num` throws `NumberFormatException`, which ends parsing.
                // Groups already added to `remoteItems` stay, but none reach `displayItems`.
                group.setSortNum(Integer.parseInt(bean.getSort_num()));
                if (TextUtils.equals("zh", language)) {
                    if ("CN".equals(country)) {
                        group.setTitle(bean.getTitle_zh_cn());
                    } else {
                        group.setTitle(bean.getTitle_zh_tw());
                    }
                } else {
                    group.setTitle(bean.getTitle_en());
                }
                group.setActionType(bean.getAction_type());

                List<HotBean.DataBean.MaterialBean> materials = bean.getMaterial();
                if (materials != null && materials.size() > 0) {
                    for (HotBean.DataBean.MaterialBean materialBean : materials) {
                        HomeTaskItem item = new HomeTaskItem();
                        item.setSource(materialBean.getName());
                        item.setRank(Integer.parseInt(materialBean.getSort_num()));
                        // The payload is looked up by uniqid. An unknown uniqid leaves a null
                        // payload, which a tap reports as Data Error.
                        if (TextUtils.equals(materialBean.getType(), "magazine")) {
                            item.setExtra("EXTRA_MAG");
                            MagazineTemplate mag = MagazineResManager.getInstance()
                                    .findByUniqid(materialBean.getUniqid());
                            item.setPayload(mag);
                            item.setTitle(magLibrary.getImagePath((MagazineTemplate)item.getPayload()));
                        } else if (TextUtils.equals(materialBean.getType(), "sticker")) {
                            item.setExtra("EXTRA_STICKER");
                            Sticker sticker = StickerManager.getInstance().findByUniqid(materialBean.getUniqid());
                            item.setPayload(sticker);
                            item.setTitle(localStickerLibrary.getImagePath((Sticker)item.getPayload()));
                        } else if (TextUtils.equals(materialBean.getType(), "filter")) {
                            item.setExtra("EXTRA_EFFECT");
                            OnlineEffect effectFilter = OnlineEffectManager.getInstance().findByUniqid(materialBean.getUniqid());
                            item.setPayload(effectFilter);
                            if (effectFilter != null) {
                                item.setTitle(((OnlineEffect)item.getPayload()).getImagePath());
                            }
                        }
                        // Every branch's title is replaced here by `small_img`, whatever the type.
                        item.setTitle(materialBean.getSmall_img());
                        item.checkSupport(context, materialBean.getMin_version(), materialBean.getMax_version());
                        group.addItem(item);
                    }
                    // sort items
                    Collections.sort(group.getItems(), comparator);
                }

                remoteItems.add(group);
            }

            Collections.sort(remoteItems, comparator);
            // Example with remote groups sorted as [R0, R1, R2, R3]: inserting at 1 gives [S, R0,
            // P], at 2 gives [S, R0, R1, P], and appending at 4 gives [S, R0, R1, P, R2, R3].
            // Index 4 is valid because two inserts into at least two groups leave at least four.
            if (displayItems.size() > 1 && remoteItems.size() > 2) {
                // add first
                displayItems.add(1, remoteItems.get(0));
                // add second
                displayItems.add(2, remoteItems.get(1));
                // add following
                displayItems.addAll(4, remoteItems.subList(2, remoteItems.size()));
            } else {
                // With fewer than three remote groups, all remote groups go before the local ones,
                // for example [R0, R1, S, P].
                displayItems.addAll(0, remoteItems);
            }
        } else {
            throw new IllegalStateException("Request failed.");
        }
    }

    /**
     * Returns the list from the last finished load, even while a new one is running.
     */
    public List<HotMaterialGroup> getDisplayItems() {
        return loadedDisplayItems;
    }

    /**
     * Loads payloads only for remote groups from the last finished load; the local scrapbook and
     * PIP items are not touched.
     */
    public void activateRemoteItems(Context context) {
        Iterator<HotMaterialGroup> itr = loadedRemoteItems.iterator();
        while (itr.hasNext()) {
            HotMaterialGroup group = itr.next();
            List<HomeTaskItem> items = group.getItems();
            Iterator<HomeTaskItem> taskItr = items.iterator();
            while (taskItr.hasNext()) {
                HomeTaskItem item = taskItr.next();
                item.loadPayload(context);
            }
        }
    }

    public static class HotMaterialDataSourceHolder {
        private static HotMaterialDataSource instance = new HotMaterialDataSource();

        public static HotMaterialDataSource getInstance() {
            return instance;
        }
    }

}
