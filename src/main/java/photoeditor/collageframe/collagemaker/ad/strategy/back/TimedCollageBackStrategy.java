/*
 * Limits how often the full-screen ad shows for share (mode 0) and back (mode 1) actions, logged
 * under collage event names. showAd() reads an interval in milliseconds from AdConfigStore and
 * compares it with the time since the stored share or back click. Inside that window it returns
 * false without logging anything. Outside it, it logs a touch and shows the ad if AdHelper has one
 * loaded. It reads the stored click time but never writes it.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class TimedCollageBackStrategy extends CommonBackClass {
    public TimedCollageBackStrategy(Context c,int mode) {
        super(c,mode);

    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String intervalS = AdConfigStore.getInstance().getShareInterval(context);
        // 20 000 ms stays in force when the configured string is null, empty or not a whole
        // number, because the empty catch swallows the NumberFormatException.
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

        // Example: last click at 100 000 ms and interval 20 000. A call at 115 000 gives 15 000
        // and returns false, while a call at 125 000 gives 25 000 and goes on.
        if((currentClickTime-lastClickTime) <= interval){
            return shown;
        }

        if (mode == 0) {
            //time ok, share,and count
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_collage_share");
        } else if (mode == 1) {
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_collage_back");
        }

        // For an unknown mode no event is logged, yet showFullAd() still runs and true is returned.
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            if (mode == 0) {
                //time ok, share,and count
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_collage_share");
            } else if (mode == 1) {
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_collage_back");
            }

            shown=true;
        }


        return shown;
    }
}
