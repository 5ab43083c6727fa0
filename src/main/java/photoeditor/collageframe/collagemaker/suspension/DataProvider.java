/*
 * Exposes pop-up scheduling state from AdConfigStore, plus permission and viewOAB state, as a
 * single-row cursor. Every value is a string, and booleans are written as "true" or "false".
 * Queries also have side effects: they record first-use timestamps. update records that a pop was
 * shown and then refreshes ads on a pool thread. delete clears the pop state and resets viewOAB.
 * The uri, projection and selection arguments are ignored throughout.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.collageframe.libstickercollage.stickervertical.executor.ThreadPools;
import com.galmerix.libnotifycoins.view.PermissionUtils;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;

import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.AdController;

public class DataProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {


        // The order of these names must match the order of the values passed to addRow below.
        final String[] columns = {
                "is_check",
                "start_time",
                "time_interval",
                "pop_times",
                "last_time",
                "al_pop_times",
                "is_oab",
                "special_pop",
                "can_cancel",
                "pop_new",
                "pop_switch",
                "pop_new_time",
                "permission_showed",
        };

        Context context = getContext();

        boolean is_check = PermissionUtils.hasPermission(context);
        // The third argument of getPopValue is the default used when nothing is stored.
        int start_time = AdConfigStore.getInstance().getPopValue(context, "key_pop_start_time", 12);
        long last_time = AdConfigStore.getInstance().getLastPopTime(context);
        int time_interval = AdConfigStore.getInstance().getPopValue(context, "key_pop_time_interval", 2);
        int pop_times = AdConfigStore.getInstance().getPopValue(context, "key_pop_times", 5);
        int al_pop_times = AdConfigStore.getInstance().getPopTimes(context);
        // is_oab is true only when the state equals 6.
        boolean is_oab = viewOAB.getState(context) == 6 ? true : false;
        // A special pop time is saved only when is_check and is_oab are both false and none was
        // stored yet (value 0). The value is then read again so the row carries the stored
        // timestamp.
        long special_pop = AdConfigStore.getInstance().getSpecialPopTime(context);

        // 权限都获取就不存储
        if (is_check == false && is_oab == false && special_pop == 0) {
            // 保存时间点
            AdConfigStore.getInstance().saveSpecialPopTime(context);
        }

        // 再次更新
        special_pop = AdConfigStore.getInstance().getSpecialPopTime(context);

        int can_cancel = AdConfigStore.getInstance().getPopValue(context, "key_pop_can_cancel", 100);
        // Any nonzero setting becomes 1. For example, the default 100 becomes 1 and is reported as
        // "true".
        can_cancel = (can_cancel != 0) ? 1 : 0;

        // 获取新的配置
        int pop_new = AdConfigStore.getInstance().getPopValue(context, "key_pop_new", 16);
        // 获取开关
        int pop_switch = AdConfigStore.getInstance().getPopValue(context, "key_pop_switch", 0);
        // The default 0 stays 0 and is reported as "false".
        pop_switch = (pop_switch != 0) ? 1 : 0;
        long pop_new_time = AdConfigStore.getInstance().getNewPopTime(context);
        // -1 means no time has been saved yet. The first query stamps the current time and
        // re-reads it, so the row never reports -1 after a successful save.
        if (pop_new_time == -1) {
            // 保存这一次时间
            AdConfigStore.getInstance().saveNewPopTime(context);
            // 再次获取一遍
            pop_new_time = AdConfigStore.getInstance().getNewPopTime(context);
        }

        final MatrixCursor matrixCursor = new MatrixCursor(columns);
        // update writes "100" under this key. It is normalized here to 1 and reported as "true".
        int permission_showed = AdConfigStore.getInstance().getPopValue(context, "key_pop_permission_show", 0);
        permission_showed = (permission_showed != 0) ? 1 : 0;
        matrixCursor.addRow(new String[]{
                is_check ? "true" : "false",
                String.valueOf(start_time),
                String.valueOf(time_interval),
                String.valueOf(pop_times),
                String.valueOf(last_time),
                String.valueOf(al_pop_times),
                is_oab ? "true" : "false",
                String.valueOf(special_pop),
                (can_cancel != 0) ? "true" : "false",
                String.valueOf(pop_new),
                (pop_switch != 0) ? "true" : "false",
                String.valueOf(pop_new_time),
                (permission_showed != 0) ? "true" : "false"
        });

        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Clears both states for any uri and always reports 0 rows.
        AdConfigStore.getInstance().clearPopState(getContext());
        viewOAB.reset(getContext());
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {

        // Null values return -1. Every other call returns 0, whichever keys were present.
        if (values == null) {
            return -1;
        }

        boolean last_time_c = false;
        boolean al_pop_times_c = false;

        // Only the presence of the key matters; its value is ignored, and the store records the
        // time itself.
        if (values.containsKey("last_time")) {
            AdConfigStore.getInstance().saveLastPopTime(getContext());
            last_time_c = true;
        }

        if (values.containsKey("al_pop_times")) {
            AdConfigStore.getInstance().incrementPopTimes(getContext());
            al_pop_times_c = true;
        }

        final boolean need_refresh = last_time_c || al_pop_times_c;
        if (need_refresh) {
            // When either the last time or the count changed, ads are destroyed on a pool thread
            // rather than on the caller's thread.
            ThreadPools.Holder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AdController.getInstance(getContext()).destroyAds(getContext());
                }
            });
        }

        if (values.containsKey("permission_showed")) {
            // The stored value is the string "100", which query reports as "true".
            AdConfigStore.getInstance().setPopValue(getContext(), "key_pop_permission_show", "100");
        }
        return 0;
    }

}
