package photoeditor.collageframe.collagemaker.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.galmerix.lib.util.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.collageframe.collagemaker.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private Dialog visitShare(File photo) {
        ShadowDialog.reset();
        Robolectric.buildActivity(ShareActivity.class,
                new Intent(ctx, ShareActivity.class).putExtra("share_uri", photo.getPath())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowDialog.getLatestDialog();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Visit 1 writes 0, visit 2 writes 1, visit 3 asks a second later and writes 0 again. */
    @Test
    public void thirdVisitAsks() throws Exception {
        File photo = new File(ctx.getFilesDir(), "saved.jpg");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        String[] counter = {"0", "1", "0"};
        for (int visit = 1; visit <= 3; visit++) {
            Dialog d = visitShare(photo);
            assertEquals(counter[visit - 1], PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
            assertEquals(visit == 3, d != null && d.isShowing());
        }
    }

    /** Rating from the share screen's prompt opens the store and stops the prompt for good. */
    @Test
    public void ratingStopsTheSharePrompt() throws Exception {
        File photo = new File(ctx.getFilesDir(), "saved.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Third visit: the counter was left at 1 by the second.
        PreferencesUtil.put(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num", "1");
        Dialog prompt = visitShare(photo);
        assertTrue(prompt.isShowing());
        find(prompt.getWindow().getDecorView(), "Rate").performClick();
        assertEquals("100", PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
        assertEquals("market://details?id=" + ctx.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        for (int visit = 0; visit < 3; visit++) {
            assertNull(visitShare(photo));
        }
        assertEquals("100", PreferencesUtil.get(ctx, "collage_maker_plus_share", "collage_maker_plus_share_into_num"));
    }
}
