/*
 * Logs analytics events through Firebase Analytics and copies Firebase Remote Config values into
 * AdConfigStore. The three overrides of a each build a one-entry Bundle: event and parameter names
 * pass through sanitizeEventName, and string values pass through truncateValue before logEvent.
 * fetchRemoteConfig starts an asynchronous fetch tied to an activity. Its completion callback
 * activates the fetched values on success and then runs applyRemoteConfig in either case, which
 * writes each non-empty remote string into the store. The analytics and remote-config clients are
 * created lazily and reached through one shared instance; the logging methods and client getters
 * catch exceptions and drop them instead of throwing.
 */
package photoeditor.collageframe.collagemaker.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import photoeditor.collageframe.collagemaker.R;

public class AdAnalyticsManager extends com.bestgo.adsplugin.ads.b.b_2 {

    //页面标识定义
    public static String pageScreen = "Page";
    public static String homeScreen = "HomeActivity";
    public static String pipScreen = "PIPActivity";
    public static String collageScreen = "CollageActivity";
    public static String themeScreen = "ThemeActivity";
    public static String singleScreen = "SingleActivity";
    public static String freeCollageScreen = "FreeCollageActivity";

    //各个类型标识定义
    public static String effectLibCategory = "EffectLib";
    public static String stickerLibCategory = "StickerLib";
    public static String magazineLibCategory = "MagazineLib";
    public static String nativeAdCategory = "NativeAdCategory";
    public static String bannerAdCategory = "BannerAdCategory";
    public static String fullAdCategory = "FullAdCategory";
    public static String nativeAdCategoryNew = "NativeAdCategoryNew";
    public static String bannerAdCategoryNew = "BannerAdCategoryNew";
    public static String fullAdCategoryNew = "FullAdCategoryNew";
    public static String popWindow = "pop_window";

    //广告事件标识定义
    public static String adTouchAction = "AD_TOUCH";
    public static String adLoadedAction = "AD_LOADED";
    public static String adClickAction = "AD_CLICK";
    public static String adOpenAction = "AD_OPEN";
    public static String adTouchParam = "AD_TOUCH";
    public static String adLoadedParam = "AD_LOADED";
    public static String adClickParam = "AD_CLICK";
    public static String adOpenParam = "AD_OPEN";


    /**
     * Shared object created by getInstance; the a methods read their analytics client through this
     * field rather than through this.
     */
    private static AdAnalyticsManager instance;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;
    private Context context;

    /**
     * Keeps the context used for FirebaseAnalytics and for every AdConfigStore write. Calling the
     * constructor directly does not set instance.
     */
    public AdAnalyticsManager(Context context) {
        this.context = context;
    }

    /**
     * Created on the first call; only the context from that call is kept, and later arguments are
     * ignored.
     */
    public static AdAnalyticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdAnalyticsManager(context);
        }
        return instance;
    }

    /**
     * If creation throws, the field stays null, the next call tries again, and the caller receives
     * null.
     */
    private FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception e) {}
        }
        return firebaseAnalytics;
    }

    /**
     * Builds the client once with developer mode off and in-app defaults from
     * R.xml.remote_config_defaults, so getString has a value for keys the server never sent.
     * Returns null if FirebaseRemoteConfig.getInstance throws.
     */
    private FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            try {
                //初始化远程配置
                remoteConfig = FirebaseRemoteConfig.getInstance();
                //配置远程配置
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
                remoteConfig.setConfigSettings(configSettings);
                //设置默认配置
                remoteConfig.setDefaults(R.xml.remote_config_defaults);
            } catch (Exception e) {}
        }
        return remoteConfig;
    }

    /**
     * Logs the event with one string entry under the key action. A null client or an unset
     * instance raises an exception, which is caught, and the event is dropped.
     */
    @Override
    public void a(String event, String action) {
        try {
            FirebaseAnalytics analytics = instance.getAnalytics();
            Bundle bundle = new Bundle();
            // Values longer than 100 characters are cut to their first 100.
            bundle.putString("action", truncateValue(action));
            analytics.logEvent(sanitizeEventName(event), bundle);
        } catch (Exception e) {}
    }

    /**
     * The entry key is the caller's param, cleaned by the same rules as event names.
     */
    @Override
    public void a(String event, String param, String action) {
        try {
            FirebaseAnalytics analytics = instance.getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString(sanitizeEventName(param), truncateValue(action));
            analytics.logEvent(sanitizeEventName(event), bundle);
        } catch (Exception e) {}
    }

    /**
     * The long is stored as given, with no truncation.
     */
    @Override
    public void a(String event, String param, long count) {
        try {
            FirebaseAnalytics analytics = instance.getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putLong(sanitizeEventName(param), count);
            analytics.logEvent(sanitizeEventName(event), bundle);
        } catch (Exception e) {}
    }

    /**
     * Null and empty input is returned unchanged; a 150-character value becomes its first 100
     * characters.
     */
    private String truncateValue(String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 100) {
            value = value.substring(0, 100);
        }
        return value;
    }

    //让event的名字符合规定
    private String sanitizeEventName(String name) {
        // Null or empty names come back unchanged. The steps run as prefix, then cut, then
        // replace, so the 40-character limit counts the added K. Example: "1st-page.view" becomes
        // "K1st-page.view", then "K1st_page_view".
        if (!TextUtils.isEmpty(name)) {
            //以字母开头的
            char firstChar = name.charAt(0);
            // Character.isLetter accepts any Unicode letter, not only ASCII, and such letters also
            // pass the later loop unchanged.
            if (!Character.isLetter(firstChar)) {
                name = "K" + name;
            }
            //长度不能超过40,
            if (name.length() > 40) {
                name = name.substring(0, 40);
            }
            //只能包含字母数字和下划线
            for (int i = 0; i < name.length(); i++) {
                if (Character.isLetterOrDigit(name.charAt(i)) || name.charAt(i) == '_') {
                    continue;
                }
                // String.replace swaps every occurrence of this character at once, so later
                // positions holding it are already fixed when the loop reaches them. The length
                // never changes, so the index stays valid.
                name = name.replace(name.charAt(i), '_');
            }
        }
        return name;
    }

    //检查并保存更新的配置
    public void fetchRemoteConfig(final Activity activity) {
        // The listener is registered with the activity, so the Tasks API removes it if that
        // activity stops before the fetch completes.
        try {
            // Cache lifetime in seconds: 60 × 60 × 12 = 43200, which is twelve hours.
            long cacheExpiration = 60 * 60 * 12;
            getRemoteConfig().fetch(cacheExpiration).addOnCompleteListener(activity, new
                    OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Fetched values become visible to getString only after
                                // activation. The applyRemoteConfig call below runs even on
                                // failure and rewrites the already active or default values.
                                getRemoteConfig().activateFetched();
                            }
                            //设置远程配置
                            applyRemoteConfig();
                        }
                    });
        } catch (Exception e) {
            // Only a failure to start the fetch lands here; the callback runs later and is outside
            // this block.
            e.printStackTrace();
        }
    }

    //应用远程配置
    private void applyRemoteConfig() {
        //保存新的广告配置
        String collageFullAdRate = getRemoteConfig().getString("collage_full_ad_rate");
        // getString returns an empty string for a key with neither a remote nor a default value,
        // so this check leaves the stored value in place.
        if (!TextUtils.isEmpty(collageFullAdRate)) {
            AdConfigStore.getInstance().setCollageRate(context, collageFullAdRate);
        }
        String scrapbookFullAdRate = getRemoteConfig().getString("scrapbook_full_ad_rate");
        if (!TextUtils.isEmpty(scrapbookFullAdRate)) {
            AdConfigStore.getInstance().setScrapbookRate(context, scrapbookFullAdRate);
        }
        String singleFullAdRate = getRemoteConfig().getString("single_full_ad_rate");
        if (!TextUtils.isEmpty(singleFullAdRate)) {
            AdConfigStore.getInstance().setSingleRate(context, singleFullAdRate);
        }
        String magazineFullAdRate = getRemoteConfig().getString("magazine_full_ad_rate");
        if (!TextUtils.isEmpty(magazineFullAdRate)) {
            AdConfigStore.getInstance().setMagazineRate(context, magazineFullAdRate);
        }
        String pipFullAdRate = getRemoteConfig().getString("pip_full_ad_rate");
        if (!TextUtils.isEmpty(pipFullAdRate)) {
            AdConfigStore.getInstance().setPipRate(context, pipFullAdRate);
        }

        //保存新的广告展示间隔配置
        String collageIntervalConfig = getRemoteConfig().getString("collage_interval");
        if (!TextUtils.isEmpty(collageIntervalConfig)) {
            AdConfigStore.getInstance().setCollageInterval(context, collageIntervalConfig);
        }
        String scrapbookIntervalConfig = getRemoteConfig().getString("scrapbook_interval");
        if (!TextUtils.isEmpty(scrapbookIntervalConfig)) {
            AdConfigStore.getInstance().setScrapbookInterval(context, scrapbookIntervalConfig);
        }
        String singleIntervalConfig = getRemoteConfig().getString("single_interval");
        if (!TextUtils.isEmpty(singleIntervalConfig)) {
            AdConfigStore.getInstance().setSingleInterval(context, singleIntervalConfig);
        }
        String magazineIntervalConfig = getRemoteConfig().getString("magazine_interval");
        if (!TextUtils.isEmpty(magazineIntervalConfig)) {
            AdConfigStore.getInstance().setMagazineInterval(context, magazineIntervalConfig);
        }
        String pipIntervalConfig = getRemoteConfig().getString("pip_interval");
        if (!TextUtils.isEmpty(pipIntervalConfig)) {
            AdConfigStore.getInstance().setPipInterval(context, pipIntervalConfig);
        }

        String shareIntervalConfig = getRemoteConfig().getString("share_interval");
        if (!TextUtils.isEmpty(shareIntervalConfig)) {
            AdConfigStore.getInstance().setShareInterval(context, shareIntervalConfig);
        }

        //主页按钮广告配置
        String mainHomeKey = getRemoteConfig().getString("main_home_key");
        if (!TextUtils.isEmpty(mainHomeKey)) {
            AdConfigStore.getInstance().setMainHomeKey(context, mainHomeKey);
        }

        //配置coin位置
        String coinLocationTwo = getRemoteConfig().getString("coin_index_two");
        // Remote key coin_index_two maps to coinLocation2Key and coin_index_one to
        // coinLocation1Key, both in the coin preference file.
        if (!TextUtils.isEmpty(coinLocationTwo)) {
            AdConfigStore.getInstance().setCoinConfig(context, AdConfigStore.coinLocation2Key, coinLocationTwo);
        }
        String coinLocationOne = getRemoteConfig().getString("coin_index_one");
        if (!TextUtils.isEmpty(coinLocationOne)) {
            AdConfigStore.getInstance().setCoinConfig(context, AdConfigStore.coinLocation1Key,
                    coinLocationOne);
        }
        //保存远程升级配置参数
        String isUpdate = getRemoteConfig().getString("is_update");
        if (!TextUtils.isEmpty(isUpdate)) {
            AdConfigStore.getInstance().setUpdateConfig(context, AdConfigStore.isUpdateKey, isUpdate);
        }
        String updateInfo = getRemoteConfig().getString("update_info");
        if (!TextUtils.isEmpty(updateInfo)) {
            AdConfigStore.getInstance().setUpdateConfig(context, AdConfigStore.updateInfoKey, updateInfo);
        }
        String updateVersion = getRemoteConfig().getString("update_version");
        if (!TextUtils.isEmpty(updateVersion)) {
            // Written through setUpdateValue rather than setUpdateConfig, but both store into the
            // same update file; getUpdateVersion later parses it as an int.
            AdConfigStore.getInstance().setUpdateValue(context, AdConfigStore.updateVersionKey, updateVersion);
        }

        //保存oab的广告展示频率
        String oabShowRate = getRemoteConfig().getString("oab_ad_show");
        if (!TextUtils.isEmpty(oabShowRate)) {
            AdConfigStore.getInstance().setOabAdRate(context, oabShowRate);
        }

        //保存popwindow的配置参数
        String startTime = getRemoteConfig().getString("pop_start_time");
        // These pop_ values share the pop file with the locally kept counters but use other keys,
        // so clearPopState leaves them in place.
        if (!TextUtils.isEmpty(startTime)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popStartTimeKey, startTime);
        }
        String timeInterval = getRemoteConfig().getString("pop_time_interval");
        if (!TextUtils.isEmpty(timeInterval)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popTimeIntervalKey, timeInterval);
        }
        String times = getRemoteConfig().getString("pop_times");
        if (!TextUtils.isEmpty(times)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popTimesKey, times);
        }
        String canCancel = getRemoteConfig().getString("pop_can_cancel");
        if (!TextUtils.isEmpty(canCancel)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popWindowCanCancelKey, canCancel);
        }
        String popNew = getRemoteConfig().getString("pop_new");
        if (!TextUtils.isEmpty(popNew)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popWindowNewKey, popNew);
        }
        String popSwitch = getRemoteConfig().getString("pop_switch");
        if (!TextUtils.isEmpty(popSwitch)) {
            AdConfigStore.getInstance().setPopValue(context, AdConfigStore.popWindowSwitchKey, popSwitch);
        }
    }

}
