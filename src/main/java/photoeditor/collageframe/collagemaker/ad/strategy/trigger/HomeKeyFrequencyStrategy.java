/*
 * Controls the full-screen ad for the main-screen home key with one configured value from
 * AdConfigStore.getMainHomeKey(), where only an exact 0 turns it off. Any other number leads
 * straight to logging a touch under "full_main_home_key" and showing the ad if AdHelper has one
 * loaded. That includes negative numbers and the fallback of 100 used when the string fails to
 * parse.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.trigger;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;

public class HomeKeyFrequencyStrategy extends AdStrategy {
    public HomeKeyFrequencyStrategy(Context c) {
        super(c);
        
    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String rate = AdConfigStore.getInstance().getMainHomeKey(context);
        // The value is never used as a divisor or count. It only serves as the off switch tested
        // next, so 100 and 1 behave alike.
        int rateI=100;
        try {
            rateI= Integer.valueOf(rate);
        }catch (Exception e){}


        if(rateI==0){
            return shown;
        }


        String eventName = "full_main_home_key";
        // The touch is logged before the isFullAdLoaded() check.
        AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,eventName);
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,eventName);
            shown=true;
        }

        // true only when showFullAd() was called after the loaded check.
        return shown;
    }
}
