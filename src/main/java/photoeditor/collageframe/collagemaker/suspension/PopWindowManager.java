/*
 * Decides whether a floating pop-up may be shown, and builds the configuration for the pop-up that
 * is chosen. Its settings and counters come from a content provider and are cached in the shared
 * processData field. shouldShowPop must run first: it reloads that field, clears the provider's
 * data on a new day, checks each gate and then updates the provider. getPopView,
 * hasShownPermission and the click listeners all read the cached data afterwards. Each click opens
 * HomeActivity with a tag, removes the floating window, notifies any close listener and logs
 * analytics events.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;

/**
 * Only one instance exists, reached through getInstance, so processData loaded in one call is seen
 * by later calls such as getPopView.
 */
public class PopWindowManager {
    /**
     * Stays null until a first provider row parses. A later failed load leaves the previous value
     * in place.
     */
    private ProcessData processData;
    private static PopWindowManager instance;

    private PopWindowManager() {

    }

    /**
     * Creates the instance lazily on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static PopWindowManager getInstance() {
        if (instance == null) {
            synchronized (PopWindowManager.class) {
                if (instance == null) {
                    instance = new PopWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks the gates in order and returns false at the first one that fails. Only when every
     * gate passes does it write to the provider, so a refusal changes no stored data.
     */
    public boolean shouldShowPop(Context context) {
        // Refreshes processData from the provider, possibly after a daily reset. Every gate below
        // therefore reads current values.
        resetIfNewDay(context);
        if (processData == null) {
            return false;
        }
        if (!processData.popSwitch) {
            return false;
        }
        // popNew is a number of hours, converted to milliseconds. For example, popNew 24 gives
        // 86,400,000 ms, which must pass after popNewTime before anything is shown. The 3600L
        // literal keeps the product in long arithmetic.
        if (System.currentTimeMillis() - processData.popNewTime <= processData.popNew * 3600L * 1000) {
            return false;
        }
        // Date.getHours reads the hour, 0 to 23, in the device's default time zone.
        int currentHour = new Date(System.currentTimeMillis()).getHours();
        if (currentHour < processData.startHour) {
            return false;
        }
        if (currentHour > 23) {
            return false;
        }
        long lastTime = processData.lastTime;
        Date lastDate = new Date(lastTime);
        int lastHour = lastDate.getHours();
        // Compares clock hours only, not elapsed time. With the last showing at hour 10, now at
        // hour 13 and an interval of 3, the difference is 3, so this gate passes.
        if (currentHour - lastHour < processData.timeInterval) {
            return false;
        }
        // popTimes is the daily limit and alPopTimes the count already shown. With 5 and 5 the
        // pop-up is refused.
        if (processData.popTimes <= processData.alPopTimes) {
            return false;
        }
        // Sends an update with both columns set to the string true. How that becomes a stored time
        // or count is decided by the provider.
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("last_time", "true");
        values.put("al_pop_times", "true");
        contentResolver.update(Uri.parse("content://com.popwindow.suspension.data"), values, null, null);
        return true;
    }

    /**
     * Loads the data, then compares the year, month and day of the last showing with today. When
     * the date has moved on, it deletes the provider's data and loads again.
     */
    private void resetIfNewDay(Context context) {
        loadData(context);
        if (processData == null) {
            return;
        }
        long lastTime = processData.lastTime;
        Date lastDate = new Date(lastTime);
        Date nowDate = new Date(System.currentTimeMillis());
        if (nowDate.getYear() > lastDate.getYear()
                || nowDate.getMonth() > lastDate.getMonth()
                || nowDate.getDate() > lastDate.getDate()) {
            // A delete with no selection applies to everything the provider chooses to clear under
            // this URI. The reload picks up whatever values the provider then returns.
            context.getContentResolver().delete(Uri.parse("content://com.popwindow.suspension.data"), null, null);
            loadData(context);
        }
    }

    /**
     * Reads only the first row of the cursor. Every column is stored as a string and parsed here.
     * The cursor is closed whether or not parsing succeeds, because the close sits outside the try
     * block.
     */
    private void loadData(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.popwindow.suspension.data"), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // Boolean.valueOf gives false for null or any text other than true, ignoring
                    // case. The Integer and Long parses throw on null or non-numeric text.
                    String check = cursor.getString(cursor.getColumnIndex("is_check"));
                    boolean isCheck = Boolean.valueOf(check);
                    String start = cursor.getString(cursor.getColumnIndex("start_time"));
                    int startHour = Integer.valueOf(start);
                    String interval = cursor.getString(cursor.getColumnIndex("time_interval"));
                    int timeInterval = Integer.valueOf(interval);
                    String times = cursor.getString(cursor.getColumnIndex("pop_times"));
                    int popTimes = Integer.valueOf(times);
                    String lastTime = cursor.getString(cursor.getColumnIndex("last_time"));
                    long lTime = Long.valueOf(lastTime);
                    String alPopTimes = cursor.getString(cursor.getColumnIndex("al_pop_times"));
                    int alTimes = Integer.valueOf(alPopTimes);
                    String oab = cursor.getString(cursor.getColumnIndex("is_oab"));
                    boolean isOab = Boolean.valueOf(oab);
                    String special = cursor.getString(cursor.getColumnIndex("special_pop"));
                    long sTime = Long.valueOf(special);
                    String cancel = cursor.getString(cursor.getColumnIndex("can_cancel"));
                    boolean canCancel = Boolean.valueOf(cancel);
                    String newHours = cursor.getString(cursor.getColumnIndex("pop_new"));
                    int popNew = Integer.valueOf(newHours);
                    String sw = cursor.getString(cursor.getColumnIndex("pop_switch"));
                    boolean popSwitch = Boolean.valueOf(sw);
                    String newTime = cursor.getString(cursor.getColumnIndex("pop_new_time"));
                    long nTime = Long.valueOf(newTime);

                    String showed = cursor.getString(cursor.getColumnIndex("permission_showed"));
                    boolean permissionShowed = Boolean.valueOf(showed);

                    // Built only after all thirteen values parse, so a bad column never leaves a
                    // half-filled object.
                    processData = new ProcessData(isCheck, startHour, lTime, timeInterval, popTimes, alTimes, isOab, sTime, canCancel, popNew, popSwitch, nTime, permissionShowed);
                } catch (Exception e) {
                    // A missing column or unparseable value ends up here. processData keeps its
                    // earlier value, which may still be null.
                    Log.e("tag", e.toString());
                }
            }
            cursor.close();
        }
    }

    /**
     * Returns null when no data has been loaded. Otherwise it picks one case in priority order:
     * the check-in view, then the OAB view, then one of eight rotating styles.
     */
    public PopViewConfig getPopView(final Context context) {
        PopViewConfig config = null;
        if (processData == null) {
            return null;
        }
        // The check-in view takes priority over the OAB view when both flags are set.
        if (processData.checkedIn) {
            config = new PopViewConfig();
            config.layoutRes = R.layout.pop_view_singn_in;
            config.cancelable = processData.canCancel;
            config.viewTag = "VIEW_CHECK";
            final PopViewConfig finalConfig = config;
            config.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_pop", "VIEW_CHECK");
                    context.startActivity(intent);
                    FloatWindowManager.getInstance().removeFloatWindow();
                    if (finalConfig.closeListener != null) {
                        finalConfig.closeListener.onClose();
                    }
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "total_pop_click");
                    String slot = PopWindowManager.getInstance().getTimeSlot();
                    if (!TextUtils.isEmpty(slot)) {
                        AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, slot + "_pop_click");
                    }
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "VIEW_CHECK_click");
                }
            };
        } else if (processData.oab) {
            // Built the same way as the check-in branch, with a different layout and the tag
            // VIEW_OAB.
            config = new PopViewConfig();
            config.layoutRes = R.layout.pop_view_singn_oab;
            config.cancelable = processData.canCancel;
            config.viewTag = "VIEW_OAB";
            final PopViewConfig finalConfig = config;
            config.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from_pop", "VIEW_OAB");
                    context.startActivity(intent);
                    FloatWindowManager.getInstance().removeFloatWindow();
                    if (finalConfig.closeListener != null) {
                        finalConfig.closeListener.onClose();
                    }
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "total_pop_click");
                    String slot = PopWindowManager.getInstance().getTimeSlot();
                    if (!TextUtils.isEmpty(slot)) {
                        AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, slot + "_pop_click");
                    }
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "VIEW_OAB_click");
                }
            };
        } else {
            // Rotate through the eight pop styles by intervals elapsed since the special pop hour
            int currentHour = new Date(System.currentTimeMillis()).getHours();
            // Only the hour of the specialPop timestamp is used. Its date is ignored.
            int start = new Date(processData.specialPop).getHours();
            int timeInterval = processData.timeInterval;
            // An interval of 0 is replaced by 2, which prevents division by zero.
            int time = timeInterval == 0 ? 2 : timeInterval;
            // For example, hour 15, start hour 9 and interval 2 give (15 - 9) / 2 = 3, then 3 % 8
            // = 3, which selects style four (VIEW_FREE). Hour 7 gives -2 / 2 = -1 and -1 % 8 = -1,
            // which is clamped to 0.
            int index = (currentHour - start) / time % 8;
            // Java's % keeps the sign of the dividend, so hours before the start hour give
            // negative indexes. These fall back to style one.
            if (index < 0) {
                index = 0;
            }
            if (index >= 8) {
                index = 7;
            }
            // createPopView always returns a new config. An index outside 0 to 7 would give one
            // with no layout or listener, but the clamps above prevent that.
            config = createPopView(context, index);
            if (config == null) {
                return null;
            }
        }

        return config;
    }

    /**
     * Maps each index to one layout and one tag. The same tag goes into the click listener and
     * into viewTag, so click events match the shown view.
     */
    private PopViewConfig createPopView(final Context context, int index) {
        PopViewConfig config = new PopViewConfig();
        config.cancelable = processData.canCancel;
        // Cancelability comes from the loaded data before the switch, so every style shares it.
        switch (index) {
            case 0:
                config.layoutRes = R.layout.pop_view_style_one;
                config.clickListener = createClickListener(config, context, "VIEW_STICKER_ONE");
                config.viewTag = "VIEW_STICKER_ONE";
                break;
            case 1:
                config.layoutRes = R.layout.pop_view_style_two;
                config.clickListener = createClickListener(config, context, "VIEW_SINGLE");
                config.viewTag = "VIEW_SINGLE";
                break;
            case 2:
                config.layoutRes = R.layout.pop_view_style_three;
                config.clickListener = createClickListener(config, context, "VIEW_STICKER_TWO");
                config.viewTag = "VIEW_STICKER_TWO";
                break;
            case 3:
                config.layoutRes = R.layout.pop_view_style_four;
                config.clickListener = createClickListener(config, context, "VIEW_FREE");
                config.viewTag = "VIEW_FREE";
                break;
            case 4:
                config.layoutRes = R.layout.pop_view_style_five;
                config.clickListener = createClickListener(config, context, "VIEW_COIN_STICKER_ONE");
                config.viewTag = "VIEW_COIN_STICKER_ONE";
                break;
            case 5:
                config.layoutRes = R.layout.pop_view_style_six;
                config.clickListener = createClickListener(config, context, "VIEW_HOME");
                config.viewTag = "VIEW_HOME";
                break;
            case 6:
                config.layoutRes = R.layout.pop_view_style_seven;
                config.clickListener = createClickListener(config, context, "VIEW_STICKER_THREE");
                config.viewTag = "VIEW_STICKER_THREE";
                break;
            case 7:
                config.layoutRes = R.layout.pop_view_style_eight;
                config.clickListener = createClickListener(config, context, "VIEW_COIN_STICKER_TWO");
                config.viewTag = "VIEW_COIN_STICKER_TWO";
                break;
        }
        return config;
    }

    /**
     * The listener captures the config object itself, not its closeListener. A closeListener set
     * after this call is still invoked on click.
     */
    private View.OnClickListener createClickListener(final PopViewConfig config, final Context context, final String tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_pop", tag);
                context.startActivity(intent);
                // Removing the floating window comes after the activity starts, so the pop-up is
                // dismissed as the user is taken to HomeActivity.
                FloatWindowManager.getInstance().removeFloatWindow();
                if (config.closeListener != null) {
                    config.closeListener.onClose();
                }
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "total_pop_click");
                // Reads the clock at click time, so the slot logged can differ from the one in
                // effect when the pop-up appeared.
                String slot = PopWindowManager.getInstance().getTimeSlot();
                if (!TextUtils.isEmpty(slot)) {
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, slot + "_pop_click");
                }
                if (!TextUtils.isEmpty(tag)) {
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, tag + "_click");
                }
            }
        };
    }

    /**
     * Splits hours 8 to 23 into two-hour slots. Hours 0 to 7 return null, so callers skip the
     * per-slot event then. Hour 13, for example, gives 12-14.
     */
    public String getTimeSlot() {
        String timeSlot = null;
        int currentHour = new Date(System.currentTimeMillis()).getHours();
        if (8 <= currentHour && currentHour < 10) {
            timeSlot = "8-10";
        } else if (10 <= currentHour && currentHour < 12) {
            timeSlot = "10-12";
        } else if (12 <= currentHour && currentHour < 14) {
            timeSlot = "12-14";
        } else if (14 <= currentHour && currentHour < 16) {
            timeSlot = "14-16";
        } else if (16 <= currentHour && currentHour < 18) {
            timeSlot = "16-18";
        } else if (18 <= currentHour && currentHour < 20) {
            timeSlot = "18-20";
        } else if (20 <= currentHour && currentHour < 22) {
            timeSlot = "20-22";
        } else if (22 <= currentHour && currentHour < 24) {
            timeSlot = "22-24";
        }
        return timeSlot;
    }

    /**
     * Reads the cache without reloading. It returns false until shouldShowPop has loaded data at
     * least once.
     */
    public boolean hasShownPermission() {
        boolean has = false;
        if (processData != null) {
            has = processData.permissionShowed;
        }
        return has;
    }

    /**
     * Passes the values straight to the provider. The cache is not refreshed until the next
     * shouldShowPop.
     */
    public void updateData(Context context, ContentValues values) {
        context.getContentResolver().update(Uri.parse("content://com.popwindow.suspension.data"), values, null, null);
    }

    public void reportEvent(Context context, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        // Logs one event under the popWindow name, carrying the single key and value as
        // attributes, with a numeric value of 1.
        MobclickAgent.onEventValue(context, AdAnalyticsManager.popWindow, map, 1);
    }

    /**
     * Built by getPopView and read by the code that shows the window. closeListener is left for
     * the caller to set.
     */
    public static class PopViewConfig {
        public int layoutRes;
        public DismissListener closeListener;
        public View.OnClickListener clickListener;
        public boolean cancelable;
        public String viewTag;
    }

    /**
     * Holds one parsed provider row. The fields are package-private, so only code in this package
     * reads them directly.
     */
    public static class ProcessData {
        boolean checkedIn;
        int startHour;
        long lastTime;
        int timeInterval;
        int popTimes;
        int alPopTimes;
        boolean oab;
        /**
         * A timestamp in milliseconds. getPopView uses only its hour, as the starting point for
         * style rotation.
         */
        long specialPop;
        boolean canCancel;
        /**
         * A number of hours that must pass after popNewTime before any pop-up is allowed.
         */
        int popNew;
        boolean popSwitch;
        long popNewTime;
        boolean permissionShowed;

        public ProcessData(boolean checkedIn, int startHour, long lastTime, int timeInterval, int popTimes, int alPopTimes, boolean oab, long specialPop, boolean canCancel, int popNew, boolean popSwitch, long popNewTime, boolean permissionShowed) {
            this.checkedIn = checkedIn;
            this.startHour = startHour;
            this.lastTime = lastTime;
            this.timeInterval = timeInterval;
            this.popTimes = popTimes;
            this.alPopTimes = alPopTimes;
            this.oab = oab;
            this.specialPop = specialPop;
            this.canCancel = canCancel;
            this.popNew = popNew;
            this.popSwitch = popSwitch;
            this.popNewTime = popNewTime;
            this.permissionShowed = permissionShowed;
        }

        @Override
        public String toString() {
            return "ProcessData{" +
                    "isCheckIn=" + checkedIn +
                    ", startHour=" + startHour +
                    ", lastTime=" + lastTime +
                    ", timeInterval=" + timeInterval +
                    ", popTimes=" + popTimes +
                    ", alPopTimes=" + alPopTimes +
                    ", isOAB=" + oab +
                    ", specialPop=" + specialPop +
                    ", canCancel=" + canCancel +
                    ", popNew=" + popNew +
                    ", popSwitch=" + popSwitch +
                    ", popNewTime=" + popNewTime +
                    ", isPermissionShowed=" + permissionShowed +
                    '}';
        }
    }

    /**
     * Called by the click listeners after the floating window is removed, so the owner can react
     * to the pop-up closing.
     */
    public interface DismissListener {
        void onClose();
    }
}
