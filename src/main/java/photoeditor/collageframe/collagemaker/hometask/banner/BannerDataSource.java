/*
 * Builds the home-screen banner list from magazine templates, stickers and online effects, and
 * falls back to one bundled asset banner. All work runs on one single-thread executor. The
 * constructor first queues a task that blocks until `update` has been called three times, so any
 * `loadBanners` work queued later waits for those calls. A load resets the lists, walks
 * `loadBannersStep` through its three sources, then swaps the collected items into `banners` and
 * tells the listener on the main thread. `activateBanners` later loads the payload of each
 * collected item.
 */
package photoeditor.collageframe.collagemaker.hometask.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectGroup;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import photoeditor.collageframe.collagemaker.utils.MainThreadUtils;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskDataSource;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;

public class BannerDataSource implements HomeTaskDataSource<HomeTaskItem> {

    /**
     * Holds the single asset banner built by the constructor; `banners` falls back to it whenever
     * a load finds nothing.
     */
    private List<HomeTaskItem> defaultBanners = new ArrayList<>();
    /**
     * Collects items from the current load in source order: magazines, then stickers, then
     * effects. Ranks are stored but never sorted here.
     */
    private List<HomeTaskItem> loadedBanners = new ArrayList<>();
    /**
     * The list to display: either the defaults or, after a load that found at least one item, a
     * copy of `loadedBanners`.
     */
    private List<HomeTaskItem> banners = new ArrayList<>();

    private final Executor executor;
    private int notifyCount = 0;

    /**
     * Seeds `banners` with the defaults so `getBanners` has something to show before any load
     * finishes.
     */
    protected BannerDataSource() {
        addDefaultBanner();
        banners.addAll(defaultBanners);

        // A single thread runs tasks in the order they are queued, so the blocking task below
        // holds back every later `loadBanners` task.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The wait must hold the executor's monitor, the same lock `update` takes before
                // calling `notify`.
                synchronized (executor) {
                    try {
                        Log.i("executor", "run: before notify.");
                        // This returns once `update` has been called three times, even when its
                        // `notify` came before this wait.
                        while (notifyCount < 3) {
                            executor.wait();
                        }
                        Log.i("executor", "run: after notify.");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.i("executor", "be notify? ");
        ++notifyCount;
        if (notifyCount >= 3) {
            // notify executor to execute next task.
            synchronized (executor) {
                Log.i("executor", "notify.");
                executor.notify();
            }
        }
    }

    /**
     * Only queues the work. Lists change on the executor thread, and the listener runs only if the
     * load found at least one item.
     */
    public void loadBanners(final Context context, final TaskDataListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i("executor", "run: init banners.");
                banners.clear();
                loadedBanners.clear();
                // show the default banners until loading finishes.
                banners.addAll(defaultBanners);
                loadBannersStep(context, listener, 0);
            }
        });
    }

    /**
     * Returns the field itself, not a copy, so callers see later changes.
     */
    public List<HomeTaskItem> getDefaultBanners() {
        return defaultBanners;
    }

    public List<HomeTaskItem> getLoadedBanners() {
        return loadedBanners;
    }

    public List<HomeTaskItem> getBanners() {
        return banners;
    }

    /**
     * Touches only items from loads, never the default asset banner.
     */
    public void activateBanners(Context context) {
        List<HomeTaskItem> items = getLoadedBanners();
        for (HomeTaskItem item: items) {
            item.loadPayload(context);
        }
    }

    protected void addDefaultBanner() {
        HomeTaskItem homeTaskItem = new HomeTaskItem();
        // The title carries the image location, as it does for loaded items.
        homeTaskItem.setTitle("file:///android_asset/home/banner.png");
        defaultBanners.add(homeTaskItem);
    }

    /**
     * Each source step collects its items and then calls the next step. Past step 2, the default
     * case publishes the result. Callers start at 0; starting higher skips the earlier sources.
     */
    protected void loadBannersStep(Context context, TaskDataListener listener, int step) {
        switch (step) {
            case 0:
                // load mags.
                List<MagazineTemplate> magAssets = MagazineResManager.getInstance().getMagAssets();
                for (MagazineTemplate magAsset : magAssets) {
                    // Only templates flagged for banners are used.
                    if (magAsset.isBannerEnabled()) {
                        HomeTaskItem homeTaskItem = new HomeTaskItem();
                        homeTaskItem.setExtra("EXTRA_MAG");
                        homeTaskItem.setRank(magAsset.getBannerRank());
                        homeTaskItem.setPayload(magAsset);
                        homeTaskItem.setTitle(magAsset.getBannerImage());
                        loadedBanners.add(homeTaskItem);
                    }
                }
                loadBannersStep(context, listener, step+1);
                break;
            case 1:
                StickerDownloader stickerDownloader = new StickerDownloader(context);
                List<Sticker> stickers = StickerManager.getInstance().getStickers();
                // Unlike the other sources, every sticker becomes a banner with no flag check.
                for (Sticker sticker : stickers) {
                    HomeTaskItem homeTaskItem = new HomeTaskItem();
                    homeTaskItem.setExtra("EXTRA_STICKER");
                    homeTaskItem.setRank(sticker.getBannerRank());
                    homeTaskItem.setPayload(sticker);
                    homeTaskItem.setTitle(stickerDownloader.getImagePath(sticker));
                    loadedBanners.add(homeTaskItem);
                }
                loadBannersStep(context, listener, step+1);
                break;
            case 2:
                OnlineEffectManager materialRepo = OnlineEffectManager.getInstance();
                Iterator groupItr = materialRepo.getGroups().iterator();
                while (groupItr.hasNext()) {
                    OnlineEffectGroup effectGroup = (OnlineEffectGroup) groupItr.next();
                    Iterator itr = effectGroup.getEffects().iterator();
                    while (itr.hasNext()) {
                        OnlineEffect effect = (OnlineEffect) itr.next();
                        // `TextUtils.equals` treats a null flag as no match, so such effects are
                        // skipped.
                        if (TextUtils.equals(effect.getBannerFlag(), "1")) {
                            HomeTaskItem artItem = new HomeTaskItem();
                            artItem.setExtra("EXTRA_EFFECT");
                            artItem.setRank(effect.getBannerRank());
                            artItem.setPayload(effect);
                            artItem.setTitle(effect.getImagePath());
                            loadedBanners.add(artItem);
                        }
                    }
                }
                loadBannersStep(context, listener, step+1);
                break;
            default:
                // When every source came back empty, `banners` keeps the defaults and the listener
                // is not called.
                if (loadedBanners.size() > 0) {
                    banners.clear();
                    banners.addAll(loadedBanners);
                    // Listeners run on the main thread while the lists were filled on the executor
                    // thread.
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataLoaded("banner");
                        }
                    });
                }
                break;
        }
    }

    public static class BannerDataSourceHolder {
        /**
         * Created when the holder class is first used; that construction also starts the executor
         * and its blocking task.
         */
        private static BannerDataSource instance = new BannerDataSource();

        public static BannerDataSource getInstance() {
            return instance;
        }
    }

}
