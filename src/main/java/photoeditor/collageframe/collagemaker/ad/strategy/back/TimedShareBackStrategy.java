/*
 * Limits how often the full-screen ad shows for share (mode 0) and back (mode 1) actions, logged
 * under share-screen event names. showAd() turns the configured interval into milliseconds and
 * measures the gap since the stored share or back click. A gap not above the interval ends the
 * call with false and no events. A larger gap logs a touch and then, if a full ad is loaded, shows
 * it and logs a loaded event. The method reads the stored click time without ever writing it.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class TimedShareBackStrategy extends CommonBackClass {
    public TimedShareBackStrategy(Context c,int mode) {
        super(c,mode);

    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String intervalS = AdConfigStore.getInstance().getShareInterval(context);
        // Keeps 20 000 ms if the configured string cannot be parsed; the exception is swallowed.
        long interval= 20*1000;
        try {
            interval= Long.valueOf(intervalS);
        }catch (Exception e){}

        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = 0;
        if (mode == 0) {
            lastClickTime = ClickTimeStore.getShareClickTime(context,"sp_op_click");
        } else if (mode == 1) {
            lastClickTime = ClickTimeStore.getBackClickTime(context,"sp_op_click");
        }

        // Example: interval 10 000 and last share click at 0 (never stored or unknown mode). Any
        // real current time gives a gap far over 10 000, so the call proceeds.
        if((currentClickTime-lastClickTime) <= interval){
            return shown;
        }

        if (mode == 0) {
            //time ok, share,and count
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_share_share");
        } else if (mode == 1) {
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_share_back");
        }

        // An unknown mode still reaches showFullAd() and returns true, with neither event logged.
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            if (mode == 0) {
                //time ok, share,and count
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_share_share");
            } else if (mode == 1) {
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_share_back");
            }

            shown=true;
        }

        return shown;
    }
}
