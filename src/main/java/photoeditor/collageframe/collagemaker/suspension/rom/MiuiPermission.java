package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on MIUI: the app-op check and MIUI's permission editor.
 */
public class MiuiPermission {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }

    public static void applyPermission(Context context) {
        RomDetector.open(context, new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getPackageName()));
    }
}
