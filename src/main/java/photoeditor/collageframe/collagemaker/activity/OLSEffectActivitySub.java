/*
 * Extends the library's online effect store: logs a page view, names the settings screen class to
 * open, and logs an analytics event for each download after the base class handles it. The
 * home-key watcher is active only between onResume and onPause.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.winflag.libfuncview.effect.onlinestore.OLSEffectActivity;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;

public class OLSEffectActivitySub extends OLSEffectActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
				AdAnalyticsManager.pageScreen, "Effect商店");
	}
	
	@NonNull
	@Override
	protected Class getSettingActivityClass() {
		return OLSEffectSettingActivitySub.class;
	}

	@Override
	public void downloadItem(final OnlineEffect effectItem) {
		// The base download runs first; the analytics event is sent only for a non-null item and
		// is labelled with its display text.
		super.downloadItem(effectItem);
		if(effectItem != null) {
			AdAnalyticsManager.getInstance(this).logEvent(
					AdAnalyticsManager.effectLibCategory, "Effect 下载",
											effectItem.getShowText());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
	}

}
