package photoeditor.collageframe.collagemaker.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.bestgo.adsplugin.ads.AdHelper;

import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;

/**
 * The app's one door to the ad SDK. A shown full-screen ad answers onAdClosed once it is closed
 * (the SDK keeps nothing on screen here, so that is posted to the main thread at once); an ad
 * that is not shown answers onAdFailed at once.
 */
public class AdController {
    private static AdController instance;
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String sourceActivity;

    /** Every callback has an empty body, so a caller overrides only the ones it needs. */
    public static class AdListener {
        public void onAdClosed() {
        }

        public void onAdFailed() {
        }

        public void onVideoCompleted() {
        }
    }

    private AdController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) instance = new AdController(context);
        return instance;
    }

    private AdHelper helper() {
        return AdHelper.getInstance(appContext);
    }

    /** Runs the strategy; true means it has shown an ad. */
    public void requestAd(Context context, String placement, AdStrategy strategy, AdListener listener) {
        Log.d("AdController", placement + " from " + sourceActivity);
        answer(strategy.showAd(), listener);
    }

    public void showFullScreenAd(Context context, String placement, AdListener listener) {
        answer(showAdIfLoaded(), listener);
    }

    public void showAdIfReady(Context context, String placement) {
        showAdIfLoaded();
    }

    /** A video that was shown plays to its end: onVideoCompleted comes before onAdClosed. */
    public void showVideoAd(Context context, String placement, final AdListener listener) {
        if (!helper().isVideoAdLoaded()) {
            listener.onAdFailed();
            return;
        }
        helper().showVideoAd();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCompleted();
                listener.onAdClosed();
            }
        });
    }

    /** Places up to count loaded native ads of slot 0 into the container. */
    public void showNativeAd(Context context, String placement, ViewGroup container, ViewGroup.LayoutParams lp, int count) {
        for (int i = 0; i < count && helper().isNativeAdLoaded(0); i++) {
            helper().showNativeAd(0, container, lp);
        }
    }

    /** A banner uses native slot 1 when one is loaded. */
    public void attachCachedAd(Context context, String placement, ViewGroup container) {
        if (helper().isNativeAdLoaded(1)) {
            helper().showNativeAd(1, container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSourceActivity(String name) {
        sourceActivity = name;
    }

    /** Safe on any thread: the SDK's ad state is synchronized. */
    public void destroyAds(Context context) {
        helper().destroyAds();
    }

    private boolean showAdIfLoaded() {
        if (!helper().isFullAdLoaded()) return false;
        helper().showFullAd();
        return true;
    }

    private void answer(boolean shown, final AdListener listener) {
        if (!shown) {
            listener.onAdFailed();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
