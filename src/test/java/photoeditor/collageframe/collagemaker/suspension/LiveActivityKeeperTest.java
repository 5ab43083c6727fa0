/*
 * Tests the keeper that opens a tiny LiveActivity when the screen goes off and finishes it once
 * the user is back. With SuspensionService created, a screen-off broadcast starts LiveActivity;
 * after a user-present broadcast, the next finish check, at most 50 ms after the activity exists,
 * finishes it. postFinishCheck repeats every 50 ms and gives up after 200 checks, so an activity
 * created later is left running. The keeper's static instance is cleared before each test so no
 * earlier handler or state carries over.
 */
package photoeditor.collageframe.collagemaker.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityKeeperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void newProcess() {
        LiveActivityKeeper.instance = null; // a process has one; the test runner keeps statics between tests
    }

    @Test
    public void keepAlive() {
        // The service must exist before the broadcasts, since the keeper reacts to screen events
        // only while it runs.
        Robolectric.buildService(SuspensionService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        looper.idle();
        // Screen-off must have started LiveActivity, and its intent is reused to build the
        // activity below.
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // The activity is created 500 ms after user-present, and it must still be finished.
        looper.idleFor(Duration.ofMillis(500));
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        // The window is shrunk to 1 pixel wide.
        assertEquals(1, activity.getWindow().getAttributes().width);
        assertFalse(activity.isFinishing());
        // Within the next 50 ms a finish check runs and finishes the activity.
        looper.idleFor(Duration.ofMillis(50));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishCheckGivesUpAfter200Checks() {
        LiveActivityKeeper.getInstance(app).postFinishCheck();
        // 199 × 50 ms = 9950 ms runs 199 checks and leaves one more queued.
        looper.idleFor(Duration.ofMillis(199 * 50));
        assertTrue(looper.getNextScheduledTaskTime().toMillis() > 0);
        // The 200th check posts no further check, so nothing remains scheduled.
        looper.idleFor(Duration.ofMillis(50));
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
        LiveActivity late = Robolectric.buildActivity(LiveActivity.class).setup().get();
        looper.idleFor(Duration.ofSeconds(1));
        // With the checks stopped, a LiveActivity created afterwards stays open.
        assertFalse(late.isFinishing());
    }
}
