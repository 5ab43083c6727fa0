package photoeditor.collageframe.collagemaker.suspension.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Flyme: the app-op check and Flyme's app security screen.
 */
public class MeizuPermission {

    public static boolean hasPermission(Context context) {
        return RomDetector.overlayOpAllowed(context);
    }

    public static void applyPermission(Context context) {
        RomDetector.open(context, new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("packageName", context.getPackageName()));
    }
}
