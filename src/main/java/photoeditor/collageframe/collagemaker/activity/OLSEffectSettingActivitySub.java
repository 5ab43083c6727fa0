/*
 * Extends the library's effect settings screen: logs a page view on creation and registers the
 * home-key watcher in onResume, releasing it in onPause.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.winflag.libfuncview.setting.SettingEffectActivity;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;

public class OLSEffectSettingActivitySub extends SettingEffectActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
				AdAnalyticsManager.pageScreen, "Effect设置页");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This must stay paired with the unregister in onPause.
		HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
	}

}
