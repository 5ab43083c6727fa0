package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;

/**
 * Overlay permission on EMUI: the app-op check and the system manager's floating-window screen.
 */
public class HuaweiPermission {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }

    public static void applyPermission(Context context) {
        RomDetector.open(context, RomDetector.component("com.huawei.systemmanager",
                "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
    }
}
