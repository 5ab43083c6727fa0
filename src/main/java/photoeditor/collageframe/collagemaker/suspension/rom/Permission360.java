package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;

/**
 * Overlay permission on 360 ROMs: the app-op check and the settings' overlay screen.
 */
public class Permission360 {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }

    public static void applyPermission(Context context) {
        RomDetector.open(context, RomDetector.component("com.android.settings",
                "com.android.settings.Settings$OverlaySettingsActivity"));
    }
}
