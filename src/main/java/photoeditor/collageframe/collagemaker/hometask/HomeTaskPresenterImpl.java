/*
 * Turns home screen clicks into activity launches. Each launch is started for result with request
 * code 1, and handleActivityResult interprets what comes back. onStart asks both data sources to
 * load with this presenter as listener, and onDataLoaded then pushes each finished list to the
 * view. routeTask serves banner items and button presses, while openTask serves launches by name
 * without ads or counters. pendingTask links a launch to its result: after a download screen
 * returns, the same item is reloaded and routed again. Nearly every path first checks that a view
 * is attached, because getView() supplies the Context.
 */
package photoeditor.collageframe.collagemaker.hometask;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libfreecollage.Application.CollageSettings;
import com.collageframe.libfreecollage.activity.CollageActivityState;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;

import java.util.List;

import photoeditor.collageframe.collagemaker.activity.HomeSettingActivity;
import photoeditor.collageframe.collagemaker.activity.MaterialLibraryActivitySub;
import photoeditor.collageframe.collagemaker.activity.OLSEffectActivitySub;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.activity.StickerMaterialDetailSubActivity;
import photoeditor.collageframe.collagemaker.activity.common.MyPhotoSelectActivity;
import photoeditor.collageframe.collagemaker.activity.theme.ThemeActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.CollageFrequencyStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.MagazineFrequencyStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.PipFrequencyStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ScrapbookFrequencyStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.SingleFrequencyStrategy;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskContract.HomeTask;
import photoeditor.collageframe.collagemaker.hometask.banner.BannerDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialDataSource;
import photoeditor.collageframe.collagemaker.material.dialog.UpdateDialog;
import photoeditor.collageframe.collagemaker.material.ui.MagMaterialLib;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

/**
 * Home presenter. Plain button presses bump a counter and request a full-screen ad before
 * launching. Banner items launch at once. Both data sources call back through onDataLoaded.
 */
public class HomeTaskPresenterImpl extends HomeTaskContract.HomeTaskPresenter implements HomeTaskDataSource.TaskDataListener {

    /**
     * Assigned only by routeTask and openTask, and the assignment happens even when the view is
     * detached or the item is null. handleActivityResult reads it to reload and reopen an item
     * after a result arrives.
     */
    private HomeTaskItem pendingTask;

    private final BannerDataSource bannerModel;
    private final HotMaterialDataSource hotModel;

    /**
     * Both sources are required; every load, refresh and click path dereferences them without a
     * null check.
     */
    public HomeTaskPresenterImpl(BannerDataSource bannerModel, HotMaterialDataSource hotModel) {
        this.bannerModel = bannerModel;
        this.hotModel = hotModel;
    }

    @Override
    public void onStart() {
        // Does nothing unless a view is attached, so attach the view before calling this. Both
        // loads pass this presenter as TaskDataListener, so their results arrive later in
        // onDataLoaded, not here.
        if (isViewAttached()) {
            bannerModel.loadBanners(getView().getContext(), this);
            hotModel.loadHotMaterials(getView().getContext(), this);
        }
    }

    @Override
    public List<HomeTaskItem> getTasks() {
        // Returns the source's default banners, not the loaded list that onDataLoaded shows.
        return bannerModel.getDefaultBanners();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onTaskClick(String task) {
        // Routes with no item, which takes the button paths; most of these count the press and
        // wait for an ad callback.
        routeTask(task, null);
    }

    @Override
    public void onTaskClickByName(@HomeTask String task) {
        // openTask never requests an ad or bumps a counter, unlike onTaskClick.
        openTask(task, null);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks are ignored unless at least two banners exist and the position is in range. For
        // example, with one banner position 0 does nothing; with three banners position 2 selects
        // the third.
        if (bannerModel.getBanners().size() >= 2 && position >= 0 && position < bannerModel.getBanners().size()) {
            onTaskSelected(bannerModel.getBanners().get(position));
        }
    }

    @Override
    public void onTaskSelected(HomeTaskItem item) {
        if (!isViewAttached()) {
            return;
        }

        // Guard order: a detached view returns silently, a null payload shows a toast, and an item
        // that checkSupport marked unsupported shows the update dialog. Only an item that passes
        // all three is routed.
        if (item.getPayload() == null) {
            Toast.makeText(getView().getContext(), "Data Error", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!item.isSupported()) {
            UpdateDialog.show(getView().getContext());
            return;
        }

        // An extra that resolveTaskType does not know gives a null task. A null task matches no
        // named branch in routeTask and falls to its final branch, which picks the screen from the
        // item itself.
        routeTask(resolveTaskType(item.getExtra()), item);
    }

    private void skipAd() {
    }

    /**
     * The view's Context must be an Activity or the cast throws ClassCastException. Request code 1
     * is what handleActivityResult checks. getView() is not null-checked here, so callers check
     * first.
     */
    private void launchTask(@HomeTask final String category, Intent intent) {
        intent.putExtra("EXTRA_TASK", category);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) getView().getContext()).startActivityForResult(intent, 1);
    }

    public void routeTask(@HomeTask String task, HomeTaskItem item) {
        pendingTask = item;
        if (!isViewAttached()) {
            return;
        }

        // An "ad" task starts no activity; pendingTask has still been recorded above.
        if (TextUtils.equals(task, "ad")) {
            skipAd();
            return;
        }

        final Intent intent = new Intent();
        if (TextUtils.equals(task, "sticker")) {// sticker
            intent.setClass(getView().getContext(), MaterialLibraryActivitySub.class);
            // The picked sticker comes back through handleActivityResult under result code 1638
            // and the "for_result" extra.
            intent.putExtra("for_result", true);
            launchTask(task, intent);

        } else if (TextUtils.equals(task, "filter")) {// effect
            intent.setClass(getView().getContext(), OLSEffectActivitySub.class);
            // The picked effect comes back through handleActivityResult under result code 113.
            intent.putExtra("effect_home_more", "true");
            launchTask(task, intent);
        } else if (TextUtils.equals(task, "template")) {// magazine
            if (item != null) {
                // The payload must be a MagazineTemplate or the cast throws. A downloaded template
                // opens ThemeActivity at once; otherwise the download screen opens, and its result
                // re-routes the item through pendingTask.
                intent.putExtra("magres", (MagazineTemplate) item.getPayload());
                if (item.isDownloaded()) {
                    intent.setClass(getView().getContext(), ThemeActivity.class);
                } else {
                    intent.putExtra("theme_activity", false);
                    pendingTask = item;
                    intent.setClass(getView().getContext(), DownloadActivity.class);
                }
                launchTask(task, intent);
            } else {
                // Closed and failed ads both open the same screen, so the ad outcome never blocks
                // navigation. The null check covers a callback that arrives after the view has
                // detached. The Intent is captured final and completed inside the callback.
                AdController.AdListener listener = new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (getView() != null) {
                            intent.setClass(getView().getContext(), MagMaterialLib.class);
                            HomeTaskPresenterImpl.this.launchTask(task, intent);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        if (getView() != null) {
                            intent.setClass(getView().getContext(), MagMaterialLib.class);
                            HomeTaskPresenterImpl.this.launchTask(task, intent);
                        }
                    }
                };

                // The counter is bumped before the ad request, so a press is counted even if the
                // view detaches before the launch.
                HomeButtonStats.incrementMagazineCount(getView().getContext());
                AdController.getInstance(getView().getContext()).requestAd(getView().getContext(), "full_magazine", new MagazineFrequencyStrategy(getView().getContext()), listener);
            }
        } else if (TextUtils.equals(task, "pip")) {// pip
            if (item != null) {
                intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                // Function 5 with the item's rank as "pip_index" launches at once. The button path
                // below sends function 5 without any pip_index.
                intent.putExtra("function", 5);
                intent.putExtra("pip_index", item.getRank());
                launchTask(task, intent);
            } else {
                AdController.AdListener listener = new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (getView() != null) {
                            intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                            intent.putExtra("function", 5);
                            HomeTaskPresenterImpl.this.launchTask(task, intent);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        if (getView() != null) {
                            intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                            intent.putExtra("function", 5);
                            HomeTaskPresenterImpl.this.launchTask(task, intent);
                        }
                    }
                };

                HomeButtonStats.incrementPipCount(getView().getContext());
                AdController.getInstance(getView().getContext()).requestAd(getView().getContext(), "full_pip", new PipFrequencyStrategy(getView().getContext()), listener);
            }
        } else if (isMultiPhotoTask(task)) {
            AdController.AdListener listener = new AdController.AdListener() {
                @Override
                public void onAdClosed() {
                    if (getView() != null) {
                        intent.setClass(getView().getContext(), MyPhotoSelectActivity.class);
                        HomeTaskPresenterImpl.this.launchTask(task, intent);
                    }
                }

                @Override
                public void onAdFailed() {
                    if (getView() != null) {
                        intent.setClass(getView().getContext(), MyPhotoSelectActivity.class);
                        HomeTaskPresenterImpl.this.launchTask(task, intent);
                    }
                }
            };

            if (TextUtils.equals(task, "collage")) {// collage
                HomeButtonStats.incrementCollageCount(getView().getContext());
                AdController.getInstance(getView().getContext()).requestAd(getView().getContext(), "full_collage", new CollageFrequencyStrategy(getView().getContext()), listener);

            } else if (TextUtils.equals(task, "scrapbook")) {// scrapbook
                // A button press resets the template index to 0 in both CollageSettings and
                // CollageActivityState before requesting the ad. A scrapbook item instead sets
                // both to its rank and launches at once with "from" set to "home". Example: rank 3
                // selects template index 3.
                if (item == null) {
                    CollageSettings.setTemplateIndex(0);
                    CollageActivityState.templateIndex = 0;
                    HomeButtonStats.incrementScrapbookCount(getView().getContext());
                    AdController.getInstance(getView().getContext()).requestAd(getView().getContext(), "full_scrapbook", new ScrapbookFrequencyStrategy(getView().getContext()), listener);

                } else {
                    CollageSettings.setTemplateIndex(item.getRank());
                    CollageActivityState.templateIndex = item.getRank();
                    intent.putExtra("from", "home");
                    intent.setClass(getView().getContext(), MyPhotoSelectActivity.class);
                    launchTask(task, intent);
                }
            }
        } else {
            // An item not yet downloaded opens its detail screen, and pendingTask lets the result
            // reopen it. Any extra other than EXTRA_STICKER is cast to OnlineEffect.
            if (item != null && !item.isDownloaded()) {//unDownload
                pendingTask = item;
                if (TextUtils.equals(item.getExtra(), "EXTRA_STICKER")) {
                    intent.setClass(getView().getContext(), StickerMaterialDetailSubActivity.class);
                    intent.putExtra("sticker", (Sticker) item.getPayload());

                } else {
                    intent.setClass(getView().getContext(), OLSEffectActivitySub.class);
                    intent.putExtra("effect_home_select", (OnlineEffect) item.getPayload());
                }
                launchTask(task, intent);

            } else {
                // Reached by "setting" with no item or with a downloaded item.
                if (TextUtils.equals(task, "setting")) {// setting
                    intent.setClass(getView().getContext(), HomeSettingActivity.class);
                    launchTask(task, intent);
                } else {//Single
                    // Every task name not matched above, including null and "single", ends here.
                    // The class is set before any listener is built, so the callbacks below only
                    // launch. An item with any extra other than sticker or effect launches without
                    // a payload extra.
                    intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                    if (item != null) {
                        if (TextUtils.equals(item.getExtra(), "EXTRA_STICKER")) {
                            intent.putExtra("sticker_home", (Sticker) item.getPayload());
                        } else if (TextUtils.equals(item.getExtra(), "EXTRA_EFFECT")) {
                            intent.putExtra("effect_home_select", (OnlineEffect) item.getPayload());
                        }
                        launchTask(task, intent);

                    } else {
                        AdController.AdListener listener = new AdController.AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (getView() != null) {
                                    HomeTaskPresenterImpl.this.launchTask(task, intent);
                                }
                            }

                            @Override
                            public void onAdFailed() {
                                if (getView() != null) {
                                    HomeTaskPresenterImpl.this.launchTask(task, intent);
                                }
                            }
                        };

                        // Same pattern as the other buttons: count the press, then launch only
                        // from the ad callback.
                        HomeButtonStats.incrementSingleCount(getView().getContext());
                        AdController.getInstance(getView().getContext()).requestAd(getView().getContext(), "full_single", new SingleFrequencyStrategy(getView().getContext()), listener);

                    }
                }
            }
        }
    }

    @Override
    public void openTask(@HomeTask String task, HomeTaskItem item) {
        // Mirrors the start of routeTask: pendingTask is recorded before the attach check, and
        // "ad" does nothing.
        pendingTask = item;
        if (!isViewAttached()) {
            return;
        }

        if (TextUtils.equals(task, "ad")) {
            skipAd();
            return;
        }

        final Intent intent = new Intent();
        if (TextUtils.equals(task, "sticker")) {//sticker
            intent.setClass(getView().getContext(), MaterialLibraryActivitySub.class);
            intent.putExtra("for_result", true);
            launchTask(task, intent);
        } else if (TextUtils.equals(task, "scrapbook")) {
            // The template index is always reset to 0 here, because openTask has no item rank to
            // use.
            CollageSettings.setTemplateIndex(0);
            CollageActivityState.templateIndex = 0;
            intent.setClass(getView().getContext(), MyPhotoSelectActivity.class);
            launchTask(task, intent);

        } else if (TextUtils.equals(task, "coin")) {
            // The item's source chooses the "from" extra: "coin_oab" sends "home_oab" and
            // "coin_sticker" sends "oab_sticker". Any other source, or no item, sends no "from" at
            // all.
            if (item != null && !TextUtils.isEmpty(item.getSource())) {
                String source = item.getSource();
                if (TextUtils.equals(source, "coin_oab")) {
                    intent.putExtra("from", "home_oab");
                } else if (TextUtils.equals(source, "coin_sticker")) {
                    intent.putExtra("from", "oab_sticker");
                }
            }
            intent.setClass(getView().getContext(), SMakerCoinsAct.class);
            launchTask(task, intent);
        } else {//Single
            // Every other name, null included, opens the single photo selector.
            intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
            launchTask(task, intent);
        }
    }

    //category extra to type
    public static String resolveTaskType(String extra) {
        // Effect and sticker extras both map to "single". Null or an unknown extra maps to null,
        // which routeTask sends to its final branch.
        if (TextUtils.equals(extra, "EXTRA_EFFECT") || TextUtils.equals(extra, "EXTRA_STICKER")) {
            return "single";
        } else if (TextUtils.equals(extra, "EXTRA_MAG")) {
            return "template";
        } else if (TextUtils.equals(extra, "EXTRA_PIP")) {
            return "pip";
        } else if (TextUtils.equals(extra, "EXTRA_SCRAPBOOK")) {
            return "scrapbook";
        }
        return null;
    }

    /**
     * The order of checks matters. While pendingTask is non-null, every request-code-1 result is
     * taken by the first block and true is returned, so the 113 and 1638 blocks below are reached
     * only when pendingTask is null. A false return tells the caller the result was not handled.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {// requestCode is 1
        // handle download event if task is not download before.
        if (isViewAttached() && pendingTask != null && requestCode == 1) {
            // The payload is reloaded and the list refreshed whatever the result code. Only
            // RESULT_OK marks the item downloaded and routes it again. Example: a magazine item
            // returning OK now passes isDownloaded and opens ThemeActivity instead of the download
            // screen.
            pendingTask.loadPayload(getView().getContext());
            getView().refreshTasks();
            if (resultCode == Activity.RESULT_OK) {
                pendingTask.setDownloaded(true);
                onTaskSelected(pendingTask);
            }
            return true;
        }

        //for effect More
        if (isViewAttached() && requestCode == 1 && resultCode == 113 && data != null) {
            // Forwards the effect picked in the "more" screen to the single photo selector. It
            // uses the same flag and request code as launchTask but sets no EXTRA_TASK.
            Intent intent = new Intent();
            OnlineEffect effectItem = (OnlineEffect) data.getSerializableExtra("effect_home_select");
            intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
            intent.putExtra("effect_home_select", effectItem);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) getView().getContext()).startActivityForResult(intent, 1);
            return true;
        }

        //for sticker More
        if (isViewAttached() && requestCode == 1 && resultCode == 1638 && data != null) {
            // The sticker arrives under "for_result" and is forwarded as "sticker_home", which is
            // the key the single photo selector receives for a sticker item in routeTask.
            Intent intent = new Intent();
            Sticker sticker = (Sticker) data.getSerializableExtra("for_result");
            intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
            intent.putExtra("sticker_home", sticker);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) getView().getContext()).startActivityForResult(intent, 1);
            return true;
        }
        return false;
    }

    /**
     * Collage and scrapbook are the only names in this group; both lead to the multi-photo
     * selector.
     */
    private boolean isMultiPhotoTask(@HomeTask String task) {
        return TextUtils.equals(task, "collage") || TextUtils.equals(task, "scrapbook");
    }

    @Override
    public void onRefresh() {
        // Only the hot list is asked to refresh here. Banner updates reach the view through
        // onDataLoaded.
        if (isViewAttached()) {
            bannerModel.activateBanners(getView().getContext());
            hotModel.activateRemoteItems(getView().getContext());
            getView().refreshHotTasks();
        }
    }

    @Override
    public void onDataLoaded(@HomeTaskDataSource.RESOURCE_TYPE String type) {
        // Results that arrive while the view is detached are dropped, and type names other than
        // "banner" and "hot" are ignored.
        if (isViewAttached()) {
            if (TextUtils.equals(type, "banner")) {
                getView().showTaskList(bannerModel.getLoadedBanners());
            } else if (TextUtils.equals(type, "hot")) {
                getView().showHotList(hotModel.getDisplayItems());
            }
        }
    }
}
