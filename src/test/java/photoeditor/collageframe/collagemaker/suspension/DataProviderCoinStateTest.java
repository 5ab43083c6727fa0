package photoeditor.collageframe.collagemaker.suspension;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;

@RunWith(RobolectricTestRunner.class)
public class DataProviderCoinStateTest {
    private static final Uri URI = Uri.parse("content://com.popwindow.suspension.data");

    @Test
    public void checkInAndSpinCloseTheirPopsForTheDayAndANewDayReopensTheSpin() {
        DataProvider provider = Robolectric.setupContentProvider(DataProvider.class);
        assertEquals("true", column(provider, "is_check"));
        assertEquals("true", column(provider, "is_oab"));

        Robolectric.buildActivity(SMakerCoinsAct.class).setup().get().spin();
        assertEquals("false", column(provider, "is_check"));
        assertEquals("false", column(provider, "is_oab"));

        provider.delete(URI, null, null);
        assertEquals("true", column(provider, "is_oab"));
    }

    private static String column(DataProvider provider, String name) {
        Cursor c = provider.query(URI, null, null, null, null);
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(name));
        c.close();
        return value;
    }
}
