package photoeditor.collageframe.collagemaker.suspension.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Tells the ROM apart by Build's manufacturer and display and by ROM-specific system properties.
 * Also holds what the per-ROM permission classes share: the overlay app-op and opening a screen.
 */
public class RomDetector {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isMeizu() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isHuawei() {
        return maker("huawei") || !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean is360() {
        return maker("qiku") || maker("360");
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    /** Other ROMs with a known overlay setting: vivo, Smartisan, Lenovo. */
    public static boolean isOtherRom() {
        return maker("vivo") || maker("smartisan") || maker("lenovo");
    }

    private static boolean maker(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The overlay app-op (API 19 and up); earlier systems grant overlays at install. */
    @TargetApi(19)
    static boolean overlayOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops == null || ops.checkOpNoThrow("android:system_alert_window", Binder.getCallingUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the ROM's screen, or this app's settings page when the ROM lacks it. */
    static void open(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(appSettings(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    static Intent appSettings(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    static Intent component(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }
}
