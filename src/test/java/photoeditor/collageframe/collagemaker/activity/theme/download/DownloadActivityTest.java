/*
 * Robolectric tests of the download screen, which is built from an intent carrying a magazine
 * template and a theme flag and then pumped until it finishes. One test first waits for the
 * resource manager's startup to make a known template findable. It runs the screen once so the
 * template is present, then expects a second screen to finish during creation with RESULT_OK and
 * to start nothing. The other test hands over a hand-built template whose download it expects to
 * fail, and checks for RESULT_CANCELED and the failure toast.
 */
package photoeditor.collageframe.collagemaker.activity.theme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import photoeditor.collageframe.collagemaker.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * The template goes under "magres"; "theme_activity" is true here, while home's own download
     * intents carry false.
     */
    private static Intent intent(MagazineTemplate t) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("magres", t).putExtra("theme_activity", true);
    }

    /** Runs the download screen on the intent to its end. */
    public static DownloadActivity run(Intent i) throws Exception {
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, i).setup().get();
        // The loop polls at most 300 times at 10 ms, about 3 s. Sleeping lets background work run,
        // and idle() delivers whatever it posted to the main thread; the assertion below fails if
        // the screen is still open after that budget.
        for (int n = 0; n < 300 && !a.isFinishing(); n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void aTemplateAlreadyThereReturnsAtOnce() throws Exception {
        MagazineResManager.getInstance().init(RuntimeEnvironment.getApplication());
        // init() may fill the manager off the main thread, so the test polls up to 3 s for
        // "mag002" before reading it.
        for (int n = 0; n < 300 && MagazineResManager.getInstance().findByUniqid("mag002") == null; n++) Thread.sleep(10);
        MagazineTemplate t = MagazineResManager.getInstance().findByUniqid("mag002");
        // The first run makes sure the template is in place, so the second screen has nothing to
        // fetch.
        run(intent(t));
        // Only create() is called, so a finishing screen proves the early return happens in
        // onCreate, before start or resume.
        DownloadActivity again = Robolectric.buildActivity(DownloadActivity.class, intent(t)).create().get();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadSaysSoAndCancels() throws Exception {
        // Only the fields the screen reads are set; the "ONLINE" location sends it down the
        // download path.
        MagazineTemplate t = new MagazineTemplate();
        t.uniqid = "gone";
        t.location = "ONLINE";
        t.dir = "magazine/gone/";
        t.files = Arrays.asList("PuzzleInfo.xml");
        DownloadActivity a = run(intent(t));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(a.getString(R.string.dl_failed), ShadowToast.getTextOfLatestToast());
    }
}
