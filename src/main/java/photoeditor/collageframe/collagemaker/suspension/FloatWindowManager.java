/*
 * Shows a full-width notification view near the top of the screen as an overlay window, and asks
 * for overlay permission when it is missing. show leads to showFloatWindow, which checks
 * permission through a ROM-specific or platform check. With permission, it builds the view from
 * PopWindowManager's config, adds it to the WindowManager and logs analytics events; without it,
 * it launches one of two dialog activities, depending on whether the permission prompt was shown
 * before. requestPermission picks a ROM-specific route, and each route first shows a confirmation
 * dialog. The isViewRemoved flag pairs each add with one removeFloatWindow call.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.galmerix.lib.util.DisplayUtils;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.suspension.rom.HuaweiPermission;
import photoeditor.collageframe.collagemaker.suspension.rom.MeizuPermission;
import photoeditor.collageframe.collagemaker.suspension.rom.MiuiPermission;
import photoeditor.collageframe.collagemaker.suspension.rom.OtherRomPermission;
import photoeditor.collageframe.collagemaker.suspension.rom.Permission360;
import photoeditor.collageframe.collagemaker.suspension.rom.RomDetector;
import photoeditor.collageframe.collagemaker.suspension.rom.OppoPermission;
import photoeditor.collageframe.collagemaker.suspension.widget.SuspensionNotification;

public class FloatWindowManager {

    /**
     * True while no float view is attached. addFloatView clears it and removeFloatWindow sets it
     * back, so a second show is refused until the view has been removed.
     */
    private boolean isViewRemoved = true;
    /**
     * Obtained from the application context on the first add and reused for every later add and
     * remove.
     */
    private WindowManager windowManager = null;

    private WindowManager.LayoutParams layoutParams = null;

    /**
     * The view most recently added. Each add replaces it, and removeFloatWindow detaches it.
     */
    private SuspensionNotification floatView = null;


    /**
     * Double-checked locking. It relies on instance being volatile, so another thread cannot see a
     * partly built object.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private static volatile FloatWindowManager instance;


    public void show(Context context) {

       showFloatWindow(context);

    }

    /**
     * On API 23 and above the ROM checks are skipped and checkOverlayPermission decides. Below 23
     * the first matching ROM check wins, and a device matching none falls through to
     * checkOverlayPermission. On that path it gives OppoPermission's answer on Oppo and true
     * otherwise, because its reflective check only runs on API 23 and above.
     */
    private boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkOverlayPermission(context);
        } else {
            if (RomDetector.isMiui()) {
                return checkMiuiPermission(context);
            } else if (RomDetector.isMeizu()) {
                return checkMeizuPermission(context);
            } else if (RomDetector.isHuawei()) {
                return checkHuaweiPermission(context);
            } else if (RomDetector.is360()) {
                return check360Permission(context);
            } else if (RomDetector.isOtherRom()) {
                return checkOtherRomPermission(context);
            }
        }
        return checkOverlayPermission(context);
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiPermission.hasPermission(context);
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiPermission.hasPermission(context);
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuPermission.hasPermission(context);
    }

    private boolean check360Permission(Context context) {
        return Permission360.hasPermission(context);
    }

    private boolean checkOtherRomPermission(Context context) {
        return OtherRomPermission.hasPermission(context);
    }

    @TargetApi(23)
    private boolean checkOverlayPermission(Context context) {
        // Meizu and Oppo keep their own checks even on API 23 and above; every other device uses
        // Settings.canDrawOverlays.
        if (RomDetector.isMeizu()) {
            return checkMeizuPermission(context);
        } else if (RomDetector.isOppo()) {
            return OppoPermission.hasPermission(context);
        } else {
            // Starts as true, so a failed reflective call counts as having permission and the
            // float window is attempted anyway.
            boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Settings.canDrawOverlays is called by reflection
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    // The method is static, so the receiver is null; the returned Boolean is
                    // unboxed into result.
                    result = (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {
                    Log.e("FloatWindowManager", Log.getStackTraceString(e));
                }
            }
            return result;
        }
    }

    /**
     * Mirrors the branching in checkPermission, except that a device below API 23 matching no ROM
     * gets no prompt at all.
     */
    public void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionOverlay(context);
        } else {
            if (RomDetector.isMiui()) {
                requestPermissionMiui(context);
            } else if (RomDetector.isMeizu()) {
                requestPermissionMeizu(context);
            } else if (RomDetector.isHuawei()) {
                requestPermissionHuawei(context);
            } else if (RomDetector.is360()) {
                requestPermission360(context);
            } else if (RomDetector.isOtherRom()) {
                requestPermissionOtherRom(context);
            }
        }
    }

    /**
     * Each ROM helper shows the same confirmation dialog and opens that ROM's permission screen
     * only after the positive button; a refusal is only logged.
     */
    private void requestPermission360(final Context context) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    Permission360.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestPermissionHuawei(final Context context) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    HuaweiPermission.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestPermissionMeizu(final Context context) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    MeizuPermission.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestPermissionMiui(final Context context) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    MiuiPermission.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestPermissionOtherRom(final Context context) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean hasPermission) {
                if (hasPermission) {
                    OtherRomPermission.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    @TargetApi(23)
    private void requestPermissionOverlay(final Context context) {
        // Meizu is routed to its own flow even on API 23 and above. On other devices the positive
        // answer opens the system overlay settings for this package, and any reflection failure is
        // logged instead of thrown.
        if (RomDetector.isMeizu()) {
            requestPermissionMeizu(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionDialog(context, new PermissionCallback() {
                @Override
                public void onResult(boolean hasPermission) {
                    if (hasPermission) {
                        try {
                            openOverlaySettings(context);
                        } catch (Exception e) {
                            Log.e("FloatWindowManager", Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d("FloatWindowManager", "user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void openOverlaySettings(Context context) throws IllegalAccessException, NoSuchFieldException {
        Class clazz = Settings.class;
        // The action string is read from the Settings field by reflection. A missing field throws
        // NoSuchFieldException, which requestPermissionOverlay catches.
        Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        // NEW_TASK is required because the context may be a service or application context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private void showPermissionDialog(final Context context, final PermissionCallback callback) {
        String text = context.getResources().getString(R.string.pop_window_requset_permisson);
        showDialog(context, text, callback);
    }

    /**
     * Holds at most one permission dialog. showDialog dismisses a showing one before building the
     * next, and every exit path clears this field.
     */
    private Dialog dialog;

    private interface PermissionCallback {
        void onResult(boolean hasPermission);
    }

    private void showDialog(final Context context, String text, final PermissionCallback callback) {
        // Dismissing the earlier dialog means only the newest callback can still fire.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Logs that the prompt was shown; open_permission is logged only when the positive button
        // is tapped.
        AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow, "permission");
        dialog = new AlertDialog.Builder(context).setCancelable(true).setTitle("").setMessage(text)
                .setPositiveButton(context.getResources().getString(R.string.pop_window_on_permission),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow,
                                        AdAnalyticsManager.popWindow, "open_permission");
                                // The callback runs before the dialog is dismissed, so the
                                // permission screen is launched while the dialog is still up.
                                callback.onResult(true);
                                dialog.dismiss();
                                // Cleared through getInstance() because inside this listener the
                                // name dialog refers to the listener's parameter, not the field.
                                getInstance().dialog = null;
                                try {
                                    // When an Activity hosts the dialog, the host is finished
                                    // together with it. Any exception from finish is swallowed.
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }).setNegativeButton(context.getResources().getString(
                                R.string.pop_window_not_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                        dialog.dismiss();
                        getInstance().dialog = null;
                        try {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                }).create();
        // Cancelling with back or an outside touch never calls the callback, so nothing is
        // requested. It only clears the field and finishes the host.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Qualified with FloatWindowManager.this because the parameter shadows the field.
                FloatWindowManager.this.dialog = null;
                try {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                }
            }
        });
        dialog.show();
    }

    private void showFloatWindow(final Context context) {
        // Refuses a second add while a view is attached; removeFloatWindow must run first.
        if (!isViewRemoved) {
            Log.e("FloatWindowManager", "view is already added here");
            return;
        }
        if (checkPermission(context)) {
            // config may be null. The view is then added without content, and only the total and
            // time-slot events can be logged.
            PopWindowManager.PopViewConfig config = PopWindowManager.getInstance().getPopView(context);
            addFloatView(context, config);
            AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow,
                    "total_pop_show");
            String time = PopWindowManager.getInstance().getTimeSlot();
            // The per-slot event, such as a slot value followed by _pop_show, is skipped when
            // getTimeSlot returns an empty or null string.
            if (!TextUtils.isEmpty(time)) {
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow,
                        time + "_pop_show");
            }
            if (config != null && !TextUtils.isEmpty(config.viewTag)) {
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow, AdAnalyticsManager.popWindow,
                        config.viewTag + "_show");
            }
        } else {
            // After the first prompt, later calls go to PopDialogActivity. The first time,
            // DialogActivity is launched and permission_showed is stored, so the next call takes
            // the other branch.
            if (PopWindowManager.getInstance().hasShownPermission()) {
                Intent intent = new Intent(context, PopDialogActivity.class);
                // NEW_TASK lets a non-Activity context start it, and MULTIPLE_TASK makes it start
                // in a new task even if one already exists.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            } else {
                // Uses the application context as the component's package source, unlike the
                // branch above, which uses the given context.
                Intent intent = new Intent(context.getApplicationContext(), DialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
                ContentValues values = new ContentValues();
                values.put("permission_showed", "true");
                PopWindowManager.getInstance().updateData(context, values);
            }
        }
    }

    private static final int FLOAT_VIEW_GRAVITY = Gravity.TOP;

    private void addFloatView(Context context, PopWindowManager.PopViewConfig config) {
        isViewRemoved = false;
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        layoutParams = new LayoutParams();
        layoutParams.packageName = context.getPackageName();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        // Lets the window extend into the screen's decor area, passes touches outside it to
        // windows beneath, and never takes key focus, so the app underneath keeps input.
        layoutParams.flags = LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;

        // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // the system-error window type.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ERROR;
        // RGBA_8888 gives the window an alpha channel, so translucent content can show what lies
        // beneath.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = FLOAT_VIEW_GRAVITY;
        // With top gravity, y is the offset down from the top of the screen: 25 dp converted to
        // pixels for this display.
        layoutParams.y = DisplayUtils.dpToPx(context, 25.0F);
        floatView = new SuspensionNotification(context);
        // Mode 0 is set before any content, and content is applied only when a config exists.
        floatView.setMode(0);
        if (config != null) {
            floatView.setContentView(config);
        }
        floatView.slideIn();
        windowManager.addView(floatView, layoutParams);

    }


    public void removeFloatWindow() {
        // Logs and returns when nothing was added. Otherwise it marks the view removed and
        // detaches it synchronously. floatView stays referenced until the next add replaces it.
        if (isViewRemoved) {
            Log.e("FloatWindowManager", "window can not be dismiss cause it has not been added");
        } else {
            isViewRemoved = true;
            if (windowManager != null && null != floatView) {
                windowManager.removeViewImmediate(floatView);
            }
        }
    }

}
