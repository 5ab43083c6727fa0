/*
 * Tests of the collage-button ad gate. Each simulated press raises the stored collage count, sets
 * whether a full ad counts as loaded, and asks AdController for an ad with a fresh
 * CollageFrequencyStrategy. request() turns the listener's callbacks into letters, so a run of
 * presses reads as a string such as "cffc". The rate is stored as a string through AdConfigStore,
 * and the @Before step clears the loaded flag so each test starts with no ad ready.
 */
package photoeditor.collageframe.collagemaker.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bestgo.adsplugin.ads.AdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoeditor.collageframe.collagemaker.ad.strategy.AdStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.CollageFrequencyStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;

@RunWith(RobolectricTestRunner.class)
public class AdFrequencyTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void noAdLoaded() {
        // AdHelper is a process-wide instance, so a loaded flag left by another test would
        // otherwise leak in.
        AdHelper.getInstance(ctx).setLoaded(AdHelper.FULL, false);
    }

    /** "c" when the ad was shown and closed, "f" when it failed. */
    static String request(Context ctx, AdStrategy strategy) {
        // final so the anonymous listener can append to it.
        final StringBuilder out = new StringBuilder();
        AdController.getInstance(ctx).requestAd(ctx, "test", strategy, new AdController.AdListener() {
            @Override public void onAdClosed() { out.append('c'); }
            @Override public void onAdFailed() { out.append('f'); }
        });
        // Idling delivers callbacks that the controller posts to the main looper before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString();
    }

    private String pressCollage(int times, boolean loaded) {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < times; i++) {
            HomeButtonStats.incrementCollageCount(ctx);
            // The count is raised before the strategy is built, so each new strategy sees the
            // press it is asked about.
            AdHelper.getInstance(ctx).setLoaded(AdHelper.FULL, loaded);
            seen.append(request(ctx, new CollageFrequencyStrategy(ctx)));
        }
        return seen.toString();
    }

    @Test
    public void collageAdShowsOnPressOneAndEveryRateAfter() {
        AdConfigStore.getInstance().setCollageRate(ctx, "3");
        // With rate 3, presses 1, 4 and 7 show (1, then every third after it), so seven presses
        // give c at positions 1, 4 and 7: "cffcffc".
        assertEquals("cffcffc", pressCollage(7, true));
    }

    @Test
    public void collageAdNeverShowsAtRateZeroOrBelow() {
        // A rate of 0, and the negative rate below, yield a failure on every press even though an
        // ad is loaded.
        AdConfigStore.getInstance().setCollageRate(ctx, "0");
        assertEquals("fff", pressCollage(3, true));
        AdConfigStore.getInstance().setCollageRate(ctx, "-2");
        assertEquals("fff", pressCollage(3, true));
    }

    @Test
    public void noLoadedAdAnswersFailedOnAShowingCount() {
        AdConfigStore.getInstance().setCollageRate(ctx, "1");
        // With rate 1 every press is a showing count. The first two fail only because no ad is
        // loaded, and the third, with one loaded, shows.
        assertEquals("ff", pressCollage(2, false));
        assertEquals("c", pressCollage(1, true));
    }
}
