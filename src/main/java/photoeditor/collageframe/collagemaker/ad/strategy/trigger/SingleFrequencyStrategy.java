/*
 * Shows the full-screen ad on every Nth single action, taking N from AdConfigStore.getSingleRate()
 * with a fallback of 3 on a parse failure. Zero or negative N disables it. The single count from
 * HomeButtonStats must leave (count - 1) % N equal to 0. On those counts a touch is logged under
 * "full_single", and a loaded ad is shown and logged as loaded.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

public class SingleFrequencyStrategy extends AdStrategy {
    public SingleFrequencyStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getSingleRate(context);
        int rateI= 3;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        if(rateI<=0){
            return shown;
        }

        int count = HomeButtonStats.getSingleCount(context);
        // With the default N = 3, counts 1, 4 and 7 reach the logging below. A count of 0 or any
        // negative count gives a nonzero remainder for N above 1 and returns false.
        int number = count-1;
        if(number%rateI != 0){
            return shown;
        }

        String eventName = "full_single";
        // This is logged before isFullAdLoaded() is consulted, so touches can outnumber loads.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        return shown;
    }
}
