/*
 * Checks that fetching remote config writes the fetched ad values over stored ones, except where a
 * fetched value is empty. The test stores a known value for each key first, runs the fetch from a
 * live activity, and idles the main looper so the fetch's results are applied. It then reads the
 * values back through AdConfigStore, and reads one straight from the preference file.
 */
package photoeditor.collageframe.collagemaker.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.galmerix.lib.util.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void fetchAppliesTheDefaultsAndEmptyValuesKeepStoredOnes() throws Exception {
        // The manager keeps the context of its first caller; an earlier test's context is gone.
        ReflectionHelpers.setStaticField(AdAnalyticsManager.class, "instance", null);
        // A fully set-up activity serves as the context, so the freshly reset manager holds one
        // that is alive.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfigStore store = AdConfigStore.getInstance();
        store.setCollageRate(activity, "9");
        store.setPopValue(activity, AdConfigStore.popTimesKey, "1");
        store.setCollageInterval(activity, "7000");

        // The fetch is started with the same activity that was passed to getInstance.
        AdAnalyticsManager.getInstance(activity).fetchRemoteConfig(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // Each stored value from above ("9", "1") has been replaced by a fetched one.
        assertEquals("3", store.getCollageRate(activity));
        assertEquals("20000", store.getShareInterval(activity));
        assertEquals(5, store.getPopValue(activity, AdConfigStore.popTimesKey, -1));
        assertEquals(12, store.getPopValue(activity, AdConfigStore.popStartTimeKey, -1));
        // The raw preference file "sp_ad_config" is read directly, to show the stored "7000"
        // string was left untouched.
        assertEquals("7000", PreferencesUtil.get(activity, "sp_ad_config", "sp_collage_interval"));
    }
}
