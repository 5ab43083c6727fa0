/*
 * Limits how often the full-screen ad shows for share (mode 0) and back (mode 1) actions, logged
 * under scrapbook event names. The interval comes from AdConfigStore as a string of milliseconds
 * and is measured against the gap since the stored share or back click. showAd() returns false
 * with no event while the gap is at or under the interval. Otherwise it logs a touch and shows the
 * ad, logging a loaded event, if AdHelper has one ready. Click times are read here but never
 * saved.
 */
package photoeditor.collageframe.collagemaker.ad.strategy.back;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

public class TimedScrapbookBackStrategy extends CommonBackClass {
    public TimedScrapbookBackStrategy(Context c,int mode) {
        super(c,mode);

    }

    @Override
    public boolean showAd() {
        boolean shown = false;

        String intervalS = AdConfigStore.getInstance().getShareInterval(context);
        // The default of 20 000 ms survives only when Long.valueOf throws, for example on null, an
        // empty string or "20s".
        long interval= 20*1000;
        try {
            interval= Long.valueOf(intervalS);
        }catch (Exception e){}

        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = 0;
        if (mode == 0) {
            // Every timed strategy here reads with the same key, "sp_op_click", choosing only
            // between the share and back getters by mode.
            lastClickTime = ClickTimeStore.getShareClickTime(context,"sp_op_click");
        } else if (mode == 1) {
            lastClickTime = ClickTimeStore.getBackClickTime(context,"sp_op_click");
        }

        // Example: interval 30 000 and last back click at 200 000. A call at 220 000 gives 20 000
        // and returns false, while one at 240 000 gives 40 000 and continues.
        if((currentClickTime-lastClickTime) <= interval){
            return shown;
        }

        if (mode == 0) {
            //time ok, share,and count
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_scrapbook_share");
        } else if (mode == 1) {
            AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adTouchParam,"full_scrapbook_back");
        }

        // For a mode other than 0 or 1, the ad is still shown via showFullAd() and true returned, but
        // nothing is logged.
        if(AdHelper.getInstance(context).isFullAdLoaded()){
            AdHelper.getInstance(context).showFullAd();
            if (mode == 0) {
                //time ok, share,and count
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_scrapbook_share");
            } else if (mode == 1) {
                AdAnalyticsManager.getInstance(context).logAdEvent(AdAnalyticsManager.fullAdCategoryNew,AdAnalyticsManager.adLoadedParam,"full_scrapbook_back");
            }

            shown=true;
        }

        return shown;
    }
}
