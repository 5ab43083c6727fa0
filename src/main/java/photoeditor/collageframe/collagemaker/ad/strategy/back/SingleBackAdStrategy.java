/*
 * Decides whether to show a full-screen ad for a share action (mode 0) or a back action (mode 1).
 * It shows the ad only when enough time has passed since a stored click time, and it logs a touch
 * event and then a loaded event.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class SingleBackAdStrategy extends CommonBackClass {
    public SingleBackAdStrategy(Context context,int mode) {
        super(context,mode);
    }

    @Override
    public boolean showAd() {
        String configInterval = AdConfigStore.getInstance().getShareInterval(context);
        // Stays at 20000 ms (20 s) when the configured value is null or not a number, because
        // Long.valueOf then throws and the empty catch swallows it.
        long lConfigInterval = 20000;

        try {
            lConfigInterval = Long.valueOf(configInterval);
        } catch (Exception e) {

        }

        long nowTime = System.currentTimeMillis();
        // Stays 0 for any mode other than 0 or 1, so the interval check below normally passes and
        // the ad can show with no events logged.
        long lastClickTime = 0;
        if(mode==0) {
            lastClickTime = ClickTimeStore.getShareClickTime(context, "sp_op_click");
        }else if(mode==1){
            lastClickTime = ClickTimeStore.getBackClickTime(context, "sp_op_click");
        }
        if (nowTime - lastClickTime > lConfigInterval) {
            if(mode==0) {
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.fullAdCategoryNew,
                        AdAnalyticsManager.adTouchParam, "full_single_share");
            }else if(mode==1){
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.fullAdCategoryNew,
                        AdAnalyticsManager.adTouchParam, "full_single_back");
            }
            // The touch event above is logged each time the interval has passed. The loaded event
            // and a true result follow only when a full ad is ready and showFullAd has been
            // called.
            if (AdHelper.getInstance(context).isFullAdLoaded()){
                AdHelper.getInstance(context).showFullAd();
                if(mode==0) {
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.fullAdCategoryNew,
                            AdAnalyticsManager.adLoadedParam, "full_single_share");
                }else if(mode==1){
                    AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.fullAdCategoryNew,
                            AdAnalyticsManager.adLoadedParam, "full_single_back");
                }
                return  true;
            }
        }
        return false;
    }
}
