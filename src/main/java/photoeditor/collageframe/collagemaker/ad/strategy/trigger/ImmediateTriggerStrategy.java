/*
 * Shows the full-screen ad with no gate beyond AdHelper's loaded check, under the event name
 * "ad_full_trigger". Each showAd() call logs a touch, and a loaded ad is shown and then followed
 * by a loaded event.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;

public class ImmediateTriggerStrategy extends AdStrategy {
    public ImmediateTriggerStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String eventName = "ad_full_trigger";
        // Every call logs a touch. The ad shows, and true is returned, only when isFullAdLoaded() is true.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        // true tells the caller the ad was handed to showFullAd(); false means nothing was loaded
        // and only the touch was recorded.
        return shown;
    }
}
