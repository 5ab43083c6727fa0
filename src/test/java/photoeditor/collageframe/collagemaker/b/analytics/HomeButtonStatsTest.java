package photoeditor.collageframe.collagemaker.b.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonStatsTest {

    @Test
    public void eachButtonCountsItsOwnPressesFromOne() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(0, HomeButtonStats.getCollageCount(ctx));
        HomeButtonStats.incrementCollageCount(ctx);
        HomeButtonStats.incrementCollageCount(ctx);
        HomeButtonStats.incrementPipCount(ctx);
        assertEquals(2, HomeButtonStats.getCollageCount(ctx));
        assertEquals(1, HomeButtonStats.getPipCount(ctx));
        assertEquals(0, HomeButtonStats.getScrapbookCount(ctx));
        assertEquals(0, HomeButtonStats.getSingleCount(ctx));
        assertEquals(0, HomeButtonStats.getMagazineCount(ctx));
    }
}
