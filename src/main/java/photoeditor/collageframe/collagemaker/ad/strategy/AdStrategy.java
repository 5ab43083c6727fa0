package photoeditor.collageframe.collagemaker.ad.strategy;

import android.content.Context;

/**
 * Each subclass here returns true only after it has called AdHelper.getInstance(context).showFullAd().
 */
public abstract class AdStrategy {
    protected Context context;

    public AdStrategy(Context c) {
        context=c;
    }

    public abstract boolean showAd();
}
