/*
 * Walks the splash screen through its startup on the simulated main-looper clock. splash builds
 * SplashActivity and fires the video view's prepared listener by hand, since no video plays under
 * the test runner. The test then checks the first analytics log, the default collage rate and the
 * progress bar halfway through. After about 7 seconds the activity must finish, having started
 * HomeActivity and SuspensionService. A timezone topic is subscribed on the first launch only, and
 * a second launch subscribes none.
 */
package photoeditor.collageframe.collagemaker.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Activity splash() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new MediaPlayer is passed only to satisfy the listener signature; firing it here is
        // what lets the splash timing begin.
        shadowOf((VideoView) a.findViewById(R.id.effect_video)).getOnPreparedListener().onPrepared(new MediaPlayer());
        return a;
    }

    private static void idle(long ms) {
        // Advancing the simulated clock runs every main-looper task that comes due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void start() throws Exception {
        // The manager keeps the context of its first caller; an earlier test's context is gone.
        ReflectionHelpers.setStaticField(AdAnalyticsManager.class, "instance", null);
        ShadowLog.clear();
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        // Dropping all topics makes the count below reflect only this launch.
        for (String t : fm.getTopics()) fm.unsubscribeFromTopic(t);

        Activity a = splash();
        // The first message logged under FirebaseAnalytics must start with "Page".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("Page"));
        // The collage rate read from the config store must be "3".
        assertEquals("3", AdConfigStore.getInstance().getCollageRate(a));
        idle(3500);
        int progress = ((ProgressBar) a.findViewById(R.id.splash_progress)).getProgress();
        // At 3.5 seconds the bar must be near half, with 45 to 55 allowed so small timer rounding
        // does not fail the test.
        assertTrue("progress " + progress, progress >= 45 && progress <= 55);
        // Exactly one topic was subscribed during this launch.
        assertEquals(1, fm.getTopics().size());
        idle(3600);
        // After 7.1 seconds in all the splash has finished.
        assertTrue(a.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SuspensionService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        // A second start subscribes to no topic again.
        for (String t : fm.getTopics()) fm.unsubscribeFromTopic(t);
        splash();
        // The second launch adds no topic even though the earlier one was removed.
        assertEquals(0, fm.getTopics().size());
    }
}
