package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;

/**
 * Overlay permission on ColorOS: only the app-op check is used.
 */
public class OppoPermission {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }
}
