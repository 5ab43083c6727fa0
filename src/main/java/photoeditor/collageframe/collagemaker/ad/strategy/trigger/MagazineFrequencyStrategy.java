/*
 * Shows the full-screen ad on every Nth magazine action, with N from
 * AdConfigStore.getMagazineRate() and a fallback of 3 when it fails to parse. A zero or negative N
 * returns false at once. Otherwise the magazine count from HomeButtonStats must satisfy (count -
 * 1) % N == 0 before a touch is logged under "full_magazine" and a loaded ad is shown.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

public class MagazineFrequencyStrategy extends AdStrategy {
    public MagazineFrequencyStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getMagazineRate(context);
        int rateI= 3;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        if(rateI<=0){
            return shown;
        }

        int count = HomeButtonStats.getMagazineCount(context);
        // With N = 1 every count passes, since any int % 1 is 0. With N = 4, counts 1, 5 and 9
        // pass.
        int number = count-1;
        if(number%rateI != 0){
            return shown;
        }

        String eventName = "full_magazine";
        // Logged before the loaded check, so touches can outnumber loaded events.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }
        return shown;
    }
}
