/*
 * Shows the full-screen ad on every Nth collage action, with N read as a string from
 * AdConfigStore.getCollageRate(). showAd() parses N, defaulting to 3, and returns false when N is
 * zero or negative. It then reads the collage count from HomeButtonStats. Only when count minus
 * one is a multiple of N does it log a touch under "full_collage" and show the ad if AdHelper has
 * one loaded.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

public class CollageFrequencyStrategy extends AdStrategy {
    public CollageFrequencyStrategy(Context c) {
        super(c);
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getCollageRate(context);
        int rateI= 3;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        // Besides disabling the ad, this guard keeps the modulo below from dividing by zero.
        if(rateI<=0){
            return shown;
        }

        int count = HomeButtonStats.getCollageCount(context);
        // With N = 3, counts 1, 4 and 7 pass, while 2, 3, 5 and 6 return false. A count of 0 gives
        // -1 % 3 = -1 in Java, so it also returns false.
        int number = count-1;
        if(number%rateI != 0){
            return shown;
        }

        String eventName = "full_collage";
        // The touch event is logged before isFullAdLoaded() is checked, so it counts attempts even when nothing
        // is shown.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        return shown;
    }
}
