/*
 * Checks that updateTimezoneTopic keeps the device subscribed to only the topic for the current
 * default time zone offset. Moving from GMT+01:00 to GMT+03:30 must drop the first offset's topic
 * and leave "ETopicUtc103" beside the unrelated "news" topic, which the update must not touch.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneTopicsTest {
    /**
     * Captured when the test instance is built, so restore can put back the JVM-wide default that
     * the test changes for later tests.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void subscribesOnlyTheTopicOfTheCurrentOffset() {
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        TimeZoneTopics.updateTimezoneTopic();
        fm.subscribeToTopic("news");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:30"));
        TimeZoneTopics.updateTimezoneTopic();
        assertEquals(new TreeSet<>(Arrays.asList("ETopicUtc103", "news")), fm.getTopics());
    }
}
