/*
 * Tests of the clip screen. open() writes a solid-colour photo of a given size into DCIM, starts
 * ClipActivity with its Uri under "isFromPattern", and waits for the clip view to get a drawable,
 * since the image loads asynchronously. next() taps save, checks RESULT_OK and finishing, and
 * returns the thumbnail bitmap that EventLogger recorded under "p_s_c_p". The tests cover the load
 * size on a large screen, the bounds of the thumbnail's longest side, and the confirmation shown
 * on back.
 */
package photoeditor.collageframe.collagemaker.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import java.io.File;
import org.galmerix.lib.event.EventLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;

/** The clip screen: next records a copy of the clip scaled into 100-160 px and finishes with OK. */
@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {
    private static ClipActivity open(String name, int w, int h) throws Exception {
        File f = PhotoFiles.put(Environment.DIRECTORY_DCIM, name, w, h, 0xFFFF0000, 0xFFFF0000, 1000L);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("isFromPattern", Uri.fromFile(f));
        ClipActivity a = Robolectric.buildActivity(ClipActivity.class, i).setup().get();
        ImageView clip = a.findViewById(R.id.clip_view);
        // The loop polls up to 500 times at 20 ms, about 10 s. Sleeping lets the loader thread
        // work, and idle() runs its posted result.
        for (int n = 0; n < 500 && clip.getDrawable() == null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    private static Bitmap next(ClipActivity a) {
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return EventLogger.get("p_s_c_p");
    }

    /** A 2400x1800 photo on a big screen loads at 1200 px; a drawn 250x100 frame gives a 160x64 thumbnail. */
    @Test
    @Config(qualifiers = "w900dp-h1600dp-xhdpi")
    public void clip() throws Exception {
        ClipActivity a = open("big.jpg", 2400, 1800);
        ImageView view = a.findViewById(R.id.clip_view);
        assertEquals(1200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // These are the four corners of a 250x100 rectangle in bitmap pixels, from (200,300) to
        // (450,400).
        float[] p = {200, 300, 450, 300, 450, 400, 200, 400};
        // The image matrix maps bitmap coordinates to view coordinates, so the touches land on
        // those bitmap pixels whatever scale the view applies.
        view.getImageMatrix().mapPoints(p);
        // The gesture goes down on the first corner, moves through the other three and lifts on
        // the last, tracing the frame.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        for (int k = 2; k < 8; k += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, p[k], p[k + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, p[6], p[7], 0));
        Bitmap thumb = next(a);
        assertEquals(160, thumb.getWidth());
        // The 250x100 frame is scaled so its longest side is 160: 160/250 = 0.64, and 100 × 0.64 =
        // 64. The delta of 1 allows for rounding.
        assertEquals(64, thumb.getHeight(), 1);
    }

    /** Thumbnails below 100 px grow to 100, above 160 shrink to 160, and 100-160 stay as they are. */
    @Test
    public void thumbnailLongestSideStaysWithin100To160() throws Exception {
        // 40 px is scaled by 2.5 to 100, 130 lies inside the range and stays 130, and 400 is
        // scaled by 0.4 to 160.
        assertEquals(100, next(open("s.jpg", 40, 30)).getWidth());
        assertEquals(130, next(open("m.jpg", 130, 100)).getWidth());
        assertEquals(160, next(open("l.jpg", 400, 300)).getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // With no intent there is no photo, so the null drawable checks that the back dialog does
        // not depend on a loaded image.
        ClipActivity a = Robolectric.buildActivity(ClipActivity.class).setup().get();
        assertNull(((ImageView) a.findViewById(R.id.clip_view)).getDrawable());
        a.findViewById(R.id.top_back).performClick();
        // Back shows a dialog and leaves the screen open.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
