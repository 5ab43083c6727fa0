/*
 * Queries the pop-window content provider at a fixed URI, which answers with one row of 13 columns
 * read here as strings. column runs a new query for every value, so each read shows the provider's
 * current state; PopUpTest reuses it. The tests cover the default values, updates keyed by column
 * name, delete as a daily reset that keeps pop_new_time, boolean columns derived from pop config
 * values, and the check-in and spin flags.
 */
package photoeditor.collageframe.collagemaker.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bestgo.adsplugin.ads.AdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    /**
     * The provider authority every query, update and delete here goes through.
     */
    private static final Uri URI = Uri.parse("content://com.popwindow.suspension.data");
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void dataProvider() throws Exception {
        Cursor c = resolver.query(URI, null, null, null, null);
        assertEquals(1, c.getCount());
        assertEquals(13, c.getColumnCount());
        c.close();
        // pop_new_time is filled in on the first query and must not change on later ones.
        String newTime = column("pop_new_time");
        assertNotEquals("-1", newTime);
        assertEquals(newTime, column("pop_new_time"));
        // Defaults expected in order: start_time 12, time_interval 2, pop_times 5, al_pop_times 0,
        // can_cancel true, pop_new 16, pop_switch false, permission_showed false.
        assertEquals("12 2 5 0 true 16 false false", column("start_time") + " " + column("time_interval") + " "
                + column("pop_times") + " " + column("al_pop_times") + " " + column("can_cancel") + " "
                + column("pop_new") + " " + column("pop_switch") + " " + column("permission_showed"));

        AdHelper ads = AdHelper.getInstance(app);
        // Native ad slot 3 is marked loaded so the update's effect on it can be observed.
        ads.setLoaded(3, true);
        long before = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("last_time", "true");
        // Only the keys matter: the value "true" still sets al_pop_times to 1 and last_time to the
        // current time.
        values.put("al_pop_times", "true");
        // An update with values returns 0; an update with null values returns -1, as checked at
        // the end.
        assertEquals(0, resolver.update(URI, values, null, null));
        assertEquals("1", column("al_pop_times"));
        assertTrue(Long.parseLong(column("last_time")) >= before);
        // Slot 3 is cleared some time after the update, so this waits up to 100 rounds of 10 ms.
        for (int i = 0; i < 100 && ads.isNativeAdLoaded(3); i++) Thread.sleep(10);
        assertFalse(ads.isNativeAdLoaded(3));

        values = new ContentValues();
        values.put("permission_showed", "x");
        // Any value under permission_showed, here "x", marks the permission as shown.
        resolver.update(URI, values, null, null);
        assertEquals("true", column("permission_showed"));

        // Delete resets al_pop_times to 0 and last_time to -8 * 3600 * 1000, that is -28800000,
        // and keeps pop_new_time.
        resolver.delete(URI, null, null);
        assertEquals("0", column("al_pop_times"));
        assertEquals(String.valueOf(-8 * 3600 * 1000), column("last_time"));
        assertEquals(newTime, column("pop_new_time"));
        assertEquals(-1, resolver.update(URI, null, null, null));
    }

    @Test
    public void booleanColumnsReadAnyNonZeroSettingAsTrue() {
        AdConfigStore store = AdConfigStore.getInstance();
        // Config values become booleans: 0 reads false while 7 and -1 read true, so any non-zero
        // value counts as on.
        store.setPopValue(app, "key_pop_can_cancel", "0");
        store.setPopValue(app, "key_pop_switch", "7");
        store.setPopValue(app, "key_pop_permission_show", "0");
        assertEquals("false true false", column("can_cancel") + " " + column("pop_switch") + " "
                + column("permission_showed"));
        store.setPopValue(app, "key_pop_can_cancel", "-1");
        store.setPopValue(app, "key_pop_switch", "0");
        assertEquals("true false", column("can_cancel") + " " + column("pop_switch"));
    }

    @Test
    public void checkInAndSpinCloseTheirPopsForTheDayAndANewDayReopensTheSpin() {
        // Before check-in and spin, both pops are open.
        assertEquals("true true", column("is_check") + " " + column("is_oab"));
        // Calling spin on the coins activity closes both the check-in pop and the spin pop for the
        // day.
        Robolectric.buildActivity(SMakerCoinsAct.class).setup().get().spin();
        assertEquals("false false", column("is_check") + " " + column("is_oab"));
        // Delete acts as a new day, and the spin pop opens again.
        resolver.delete(URI, null, null);
        assertEquals("true", column("is_oab"));
    }

    private String column(String name) {
        return column(app, name);
    }

    static String column(Context context, String name) {
        Cursor c = context.getContentResolver().query(URI, null, null, null, null);
        // The single row must be selected before reading; the cursor is closed at once since a new
        // one is opened per read.
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(name));
        c.close();
        return value;
    }
}
