/*
 * Extends the library's sticker material screen: logs a page view, supplies the classes to open
 * for material details and for coins, and ties the home-key watcher to the resume and pause
 * lifecycle.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.collageframe.libstickercollage.stickervertical.ui.MaterialLibraryActivity;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;

public class MaterialLibraryActivitySub extends MaterialLibraryActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen, "贴纸Lib");
    }

    @Override
    public Class getDetailActivityClass() {
        // The base activity opens this class for item details instead of a fixed detail screen.
        return StickerMaterialDetailSubActivity.class;
    }

    @Override
    public Class getCoinsActivityClass() {
        return SMakerCoinsAct.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the two calls stay balanced.
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

}
