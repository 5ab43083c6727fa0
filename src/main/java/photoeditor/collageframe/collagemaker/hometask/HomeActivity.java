/*
 * Hosts the home screen. onCreate wires the feature buttons, coin entry points, gift and recommend
 * views and a cached banner ad, then routes any launching intent from a pop window or coin
 * notification to the presenter or to the coin screen. The presenter, built by createPresenter,
 * calls back through showTaskList to build a looping banner pager and through showHotList to fill
 * hotContainer with material groups plus one native ad frame. The banner auto-advances through
 * WeakHandler, which onStart and BannerAdapter.finishUpdate arm and onStop stops. Back presses
 * move through a hint snackbar, then an exit ad, then a timed closing animation before finish.
 */
package photoeditor.collageframe.collagemaker.hometask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.galmerix.lib.util.DisplayUtils;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.back.ExitStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.application.AppLauncher;
import photoeditor.collageframe.collagemaker.utils.UpdateDialogHelper;
import photoeditor.collageframe.collagemaker.hometask.banner.BannerDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialGroup;
import photoeditor.collageframe.collagemaker.mvpbase.BaseActivity;
import photoeditor.collageframe.collagemaker.mvpbase.BasePresenter;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;
import photoeditor.collageframe.collagemaker.suspension.PopWindowManager;
import photoeditor.collageframe.collagemaker.widget.HomeTopViewPagerIndicator;
import photoeditor.collageframe.collagemaker.widget.HotMaterial;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the HomeTaskView for the presenter. It also listens for clicks on the feature buttons
 * and, through onItemClick, on banner pages.
 */
public class HomeActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, HomeTaskContract.HomeTaskView {

    private ImageView topImage;
    private ViewPager bannerPager;
    private BannerAdapter bannerAdapter;
    private List<HomeTaskItem> bannerList;
    /**
     * Each message posted here moves the banner pager one page on. The handler holds the activity
     * only weakly, so a delayed message does not keep a finished activity alive.
     */
    private final Handler autoScrollHandler = new WeakHandler(this);
    private LinearLayout hotContainer;

    /**
     * Child index in hotContainer and item index of the last tapped hot material. A value of -1 in
     * either means nothing is selected, and refreshTasks then does nothing.
     */
    private int selectedGroupIndex = -1;
    private int selectedItemIndex = -1;

    private FrameLayout cleanGifContainer;
    private GifImageView cleanGifView;
    /**
     * Schedules hideCleanGifTask. onDestroy removes that task from this handler.
     */
    private Handler mainHandler = new Handler();

    private GifImageView giftAnimView;
    private ImageView recommendImage;
    private ImageView triggerGifImage;
    private TriggerLoadView triggerLoadView;

    /**
     * True while the exit snackbar is showing. A back press while it is true requests the exit ad
     * instead of showing the hint again. It is reset when the snackbar is dismissed and in onStop.
     */
    private boolean exitHintShown = false;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen, "主页面");
        setContentView(R.layout.pc_activity_home);
        // handlePopIntent and handleCoinNotify read the launching intent and may open a task or
        // another screen straight away, before the rest of the home views are wired.
        handlePopIntent();
        handleCoinNotify();

        initGiftAnim();

        initClickListeners();

        // loadTopImage reads the presenter's first task, so the presenter's task list must already
        // be non-empty at this point.
        loadTopImage();

        initCleanGif();

        adjustFuncContainers();

        hotContainer = (LinearLayout) findViewById(R.id.hot_container);
        loadBannerAd();

        UpdateDialogHelper.showUpdateDialog(this);
    }

    /**
     * Opens the coin screen only when the intent carries the exact coin_notify marker and a
     * non-empty notify label. The label is logged to both analytics channels, and ads are torn
     * down before the coin screen starts.
     */
    private void handleCoinNotify() {
        String fromCoin = getIntent().getStringExtra("coin_notify");
        String notifyCenter = getIntent().getStringExtra("notify");
        if (TextUtils.isEmpty(fromCoin) || !TextUtils.equals(fromCoin, "coin_notify")) return;
        if (!TextUtils.isEmpty(notifyCenter)) {
            AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", notifyCenter);
            SMakerCoinsAct.trackEvent(this, "coin_page", notifyCenter);
            AdAnalyticsManager.getInstance(this).fetchRemoteConfig(this);
            AdController.getInstance(this).destroyAds(this);
            Intent intent = new Intent(this, SMakerCoinsAct.class);
            intent.putExtra("from", "push_msg");
            startActivity(intent);
        }
    }

    /**
     * Keeps the clean-gif overlay hidden until showCleanGif shows it after an exit ad; its
     * visibility later decides how onBackPressed behaves. The overlay uses the activity's onClick,
     * which has no case for it, so a tap on it falls to the default branch.
     */
    private void initCleanGif() {
        cleanGifContainer = (FrameLayout) findViewById(R.id.clean_gif_container);
        cleanGifContainer.setOnClickListener(this);
        cleanGifContainer.setVisibility(View.GONE);
        cleanGifView = (GifImageView) findViewById(R.id.clean_gif);

        initCoinViews();

        triggerLoadView = (TriggerLoadView) findViewById(R.id.trigger_loading);
    }

    /**
     * Shows each coin entry point with a chance set by remote config. A random draw from 1 to 100
     * is compared with the configured value. A value of 30 shows the view when the draw is 1 to
     * 30, about 30 percent of the time, and a value of 100 or more always shows it.
     */
    private void initCoinViews() {
        View coin1Image = findViewById(R.id.image_coin_1);
        View coin2Image = findViewById(R.id.coin_gift_2);

        coin1Image.setVisibility(View.GONE);
        coin2Image.setVisibility(View.GONE);

        int randomCoin1 = new Random().nextInt(100) + 1;
        int randomCoin2 = new Random().nextInt(100) + 1;

        int coin1Value = 0;
        int coin2Value = 0;

        // Both values are parsed in one try block, so when the first fails to parse, the second is
        // not read either. A value left at 0 can never reach a draw of at least 1, so that view
        // stays hidden.
        try {
            coin1Value = Integer.valueOf(AdConfigStore.getInstance().getCoinValue(
                    this, "key_coin_location_one"));
            coin2Value = Integer.valueOf(AdConfigStore.getInstance().getCoinValue(
                    this, "key_coin_location_two"));
        } catch (Exception ignore) {

        }

        if (randomCoin1 <= coin1Value) {
            coin1Image.setVisibility(View.VISIBLE);
        }

        if (randomCoin2 <= coin2Value) {
            coin2Image.setVisibility(View.VISIBLE);
        }

        // Both coin views open the coin screen; they differ only in the label they track.
        coin1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SMakerCoinsAct.class));
                SMakerCoinsAct.trackEvent(HomeActivity.this, "coin_home_in", "coin_home_trigger");
            }
        });

        coin2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SMakerCoinsAct.class));
                SMakerCoinsAct.trackEvent(HomeActivity.this, "coin_home_in", "coin_home_button");
            }
        });
    }

    /**
     * Places the cached ad for the banner_home slot into the banner container.
     */
    private void loadBannerAd() {
        FrameLayout homeBannerAd = (FrameLayout) findViewById(R.id.home_banner_ad_container);
        AdController.getInstance(this).attachCachedAd(this, "banner_home", homeBannerAd);
    }

    /**
     * Sizes the two feature rows from the screen width. The first row gets (width - 60dp) * 5 / 18
     * and the second gets 90 percent of that. On a 1080px-wide screen at density 3, 60dp is 180px,
     * so the first row is 900 * 5 / 18 = 250px and the second is 225px.
     */
    private void adjustFuncContainers() {
        final int pageMargin = 60;

        LinearLayout funcContainer1 = (LinearLayout) findViewById(R.id.func_container_1);
        LinearLayout funcContainer2 = (LinearLayout) findViewById(R.id.func_container_2);

        // Multiplying by 5 before dividing by 18 keeps integer division from dropping the fraction
        // early.
        int funcContainerHeight = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, pageMargin)) * 5 / 18;

        ViewGroup.LayoutParams layoutParams1 = funcContainer1.getLayoutParams();
        layoutParams1.height = funcContainerHeight;
        funcContainer1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = funcContainer2.getLayoutParams();
        layoutParams2.height = (int) (funcContainerHeight * 0.9f);
        funcContainer2.setLayoutParams(layoutParams2);

        // The listener for the one-arm bandit icon is set here, not in initClickListeners, and it
        // goes to the same onClick.
        findViewById(R.id.home_oab_icon).setOnClickListener(this);
    }

    /**
     * Handles a launch from the pop window, marked by a non-empty from_pop extra. Feature types
     * ask the presenter to open the single, sticker or scrapbook task. Coin types open a coin task
     * whose source names the entry, and VIEW_HOME only reports. Each case reports its own
     * placement id only when the pop window has a current time slot.
     */
    private void handlePopIntent() {
        String type = getIntent().getStringExtra("from_pop");

        if (!TextUtils.isEmpty(type)) {
            AdAnalyticsManager.getInstance(this).fetchRemoteConfig(this);

            String advPlacementId;
            String timeSlot = PopWindowManager.getInstance().getTimeSlot();

            switch (type) {
                case "VIEW_SINGLE":
                    ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClickByName("single");
                    advPlacementId = "VIEW_SINGLE";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_STICKER_ONE":
                    ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClickByName("sticker");
                    advPlacementId = "VIEW_STICKER_ONE";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_STICKER_TWO":
                    ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClickByName("sticker");
                    advPlacementId = "VIEW_STICKER_TWO";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_STICKER_THREE":
                    ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClickByName("sticker");
                    advPlacementId = "VIEW_STICKER_THREE";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_COIN_STICKER_ONE":
                    HomeTaskItem taskItem1 = new HomeTaskItem();
                    taskItem1.setSource("coin_sticker");
                    ((HomeTaskContract.HomeTaskPresenter) presenter).openTask("coin", taskItem1);
                    advPlacementId = "VIEW_COIN_STICKER_ONE";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_COIN_STICKER_TWO":
                    HomeTaskItem taskItem2 = new HomeTaskItem();
                    taskItem2.setSource("coin_sticker");
                    ((HomeTaskContract.HomeTaskPresenter) presenter).openTask("coin", taskItem2);
                    advPlacementId = "VIEW_COIN_STICKER_TWO";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_HOME":
                    advPlacementId = "VIEW_HOME";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_OAB":
                    HomeTaskItem taskOAB = new HomeTaskItem();
                    taskOAB.setSource("coin_oab");
                    ((HomeTaskContract.HomeTaskPresenter) presenter).openTask("coin", taskOAB);
                    advPlacementId = "VIEW_OAB";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_CHECK":
                    HomeTaskItem checkTask = new HomeTaskItem();
                    checkTask.setSource("coin_check");
                    ((HomeTaskContract.HomeTaskPresenter) presenter).openTask("coin", checkTask);
                    advPlacementId = "VIEW_CHECK";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                case "VIEW_FREE":
                    ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClickByName("scrapbook");
                    advPlacementId = "VIEW_FREE";
                    if (!TextUtils.isEmpty(timeSlot)) {
                        PopWindowManager.getInstance().reportEvent(this, timeSlot, advPlacementId);
                    }
                    break;
                // An unknown type opens nothing and reports nothing, but it still reaches the
                // full-screen ad request below.
                default:
                    break;
            }

            // Runs for every non-empty from_pop value, after any task has been started.
            AdController.getInstance(this).showAdIfReady(this, "full_pop_to_home");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume marks this screen as the ad source and registers the home-key watcher that
        // onPause unregisters.
        AdController.getInstance(this).setSourceActivity("HomeActivity");
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    /**
     * Tapping the gift animation requests a trigger ad at once. If the ad fails, the loading view
     * starts instead, and onBackPressed cancels that view while it is visible.
     */
    private void initGiftAnim() {
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setBackgroundResource(R.drawable.ad_home_gif);

        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdController.getInstance(HomeActivity.this).requestAd(
                        HomeActivity.this,
                        "ad_full_trigger",
                        new ImmediateTriggerStrategy(HomeActivity.this),
                        new AdController.AdListener() {
                            @Override
                            public void onAdFailed() {
                                if (triggerLoadView != null) {
                                    triggerLoadView.startLoading();
                                }
                            }
                        });

                AdAnalyticsManager.getInstance(HomeActivity.this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "页面顶GifBox");
            }
        });
    }

    /**
     * Uses the first task's title value as an image source while the banners are not yet built;
     * showTaskList later clears and hides this view. The get(0) call needs a non-empty task list.
     */
    private void loadTopImage() {
        topImage = (ImageView) findViewById(R.id.top);
        com.bumptech.glide.Glide.with(this).asBitmap()
                .load(((HomeTaskContract.HomeTaskPresenter) presenter).getTasks().get(0).getTitle()).into(topImage);
    }


    /**
     * Starts the presenter after onCreate and onStart have both run, so every view looked up in
     * onCreate already exists when the presenter calls back into this view.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((HomeTaskContract.HomeTaskPresenter) presenter).onStart();
    }

    /**
     * Routes the feature buttons, settings and the gif ad box to onClick. The recommend view opens
     * a fixed external app's home component when that app is installed, and its market page
     * otherwise.
     */
    private void initClickListeners() {
        findViewById(R.id.collage).setOnClickListener(this);
        findViewById(R.id.single).setOnClickListener(this);
        findViewById(R.id.pip).setOnClickListener(this);
        findViewById(R.id.template).setOnClickListener(this);
        findViewById(R.id.scrapbook).setOnClickListener(this);
        findViewById(R.id.home_setting).setOnClickListener(this);

        findViewById(R.id.gif_ad_box).setOnClickListener(this);

        View recommendContainer = findViewById(R.id.recommend);
        recommendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLauncher.isInstalled("photo.photoeditor.snappycamera.prettymakeup")) {
                    AppLauncher.openComponent("photo.photoeditor.snappycamera.prettymakeup",
                            "photo.photoeditor.snappycamera.prettymakeup.HomeActivity");
                } else {
                    AppLauncher.openMarket("photo.photoeditor.snappycamera.prettymakeup");
                }
            }
        });

        recommendImage = (ImageView) findViewById(R.id.img_recommend);

        triggerGifImage = (ImageView) findViewById(R.id.img_btn_trigger_gif);
        com.bumptech.glide.Glide.with(this).load(R.drawable.home_btn_trigger)
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(triggerGifImage);

        TextView textRecommend = (TextView) findViewById(R.id.txt_recommend);
        // Passes the recommend views to the overridable hook once they have been looked up.
        bindRecommendViews(recommendContainer, recommendImage, textRecommend);
    }

    /**
     * Empty hook, so the base home screen leaves the recommend views as laid out.
     */
    protected void bindRecommendViews(View recommendContainer, ImageView imgRecommend, TextView txtRecommend) {
        //subclass to override
    }

    /**
     * Refreshes only the item last tapped in a hot group, using the child index and item index
     * stored by the item listener in addHotMaterials. The instanceof check skips a child at that
     * index that is not a material group, such as the native ad frame.
     */
    @Override
    public void refreshTasks() {
        if (selectedGroupIndex != -1 && selectedItemIndex != -1) {
            View v = this.hotContainer.getChildAt(selectedGroupIndex);
            if (v != null) {
                if (v instanceof HotMaterial) {
                    ((HotMaterial) v).refreshItem(selectedItemIndex);
                }
            }
        }
    }

    /**
     * Rebinds every banner page and every hot group.
     */
    @Override
    public void refreshHotTasks() {
        if (bannerPager != null) {
            bannerPager.getAdapter().notifyDataSetChanged();
        }

        // Each group
        if (this.hotContainer != null) {
            // The loop stops before the last child, which is the view that showHotList keeps at
            // the end of hotContainer.
            for (int i = 0; i < hotContainer.getChildCount() - 1; i++) {
                View v = this.hotContainer.getChildAt(i);
                if (v != null) {
                    if (v instanceof HotMaterial) {
                        ((HotMaterial) v).refresh();
                    }
                }
            }
        }
    }

    /**
     * Builds the presenter from the shared banner and hot-material data sources. Subclasses may
     * override this to supply another presenter.
     */
    protected HomeTaskContract.HomeTaskPresenter createPresenter() {
        return new HomeTaskPresenterImpl(
                BannerDataSource.BannerDataSourceHolder.getInstance(),
                HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance());
    }

    /**
     * Each feature button logs a home click and an analytics event, then asks the presenter to
     * open the task of the same name. Settings skips the home-click log.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collage:
                logHomeItemClick(this, "collage");
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "Collage");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("collage");
                break;
            case R.id.template:
                logHomeItemClick(this, "template");
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "Magazine");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("template");
                break;
            case R.id.single:
                logHomeItemClick(this, "single");
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "Single");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("single");
                break;
            case R.id.pip:
                logHomeItemClick(this, "pip");
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "PIP");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("pip");
                break;
            case R.id.scrapbook:
                logHomeItemClick(this, "scrapbook");
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "Scrapbook");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("scrapbook");
                break;
            case R.id.home_setting:
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "设置");
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("setting");
                break;
            // The gif box shows the recommend full-screen ad and falls back to the loading view
            // when the ad fails.
            case R.id.gif_ad_box:
                AdController.getInstance(this).showFullScreenAd(
                        this, "ad_full_recommend", new AdController.AdListener() {
                            @Override
                            public void onAdFailed() {
                                if (triggerLoadView != null) {
                                    triggerLoadView.startLoading();
                                }
                            }
                        });
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "功能列表GifBox");
                break;

            // Logs to both analytics events and the home-click map, then opens the coin screen
            // with home_oab as its origin.
            case R.id.home_oab_icon:
                AdAnalyticsManager.getInstance(this).logEvent(
                        AdAnalyticsManager.homeScreen, "点击", "老虎机");
                AdAnalyticsManager.getInstance(this).logEvent("coins",
                        "coins", "首页老虎机");
                logHomeItemClick(this, "one-arm-bandit");

                Intent intent = new Intent(this, SMakerCoinsAct.class);
                intent.putExtra("from", "home_oab");
                startActivity(intent);
                break;
            // Any clicked view without its own case, the clean-gif container included, logs btnad
            // and asks the presenter for the ad task.
            default:
                logHomeItemClick(this, "btnad");
                //导流到广告
                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick("ad");
                break;
        }
    }

    /**
     * The settings menu item restarts the presenter through onStart; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_settings:
                ((HomeTaskContract.HomeTaskPresenter) presenter).onStart();
                result = true;
                break;
        }

        return result ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Banner taps arrive with an index into the banner list. When an ad entry sits at index 0, one
     * is subtracted so the presenter gets the index the item had before the ad was inserted:
     * position 2 becomes 1, and a tap reported at 0 stays at 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bannerAdapter.hasAd) {
            position -= 1;
            if (position < 0) {
                position = 0;
            }
        }

        ((HomeTaskContract.HomeTaskPresenter) presenter).onItemClick(position);
    }

    /**
     * Builds the banner pager from the presenter's items. Inflating the stub replaces it, so this
     * can succeed only once per activity, because a second call finds no stub.
     */
    @Override
    public void showTaskList(List<HomeTaskItem> taskItemList) {
        ((ViewStub) findViewById(R.id.banner)).inflate();

        bannerPager = (ViewPager) findViewById(R.id.vp_banner);
        bannerList = taskItemList;

        bannerAdapter = new BannerAdapter(bannerList, this);

        HomeTopViewPagerIndicator indicator = (HomeTopViewPagerIndicator) findViewById(R.id.cpi_banner);
        indicator.setViewPager(bannerPager);

        AdAnalyticsManager.getInstance(this).logEvent(
                AdAnalyticsManager.fullAdCategoryNew, AdAnalyticsManager.adTouchParam, "native_home_top");
        // When the first native ad is already loaded, a placeholder item is inserted at the head
        // of the same list. The list passed in grows by one, and both the pager and the indicator
        // count the ad page.
        if (com.bestgo.adsplugin.ads.AdHelper.getInstance(getApplicationContext()).isNativeAdLoaded(0)) {
            bannerAdapter.hasAd = true;
            bannerList.add(0, new DefaultHomeTaskItem());

            AdAnalyticsManager.getInstance(this).logEvent(
                    AdAnalyticsManager.fullAdCategoryNew, AdAnalyticsManager.adLoadedParam, "native_home_top");
        }

        // The indicator is bound after the possible insert, so its view count includes the ad
        // page.
        bannerAdapter.bindIndicator(indicator);

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setPageMargin(
                (int) (getResources().getDimension(R.dimen.home_content_margin) / 2));

        // The static top image is cleared once the banner pager takes its place.
        topImage.setImageDrawable(null);
        topImage.setVisibility(View.GONE);
    }

    /**
     * Each call posts a single advance 4 seconds later; finishUpdate arms the next one when the
     * page changes.
     */
    protected void startAutoScroll() {
        autoScrollHandler.sendEmptyMessageDelayed(0, 4000);
    }

    /**
     * Removes any pending advance, so a page change or a stop does not cause a double step.
     */
    protected void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Refreshes the presenter on every start. On the first start this runs before onPostCreate, so
     * bannerPager is still null; auto-scroll then starts from finishUpdate once the adapter is
     * set.
     */
    @Override
    protected void onStart() {
        super.onStart();

        ((HomeTaskContract.HomeTaskPresenter) presenter).onRefresh();

        // Auto-scroll needs more than one page; a single banner gives a count of 1.
        if (bannerPager != null && bannerPager.getAdapter().getCount() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAutoScroll();
        exitHintShown = false;
    }

    /**
     * Advances the banner pager by one page per message. Only message 0 is ever sent, and a
     * cleared reference or a missing pager makes the message do nothing.
     */
    private static class WeakHandler extends Handler {

        private final Reference<HomeActivity> activityRef;

        WeakHandler(HomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null && activityRef.get().bannerPager != null) {
                int position = activityRef.get().bannerPager.getCurrentItem();
                activityRef.get().bannerPager.setCurrentItem(position + 1);
            }
        }
    }

    /**
     * Looping pager adapter over the banner list, which may begin with an ad placeholder.
     */
    private class BannerAdapter extends PagerAdapter {

        private final List<HomeTaskItem> banners;
        private final AdapterView.OnItemClickListener itemClickListener;
        private HomeTopViewPagerIndicator indicator;
        /**
         * Last pager position seen by finishUpdate. Starting at -1 makes the first update always
         * count as a change.
         */
        private int currentPosition = -1;
        /**
         * showTaskList sets this when an ad placeholder is at index 0, and onItemClick reads it to
         * shift tapped indices.
         */
        public boolean hasAd = false;

        private BannerAdapter(List<HomeTaskItem> banners, AdapterView.OnItemClickListener itemClickListener) {
            this.banners = banners;
            this.itemClickListener = itemClickListener;
        }

        // 当大小等于1的时候，我们不需要增加“假的”的头尾节点View
        @Override
        public int getCount() {
            // Three banners give a count of 5, with two extra pages for wrapping; an empty list
            // gives 0 pages.
            return banners.size() <= 1 ? banners.size() : banners.size() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pager positions past the end of the list wrap by modulo. With three banners,
            // positions 0 to 4 show items 0, 1, 2, 0 and 1.
            final int p = position % banners.size();

            View view;

            // The placeholder gets an ad layout filled from native ad slot 0. Other items get an
            // image loaded from their title value.
            if (banners.get(p) instanceof DefaultHomeTaskItem) {
                view = LayoutInflater.from(HomeActivity.this)
                        .inflate(R.layout.pc_home_banner_item_ad, container, false);

                FrameLayout adContainer = (FrameLayout) view.findViewById(R.id.banner_ad_container);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                com.bestgo.adsplugin.ads.AdHelper.getInstance(HomeActivity.this).showNativeAd(0, adContainer, layoutParams);

                container.addView(view);
            } else {
                view = LayoutInflater.from(HomeActivity.this)
                        .inflate(R.layout.pc_home_banner_item, container, false);
                final ImageView bannerView = (ImageView) view.findViewById(R.id.home_banner_item_view);
                bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                com.bumptech.glide.Glide.with(container.getContext()).asBitmap()
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.material_glide_load_default_500)
                                .centerCrop())
                        .load(banners.get(p).getTitle()).into(bannerView);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the wrapped index p, not the pager position, so onItemClick
                        // receives an index into the banner list.
                        itemClickListener.onItemClick(null, bannerView, p, 0);
                    }
                });
                container.addView(view);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Runs after each pager update and, when the current page has changed, handles the wrap.
         * Landing on page 0 jumps without animation to count - 2, and landing on the last page
         * jumps to page 1 after 200 ms. With three banners, page 0 jumps to 3 and page 4 jumps to
         * 1. Auto-scroll is stopped first and restarted only on a middle page, so the update
         * caused by the jump re-arms it.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            int position = bannerPager.getCurrentItem();
            if (bannerPager.getAdapter().getCount() > 1 && currentPosition != position) {
                currentPosition = position;
                stopAutoScroll();

                if (position == 0) {
                    int p = bannerPager.getAdapter().getCount() - 2;
                    bannerPager.setCurrentItem(p, false);
                } else if (position == bannerPager.getAdapter().getCount() - 1) {
                    bannerPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerPager.setCurrentItem(1, false);
                        }
                    }, 200);
                } else {
                    startAutoScroll();
                }
            }
        }

        /**
         * ViewPager的自定义指示器
         */
        public void bindIndicator(HomeTopViewPagerIndicator indicator) {
            // The indicator counts list items, placeholder included, not pager pages with their
            // extra wrap pages.
            this.indicator = indicator;

            if (indicator != null && banners != null) {
                indicator.setViewCount(banners.size());
            }
        }
    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter sees results first; only results it does not handle reach the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!((HomeTaskContract.HomeTaskPresenter) presenter).handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces the hot groups. Every child except the last is removed, leaving one child, so
     * firstGroupPosition is 0 and the new groups go ahead of the kept last view.
     */
    @Override
    public void showHotList(List<HotMaterialGroup> groups) {
        hotContainer.removeViews(0, hotContainer.getChildCount() - 1);
        final int firstGroupPosition = hotContainer.getChildCount() - 1;

        addHotMaterials(groups, firstGroupPosition, null);
    }

    /**
     * Inserts one material view per group, starting at groupPosition, then one native ad frame.
     * Nothing is added for an empty list.
     */
    private void addHotMaterials(List<HotMaterialGroup> groups, int groupPosition, ViewGroup.LayoutParams layoutParams) {
        if (groups.size() > 0) {
            for (final HotMaterialGroup group : groups) {
                HotMaterial hotMaterial = new HotMaterial(this);
                int itemWidth, itemHeight;
                // Scrapbook groups use square items of (width - 40dp) * 2 / 9 and hide the more
                // button; other groups use (width - 40dp) * 2 / 5. On a 1080px screen at density 3
                // that is 960 * 2 / 9 = 213px and 960 * 2 / 5 = 384px.
                if (TextUtils.equals(group.getActionType(), "scrapbook")) {
                    itemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 40)) * 2 / 9;
                    itemHeight = itemWidth;
                    hotMaterial.setMore(false);
                } else {
                    itemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 40)) * 2 / 5;
                    itemHeight = itemWidth;
                }

                ViewGroup.MarginLayoutParams itemParam =
                        new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
                hotMaterial.setItemLayoutParams(itemParam);
                if (layoutParams != null) {
                    hotMaterial.setLayoutParams(layoutParams);
                }

                // The group spans the container's width and wraps its height.
                hotMaterial.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                hotMaterial.setDataSourceGroup(group);

                // Each group's listener captures its own child index, which refreshTasks later
                // uses to find the tapped group.
                final int groupIndex = groupPosition;

                // An item tap stores the group and item index before notifying the presenter, so a
                // later refreshTasks can refresh that one item. The more button opens the group's
                // action type.
                hotMaterial.setListeners(new HotMaterial.HotMaterialCallbacks.HotMaterialItemListener() {
                            @Override
                            public void onItemClick(int itemIndex, HomeTaskItem taskItem) {
                                selectedGroupIndex = groupIndex;
                                selectedItemIndex = itemIndex;
                                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskSelected(taskItem);
                                if (group != null && taskItem != null) {
                                    logHotItemClick(HomeActivity.this, group.getActionType(), taskItem.getSource());
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((HomeTaskContract.HomeTaskPresenter) presenter).onTaskClick(group.getActionType());
                                if (group != null) {
                                    logHotItemClick(HomeActivity.this, group.getActionType(), "more");
                                }
                            }
                        });

                hotContainer.addView(hotMaterial, groupPosition);

                // After the loop, groupPosition is one past the last inserted group.
                ++groupPosition;
            }

            LinearLayout.LayoutParams nativeAdMarginParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            FrameLayout frameLayout = new FrameLayout(this);
            nativeAdMarginParams.setMargins((int) getResources().getDimension(R.dimen.home_content_margin),
                    0,
                    (int) getResources().getDimension(R.dimen.home_content_margin),
                    DisplayUtils.dpToPx(this, 30));
            // The ad frame goes at index 2 when groupPosition is at least 2, and at the top
            // otherwise. With three groups starting at 0, groupPosition is 3, so the frame goes at
            // index 2 and the third group moves down one.
            hotContainer.addView(frameLayout, groupPosition >= 2 ? 2 : 0, nativeAdMarginParams);

            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;

            // Fills the frame with the native_home_native ad.
            AdController.getInstance(this).showNativeAd(this,
                    "native_home_native", frameLayout, adParams, 1);
        }
    }

    /**
     * Back presses move through stages. With the clean-gif overlay showing, they go to the default
     * handling, and a visible loading view is cancelled. Otherwise the first press shows the exit
     * hint, and a second press before the hint is dismissed requests the exit ad. Closing that ad
     * shows the clean-gif overlay, which finishes after 3 seconds; if the ad fails, the activity
     * finishes at once with a fade.
     */
    @Override
    public void onBackPressed() {
        if (cleanGifContainer.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            if (triggerLoadView != null && triggerLoadView.getVisibility() == View.VISIBLE) {
                triggerLoadView.cancelLoading();
            } else if (!exitHintShown) {
                MessageUtil.showSnackbar(topImage, getResources().getString(R.string.exit_hint),
                        Snackbar.LENGTH_SHORT, new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                exitHintShown = false;
                            }
                        });
                exitHintShown = true;
            } else {
                AdController.getInstance(this).requestAd(
                        this,
                        "full_exit",
                        new ExitStrategy(this, 1),
                        new AdController.AdListener() {
                            @Override
                            public void onAdClosed() {
                                showCleanGif();
                            }

                            @Override
                            public void onAdFailed() {
                                finish();
                                overridePendingTransition(
                                        android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        });
            }
        }
    }

    /**
     * Makes the overlay visible, which also switches onBackPressed to the default handling, and
     * schedules finish 3 seconds later.
     */
    private void showCleanGif() {
        cleanGifContainer.setVisibility(View.VISIBLE);
        cleanGifView.setImageResource(R.drawable.home_clean_gif);
        mainHandler.postDelayed(hideCleanGifTask, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume.
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending finish so it cannot run after the activity is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(hideCleanGifTask);
        }
    }

    /**
     * Finishes with a fade, the same as the direct finish used when the exit ad fails.
     */
    private Runnable hideCleanGifTask = new Runnable() {
        @Override
        public void run() {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Logs one home click under a single fixed event, with the click name as the value of the
     * home_item_click key.
     */
    private static void logHomeItemClick(Context context, String clickName) {
        Map<String, String> clickStatisticsMap = new HashMap<>();
        clickStatisticsMap.put("home_item_click", clickName);
        MobclickAgent.onEventValue(context, "home_item_click", clickStatisticsMap, 1);
    }

    /**
     * Logs a hot-group click under home_hot_item_click, with the group's action type as the key
     * and the item source, or "more", as its value.
     */
    private static void logHotItemClick(Context context, String actionType, String label) {
        Map<String, String> clickStatisticsMap = new HashMap<>();
        clickStatisticsMap.put(actionType, label);
        MobclickAgent.onEventValue(context, "home_hot_item_click", clickStatisticsMap, 1);
    }
}
