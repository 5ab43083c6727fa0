package photoeditor.collageframe.collagemaker.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import org.galmerix.lib.event.EventLogger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;

/** The clip screen: next records a copy of the clip scaled into 100-160 px and finishes with OK. */
@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {
    @Test
    public void nextRecordsASmallCopyAndFinishesOk() throws Exception {
        Uri photo = Uri.fromFile(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClipActivity.class).putExtra("isFromPattern", photo);
        ClipActivity a = Robolectric.buildActivity(ClipActivity.class, i).setup().get();
        ImageView clip = a.findViewById(R.id.clip_view);
        for (int n = 0; n < 500 && clip.getDrawable() == null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(100, EventLogger.get("p_s_c_p").getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ClipActivity a = Robolectric.buildActivity(ClipActivity.class).setup().get();
        a.findViewById(R.id.top_back).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
