/*
 * Shows the full-screen ad on every Nth pip action. N is parsed from AdConfigStore.getPipRate(),
 * falls back to 3 on a parse failure, and turns the ad off when zero or negative. The pip count
 * from HomeButtonStats, minus one, must be divisible by N. When it is, a touch is logged under
 * "full_pip" and the ad is shown and logged as loaded if AdHelper has one ready.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

public class PipFrequencyStrategy extends AdStrategy {
    public PipFrequencyStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getPipRate(context);
        int rateI= 3;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        if(rateI<=0){
            return shown;
        }

        int count = HomeButtonStats.getPipCount(context);
        // With N = 2, counts 1, 3 and 5 pass and even counts return false. A count of 0 gives -1 %
        // 2 = -1, so it returns false.
        int number = count-1;
        if(number%rateI != 0){
            return shown;
        }

        String eventName = "full_pip";
        // The touch event is recorded whether or not isFullAdLoaded() allows showing.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        return shown;
    }
}
