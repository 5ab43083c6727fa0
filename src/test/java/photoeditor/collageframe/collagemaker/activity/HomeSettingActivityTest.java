/*
 * Drives the settings screen under Robolectric in one test. It builds the activity twice: first
 * with external storage unmounted, to check the image-location fallback text, then mounted, to
 * check the version and folder text. On the mounted instance it clicks each row in turn and reads
 * what that click started from the shadow activity's started-activity queue. Each click must
 * therefore be matched by one getNextStartedActivity read, or later reads stop lining up. The rate
 * prompt is a dialog, so its texts are searched with RateTest.find, and the back arrow must finish
 * the activity.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.rate.RateTest;

/** The settings screen: version, image folder, feedback mail, share link, rate, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingActivityTest {
    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settings() throws Exception {
        // The storage state is read when the activity is set up, so it must be set before
        // setupActivity; this unmounted instance serves only the fallback-text check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("no sdCard", text(Robolectric.setupActivity(HomeSettingActivity.class), R.id.tv_image_loc));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeSettingActivity a = Robolectric.setupActivity(HomeSettingActivity.class);
        ShadowActivity s = shadowOf(a);
        // The expected version comes from the package manager, so the check follows whatever
        // versionName the build declares.
        assertEquals(a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName, text(a, R.id.tv_app_version));
        // The shown location must be a named subfolder of the public Pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SquareArt");
        assertEquals(folder.getPath(), text(a, R.id.tv_image_loc));

        // The feedback row and the email row must both produce the same mail intent, and each pass
        // consumes one started activity.
        for (int row : new int[] {R.id.rl_feedback, R.id.rl_email}) {
            a.findViewById(row).performClick();
            Intent mail = s.getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            String body = mail.getStringExtra(Intent.EXTRA_TEXT);
            // The body must contain this exact newline-joined block: a fixed app version of 1.0,
            // then the Robolectric device's release and model.
            assertTrue(body, body.contains("App Version:1.0\nSystem Version:" + Build.VERSION.RELEASE + "\nPhone:" + Build.MODEL));
        }

        a.findViewById(R.id.rl_share).performClick();
        // Share goes through a chooser, so the intent to inspect is the one wrapped in
        // EXTRA_INTENT.
        Intent link = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", link.getType());
        // The shared text must end with a store details link for this package.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + a.getPackageName()));

        a.findViewById(R.id.rl_image_loc).performClick();
        Intent choose = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        assertEquals(Uri.fromFile(folder), choose.getData());
        // A null here proves the location row started only the chooser.
        assertNull("one tap opens one picker", s.getNextStartedActivity());

        a.findViewById(R.id.rl_rate).performClick();
        // The rate prompt is a dialog rather than an activity, so its views are searched through
        // the latest dialog's window.
        android.view.View rate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int id : new int[] {R.string.rate_title, R.string.rate_msg, R.string.rate_ok, R.string.rate_dismiss}) {
            assertNotNull(a.getString(id), RateTest.find(rate, a.getString(id)));
        }

        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
