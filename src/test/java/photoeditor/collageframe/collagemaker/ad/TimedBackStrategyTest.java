/*
 * Tests the timed share/back ad strategy. A share or back click recorded within the 20000 ms share
 * interval makes a request in the matching mode fail, while the other mode still shows. Judging by
 * the tests, mode 0 is held back by share clicks and mode 1 by back clicks. Each request marks a
 * full ad as loaded and goes through AdFrequencyTest.request, which returns "c" for shown and
 * closed and "f" for failed.
 */
package photoeditor.collageframe.collagemaker.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedShareBackStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;

@RunWith(RobolectricTestRunner.class)
public class TimedBackStrategyTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The interval is stored as a string in milliseconds, and every test relies on it being
        // 20000.
        AdConfigStore.getInstance().setShareInterval(ctx, "20000");
    }

    private String request(int mode) {
        // Marking an ad as loaded leaves the strategy as the only thing that can produce "f".
        AdHelper.getInstance(ctx).setLoaded(AdHelper.FULL, true);
        return AdFrequencyTest.request(ctx, new TimedShareBackStrategy(ctx, mode));
    }

    @Test
    public void aRecordedShareClickHoldsBackOnlyTheShareAd() {
        ClickTimeStore.recordShareClick(ctx, "sp_op_click", System.currentTimeMillis());
        // The share click blocks mode 0 but not mode 1.
        assertEquals("f", request(0));
        assertEquals("c", request(1));
    }

    @Test
    public void aRecordedBackClickHoldsBackOnlyTheBackAd() {
        ClickTimeStore.recordBackClick(ctx, "sp_op_click", System.currentTimeMillis());
        // The back click blocks mode 1 but not mode 0.
        assertEquals("f", request(1));
        assertEquals("c", request(0));
    }

    @Test
    public void aClickOlderThanTheIntervalNoLongerHoldsBack() {
        // A click 20001 ms ago is 1 ms past the 20000 ms interval, so it no longer holds the share
        // ad back.
        ClickTimeStore.recordShareClick(ctx, "sp_op_click", System.currentTimeMillis() - 20001);
        assertEquals("c", request(0));
    }
}
