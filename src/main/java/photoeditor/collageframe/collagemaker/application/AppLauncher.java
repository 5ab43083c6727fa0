/*
 * Static helpers that use the application context from CollageMakerApplication to check whether a
 * package is installed, start an explicit activity, and open an app's store page. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
 */
package photoeditor.collageframe.collagemaker.application;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLauncher {

	public static boolean isInstalled(String pkgName) {
		Context context = CollageMakerApplication.getAppContext();
		// Null or empty names return false without querying the package manager.
		if (pkgName == null || "".equals(pkgName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openComponent(String pkgName, String clsName) {
		Context context = CollageMakerApplication.getAppContext();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ComponentName component = new ComponentName(pkgName, clsName);
		intent.setComponent(component);
		intent.setAction(Intent.ACTION_VIEW);
		// Nothing is caught here, so an unknown component's ActivityNotFoundException reaches the
		// caller.
		context.startActivity(intent);
	}

	/*
	 * 跳转到Google Play中
	 */
	public static void openMarket(String pkgName) {
		Context context = CollageMakerApplication.getAppContext();
		try {
			String url = "market://details?id=" + pkgName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			// When no app handles the market: scheme, the same details page is opened through a
			// web URL instead.
			context.startActivity(
					new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String.format(
									"http://play.google.com/store/apps/details?id=%s",
									pkgName)))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
