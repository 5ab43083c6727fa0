/*
 * Extends the sticker library's detail screen with two additions. It logs the id of each
 * downloaded sticker as an analytics event, after the base download handling. It also watches the
 * home key only while resumed, registering in onResume and unregistering in onPause.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.collageframe.libstickercollage.stickervertical.ui.StickerMaterialDetailActivity;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;

public class StickerMaterialDetailSubActivity extends StickerMaterialDetailActivity {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStickerDownload(String id) {
		super.onStickerDownload(id);
		AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.stickerLibCategory, "Sticker 下载", id);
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
