/*
 * Limits how often the full-screen ad shows for share (mode 0) and back (mode 1) actions, logged
 * under magazine event names. The interval string from AdConfigStore is parsed as milliseconds and
 * compared with the gap since the matching stored click. A gap at or under the interval returns
 * false silently. A longer gap logs a touch and then shows and logs the ad if one is loaded. The
 * stored click time is only read, never updated, by this method.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class TimedMagazineBackStrategy extends CommonBackClass {
    public TimedMagazineBackStrategy(Context c,int mode) {
        super(c,mode);

    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String intervalS = AdConfigStore.getInstance().getShareInterval(context);
        // Fallback of 20 seconds, kept whenever Long.valueOf throws on a missing or non-numeric
        // config value.
        long interval= 20*1000;
        try {
            interval= Long.valueOf(intervalS);
        }catch (Exception e){}

        long currentClickTime = System.currentTimeMillis();
        // Stays 0 for any mode other than 0 or 1, so the gap equals the current epoch time in
        // milliseconds and clears any ordinary interval.
        long lastClickTime = 0;
        if (mode == 0) {
            lastClickTime = ClickTimeStore.getShareClickTime(context,"sp_op_click");
        } else if (mode == 1) {
            lastClickTime = ClickTimeStore.getBackClickTime(context,"sp_op_click");
        }

        // The comparison is inclusive. With interval 20 000 and last click 50 000, a call at
        // exactly 70 000 still returns false, and one at 70 001 proceeds.
        if((currentClickTime-lastClickTime) <= interval){
            return shown;
        }

        if (mode == 0) {
            //time ok, share,and count
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_magazine_share");
        } else if (mode == 1) {
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_magazine_back");
        }

        // With an unknown mode, showFullAd() still runs and true is returned, but no event is logged.
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            if (mode == 0) {
                //time ok, share,and count
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_magazine_share");
            } else if (mode == 1) {
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_magazine_back");
            }

            shown=true;
        }

        return shown;
    }
}
