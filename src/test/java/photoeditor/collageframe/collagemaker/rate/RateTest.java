/*
 * Checks the rate prompt on the share screen, which counts visits in the string preference
 * collage_maker_plus_share_into_num. visitShare opens ShareActivity on a saved photo, runs the
 * main looper two simulated seconds so delayed work fires, and returns the newest dialog. Over
 * three visits the counter reads 0, 1, 0 and only the third visit shows the prompt. Tapping Rate
 * sets the counter to 100 and opens the store page, after which visits show no dialog and the
 * counter stays at 100.
 */
package photoeditor.collageframe.collagemaker.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.galmerix.lib.util.PreferencesUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private File photo;

    @Before
    public void photo() throws Exception {
        // A real image file is created before each test, so the share_uri extra points at an
        // existing path.
        photo = PhotoFiles.put(Environment.DIRECTORY_DCIM, "saved.jpg", 0xFF00FF00, 1000L);
    }

    private Dialog visitShare() {
        // Clearing the shadow's dialog record keeps a dialog from an earlier visit from being
        // returned as this visit's.
        ShadowDialog.reset();
        Robolectric.buildActivity(ShareActivity.class,
                new Intent(ctx, ShareActivity.class).putExtra("share_uri", photo.getPath())).setup();
        // The prompt is asked a second after the screen opens, so idling two seconds lets it
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowDialog.getLatestDialog();
    }

    /** The view under v showing exactly this text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares characters, so styled or spannable text still matches a plain
        // String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The loop condition re-checks ViewGroup on every pass, so a leaf view skips the loop, and
        // the search is depth-first with the first match in child order winning.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Visit 1 writes 0, visit 2 writes 1, visit 3 asks a second later and writes 0 again. */
    @Test
    public void thirdVisitAsks() throws Exception {
        String[] counter = {"0", "1", "0"};
        for (int visit = 1; visit <= 3; visit++) {
            Dialog d = visitShare();
            // Expected counter after each visit: 0, then 1, then back to 0 once the prompt has
            // been asked.
            assertEquals(counter[visit - 1], PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
            // On visits without a prompt d may be null, so both null and hidden count as not
            // asked.
            assertEquals(visit == 3, d != null && d.isShowing());
        }
    }

    /** Rating from the share screen's prompt opens the store and stops the prompt for good. */
    @Test
    public void ratingStopsTheSharePrompt() throws Exception {
        // Third visit: the counter was left at 1 by the second.
        PreferencesUtil.put(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num", "1");
        Dialog prompt = visitShare();
        assertTrue(prompt.isShowing());
        // If no view shows exactly "Rate", find returns null and the click fails with a
        // NullPointerException.
        find(prompt.getWindow().getDecorView(), "Rate").performClick();
        // Rating writes 100, a value the counter never reaches by counting, and this value keeps
        // the prompt off.
        assertEquals("100", PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
        assertEquals("market://details?id=" + ctx.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        for (int visit = 0; visit < 3; visit++) {
            // No dialog at all appears after rating, not even a hidden one.
            assertNull(visitShare());
        }
        assertEquals("100", PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
    }
}
