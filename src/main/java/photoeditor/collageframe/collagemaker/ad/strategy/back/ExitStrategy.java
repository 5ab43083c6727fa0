/*
 * Shows a full-screen ad on exit, with no count or time limit. Each showAd() call logs a touch
 * under "full_exit" and asks AdHelper whether a full ad is loaded; only then does it show the ad
 * and log a loaded event. The stored mode plays no part here.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;

public class ExitStrategy extends CommonBackClass {
    public ExitStrategy(Context c,int mode) {
        super(c,mode);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String eventName = "full_exit";
        // Every call logs a touch. Showing happens only if isFullAdLoaded() is true.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        // false means only that no full ad was loaded; the touch was still logged.
        return shown;
    }
}
