/*
 * Shows the full-screen ad on every Nth scrapbook action, with N parsed from
 * AdConfigStore.getScrapbookRate() and defaulting to 3. A zero or negative N ends the call with
 * false. Otherwise the scrapbook count from HomeButtonStats is tested so that (count - 1) % N == 0
 * selects the 1st, (N+1)th, (2N+1)th call and so on. Only those calls log a touch under
 * "full_scrapbook" and show a loaded ad.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

public class ScrapbookFrequencyStrategy extends AdStrategy {
    public ScrapbookFrequencyStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getScrapbookRate(context);
        int rateI= 3;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        // Checked before the modulo so a configured "0" cannot cause an ArithmeticException.
        if(rateI<=0){
            return shown;
        }

        int count = HomeButtonStats.getScrapbookCount(context);
        // With N = 5, counts 1, 6 and 11 pass, and counts 2 to 5 return false without any event.
        int number = count-1;
        if(number%rateI != 0){
            return shown;
        }

        String eventName = "full_scrapbook";
        // The touch event fires before the isFullAdLoaded() check, so it counts attempts, not shows.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        return shown;
    }
}
