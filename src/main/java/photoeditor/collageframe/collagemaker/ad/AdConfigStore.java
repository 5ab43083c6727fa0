/*
 * Persists ad and pop-window settings as strings in named preference files through
 * PreferencesUtil, and keeps pop-window counters and timestamps directly in SharedPreferences.
 * Each string setter returns without writing when its value, or its key where it takes one, is
 * empty, so an earlier value survives a missing remote entry. The getters return a default when
 * the stored value is empty or, for the int ones, cannot be parsed. Remote values arrive through
 * the set methods, while the save, increment and clear methods track pop-window history locally.
 * The object holds no state of its own; each method takes the context it needs.
 */
package photoeditor.collageframe.collagemaker.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.galmerix.lib.util.PreferencesUtil;

import photoeditor.collageframe.collagemaker.R;

public class AdConfigStore {

    //广告配置存储
    private static final String sharePrefName = "sp_ad_config";
    /**
     * The rate, interval, oab and home keys all live in the sp_ad_config file named above.
     */
    private static final String collageRateKey = "sp_collage_rate";
    private static final String scrapbookRateKey = "sp_scrapbook_rate";
    private static final String magazineRateKey = "sp_magazine_rate";
    private static final String singleRateKey = "sp_single_rate";
    private static final String pipRateKey = "sp_pip_rate";

    private static final String collageIntervalKey = "sp_collage_interval";
    private static final String singleIntervalKey = "sp_single_interval";
    private static final String magazineIntervalKey = "sp_magazine_interval";
    private static final String pipIntervalKey = "sp_pip_interval";
    private static final String scrapbookIntervalKey = "sp_scrapbook_interval";
    private static final String shareIntervalKey = "sp_share_interval";

    //配置保存coin的位置
    private static final String coinPrefName = "sp_coin_config";
    /**
     * Public; AdAnalyticsManager passes them as the key argument to setCoinConfig.
     */
    public static final String coinLocation1Key = "key_coin_location_one";
    public static final String coinLocation2Key = "key_coin_location_two";

    //保存远程更新配置
    private static final String updatePrefName = "sp_update";
    /**
     * isUpdateKey and updateInfoKey are written through setUpdateConfig and updateVersionKey
     * through setUpdateValue; all three share the sp_update file.
     */
    public static final String isUpdateKey = "key_is_update";
    public static final String updateVersionKey = "key_update_version";
    public static final String updateInfoKey = "key_update_info";

    //保存oab的广告显示配置
    private static final String oabRateKey = "key_oab_ad";
    //HomeActiviy的站位广告相关配置
    private static final String mainHomeKey = "key_main_home_key";

    //保存PopWindow的配置参数
    private static final String popWindowPrefName = "sp_pop_window";
    /**
     * Keys for remote pop values, stored as strings and read back as ints by getPopValue.
     */
    public static final String popStartTimeKey = "key_pop_start_time";
    public static final String popTimeIntervalKey = "key_pop_time_interval";
    public static final String popTimesKey = "key_pop_times";
    public static final String popWindowCanCancelKey = "key_pop_can_cancel";
    public static final String popWindowNewKey = "key_pop_new";
    public static final String popWindowSwitchKey = "key_pop_switch";

    /**
     * Locally kept pop history in the same file, written with putInt and putLong rather than
     * through PreferencesUtil.
     */
    private static final String alreadyPopTimesKey = "al_pop_times";
    private static final String lastPopTimeKey = "pop_last_time";
    private static final String newPopTimeKey = "pop_new_time";
    private static final String specialPopTimeKey = "pop_special";

    private static AdConfigStore instance;

    /**
     * Created on first use; it has no fields besides this one, so any instance behaves the same.
     */
    public static AdConfigStore getInstance() {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }

    /**
     * Empty input is ignored, so a missing remote value cannot erase a stored one.
     */
    public void setCollageRate(Context context, String collageRate) {
        if (TextUtils.isEmpty(collageRate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, collageRateKey, collageRate);
    }

    /**
     * Returns the stored string, or "3" when it is empty. The value is not parsed here, and the
     * other rate getters follow the same rule.
     */
    public String getCollageRate(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, collageRateKey);
        if (TextUtils.isEmpty(result)) {
            result = "3";
        }
        return result;
    }

    public void setScrapbookRate(Context context, String scrapbookRate) {
        if (TextUtils.isEmpty(scrapbookRate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, scrapbookRateKey, scrapbookRate);
    }

    public String getScrapbookRate(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, scrapbookRateKey);
        if (TextUtils.isEmpty(result)) {
            result = "3";
        }
        return result;
    }

    public void setSingleRate(Context context, String singleRate) {
        if (TextUtils.isEmpty(singleRate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, singleRateKey, singleRate);
    }

    public String getSingleRate(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, singleRateKey);
        if (TextUtils.isEmpty(result)) {
            result = "3";
        }
        return result;
    }

    public void setMagazineRate(Context context, String magazineRate) {
        if (TextUtils.isEmpty(magazineRate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, magazineRateKey, magazineRate);
    }

    public String getMagazineRate(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, magazineRateKey);
        if (TextUtils.isEmpty(result)) {
            result = "3";
        }
        return result;
    }

    public void setPipRate(Context context, String pipRate) {
        if (TextUtils.isEmpty(pipRate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, pipRateKey, pipRate);
    }

    public String getPipRate(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, pipRateKey);
        if (TextUtils.isEmpty(result)) {
            result = "3";
        }
        return result;
    }

    /**
     * The interval setters keep the same empty-value rule and write into the ad file. Among the
     * intervals, only the share interval has a getter here.
     */
    public void setSingleInterval(Context context, String singleInterval) {
        if (TextUtils.isEmpty(singleInterval)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, singleIntervalKey, singleInterval);
    }

    public void setCollageInterval(Context context, String collageInterval) {
        if (TextUtils.isEmpty(collageInterval)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, collageIntervalKey, collageInterval);
    }

    public void setMagazineInterval(Context context, String magazineInterval) {
        if (TextUtils.isEmpty(magazineInterval)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, magazineIntervalKey, magazineInterval);
    }

    public void setPipInterval(Context context, String pipInterval) {
        if (TextUtils.isEmpty(pipInterval)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, pipIntervalKey, pipInterval);
    }

    public void setScrapbookInterval(Context context, String scrapbookInterval) {
        if (TextUtils.isEmpty(scrapbookInterval)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, scrapbookIntervalKey, scrapbookInterval);
    }

    public void setShareInterval(Context context, String shareInterval) {
        if (TextUtils.isEmpty(shareInterval)) {
            return;
        }

        PreferencesUtil.put(context, sharePrefName, shareIntervalKey, shareInterval);
    }

    /**
     * Default is "20000", from 20 × 1000.
     */
    public String getShareInterval(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, shareIntervalKey);
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(20 * 1000);
        }
        return result;
    }

    /**
     * Both key and value must be non-empty. Any key is accepted, not only the two coin constants.
     */
    public void setCoinConfig(Context context, String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        PreferencesUtil.put(context, coinPrefName, key, value);
    }

    /**
     * Returns "0" for an empty key or an empty stored value. A non-empty stored value is returned
     * unparsed.
     */
    public String getCoinValue(Context context, String key) {
        String coin;
        if (TextUtils.isEmpty(key)) {
            coin = String.valueOf(0);
        } else {
            coin = PreferencesUtil.get(context, coinPrefName, key);
            if (TextUtils.isEmpty(coin)) {
                coin = String.valueOf(0);
            }
        }
        return coin;
    }

    public void setUpdateConfig(Context context, String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        PreferencesUtil.put(context, updatePrefName, key, value);
    }

    /**
     * Returns the stored flag string, or "0" when it is empty.
     */
    public String getIsUpdate(Context context) {
        String result = PreferencesUtil.get(context, updatePrefName, isUpdateKey);
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(0);
        }
        return result;
    }

    public String getUpdateInfo(Context context) {
        String result = PreferencesUtil.get(context, updatePrefName, updateInfoKey);
        if (TextUtils.isEmpty(result)) {
            // Falls back to the R.string.update_info resource text.
            result = context.getResources().getString(R.string.update_info);
        }
        return result;
    }

    //保存升级相关的信息
    public void setUpdateValue(Context context, String key, String value) {
        // Same effect as setUpdateConfig: same file and same empty checks, only tested in the
        // other order.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        PreferencesUtil.put(context, updatePrefName, key, value);
    }

    //获取远程的版本号
    public int getUpdateVersion(Context context) {
        // Parses as a base-10 int: "12" gives 12, while "1.2", an empty value, or a number past
        // Integer.MAX_VALUE gives 0.
        String result = PreferencesUtil.get(context, updatePrefName, updateVersionKey);
        int version = 0;
        if (!TextUtils.isEmpty(result)) {
            try {
                version = Integer.valueOf(result);
            } catch (Exception e) {}
        }
        return version;
    }

    //设置oab广告显示配置
    public void setOabAdRate(Context context, String rate) {
        if (TextUtils.isEmpty(rate)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, oabRateKey, rate);
    }

    //得到oab广告显示配置
    public String getOabAdRate(Context context) {
        // Default "100" when nothing is stored; getMainHomeKey uses the same default.
        String result = PreferencesUtil.get(context, sharePrefName, oabRateKey);
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(100);
        }
        return result;
    }

    //设置主页中的按钮广告显示配置
    public void setMainHomeKey(Context context, String homeKey) {
        if (TextUtils.isEmpty(homeKey)) {
            return;
        }
        PreferencesUtil.put(context, sharePrefName, mainHomeKey, homeKey);
    }

    //获得主页中的按钮广告显示配置
    public String getMainHomeKey(Context context) {
        String result = PreferencesUtil.get(context, sharePrefName, mainHomeKey);
        if (TextUtils.isEmpty(result)) {
            result = String.valueOf(100);
        }
        return result;
    }

    //设置Pop的配置参数
    public void setPopValue(Context context, String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        PreferencesUtil.put(context, popWindowPrefName, key, value);
    }

    //获取Pop的配置参数
    public int getPopValue(Context context, String key, int defaultValue) {
        // Any exception while reading or parsing returns defaultValue; for example, a stored "5"
        // gives 5 and a stored "yes" gives defaultValue.
        try {
            String strValue = PreferencesUtil.get(context, popWindowPrefName, key);
            return Integer.valueOf(strValue);
        } catch (Exception e) {}
        return defaultValue;
    }

    //保存上一次弹出的时间
    public void saveLastPopTime(Context context) {
        // Records the current wall-clock time in milliseconds. commit writes synchronously before
        // returning.
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(lastPopTimeKey, System.currentTimeMillis());
        editor.commit();
    }

    //获取上一次弹出的时间
    public long getLastPopTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        // With nothing saved, returns -28800000 (-8 × 60 × 60 × 1000), eight hours before the
        // epoch, so now minus this value is larger than now.
        return sp.getLong(lastPopTimeKey, -1 * 8 * 60 * 60 * 1000);
    }

    //保存pop的次数
    public void incrementPopTimes(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Reads the count through getPopTimes and stores count + 1, so a stored 2 becomes 3.
        int times = getPopTimes(context);
        editor.putInt(alreadyPopTimesKey, ++times);
        editor.commit();
    }

    //获得pop的次数
    public int getPopTimes(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        // Returns 0 until the first increment and again after clearPopState.
        return sp.getInt(alreadyPopTimesKey, 0);
    }

    //保存special pop的时间
    public void saveSpecialPopTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(specialPopTimeKey, System.currentTimeMillis());
        editor.commit();
    }

    //获得special pop的时间
    public long getSpecialPopTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        // Returns 0 when never saved, unlike the last-pop default of minus eight hours.
        return sp.getLong(specialPopTimeKey, 0);
    }

    //清除保存的pop的记录
    public void clearPopState(Context context) {
        // Removes the count, last-pop and special-pop entries in one commit; the new-pop time and
        // the remote pop_ values stay.
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(alreadyPopTimesKey);
        editor.remove(lastPopTimeKey);
        editor.remove(specialPopTimeKey);
        editor.commit();
    }

    //保存new pop 的时间
    public void saveNewPopTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(newPopTimeKey, System.currentTimeMillis());
        editor.commit();
    }

    //获取上一次new pop 的时间
    public long getNewPopTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(popWindowPrefName, Context.MODE_PRIVATE);
        // Returns -1 when never saved.
        return sp.getLong(newPopTimeKey, -1);
    }

}
