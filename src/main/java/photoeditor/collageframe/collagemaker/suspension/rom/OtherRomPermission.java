package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;

/**
 * Overlay permission on other known ROMs: the app-op check and the app's settings page.
 */
public class OtherRomPermission {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }

    public static void applyPermission(Context context) {
        RomDetector.open(context, RomDetector.appSettings(context));
    }
}
