/*
 * Limits how often the full-screen ad shows for share (mode 0) and back (mode 1) actions, logged
 * under pip event names. showAd() parses a millisecond interval from AdConfigStore, looks up the
 * last share or back click time, and returns false without logging while the gap is within the
 * interval. Past the window it logs a touch event and, if AdHelper reports a loaded full ad, shows
 * it and logs a loaded event. Nothing here records a new click time.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class TimedPipBackStrategy  extends CommonBackClass {
    public TimedPipBackStrategy(Context c,int mode) {
        super(c,mode);

    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String intervalS = AdConfigStore.getInstance().getShareInterval(context);
        // Used as-is if parsing fails; a parsed negative value is not rejected.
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

        // With interval "0", any gap of 1 ms or more passes and only a same-millisecond gap
        // blocks. With a negative interval, nothing blocks unless the stored click lies in the
        // future.
        if((currentClickTime-lastClickTime) <= interval){
            return shown;
        }

        if (mode == 0) {
            //time ok, share,and count
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_pip_share");
        } else if (mode == 1) {
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_pip_back");
        }

        // If mode is neither 0 nor 1, showFullAd() is still called and true returned, with no events
        // logged.
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            if (mode == 0) {
                //time ok, share,and count
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_pip_share");
            } else if (mode == 1) {
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_pip_back");
            }

            shown=true;
        }

        return shown;
    }
}
