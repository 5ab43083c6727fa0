/*
 * Drives the push-message service with hand-built data messages and checks what it posts and
 * starts. receive turns key/value pairs into a RemoteMessage, hands it to a newly created service,
 * and asserts that the delivery started SuspensionService whatever the payload held. The tests
 * then read the posted notifications by id from the shadow NotificationManager and follow their
 * content intents into HomeActivity and on to SMakerCoinsAct. The two known styles post under ids
 * 0 and 1, each with its own texts and notify extra, while an unknown style or empty data posts
 * nothing.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void push() {
        receive("style", "style01", "message", "Wow! coins for you", "icon", "");
        // style01 is posted under notification id 0; style02 uses id 1, as the second test checks.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.notification_msg_title_one), text(n, Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_msg_body_one), text(n, Notification.EXTRA_TEXT));
        Bitmap gift = BitmapFactory.decodeResource(app.getResources(), R.drawable.img_giftbox);
        // The large icon is an Icon, and its bitmap is reached by reflection through getBitmap.
        Bitmap icon = ReflectionHelpers.callInstanceMethod(n.getLargeIcon(), "getBitmap");
        // sameAs compares size, config and every pixel, so only the gift box drawable matches.
        assertTrue(gift.sameAs(icon));

        // getSavedIntent returns the Intent the PendingIntent was built from, which is what a tap
        // would deliver.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("coin_notify", open.getStringExtra("coin_notify"));
        assertEquals("push_to_coin_system_1", open.getStringExtra("notify"));
        // Creating HomeActivity with the notification's intent must lead on to the coins screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        Intent next;
        // HomeActivity may start other activities first, so the loop skips them until
        // SMakerCoinsAct; if none comes, next becomes null and the test fails with a
        // NullPointerException.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!SMakerCoinsAct.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("push_msg", next.getStringExtra("from"));
    }

    @Test
    public void secondStyleUsesItsOwnLayoutAndTexts() {
        receive("style", "style02", "message", "To be a sticker master", "icon", "");
        // An empty slot at id 0 shows that style02 does not post under style01's id.
        assertNull(shadowOf(nm).getNotification(0));
        Notification n = shadowOf(nm).getNotification(1);
        // The custom content view must use the style-two layout resource.
        assertEquals(R.layout.view_romoterviews_style_02, n.contentView.getLayoutId());
        assertEquals(app.getString(R.string.notification_msg_title_two), text(n, Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_msg_body_two), text(n, Notification.EXTRA_TEXT));
        assertEquals("push_to_coin_system_2", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notify"));
    }

    @Test
    public void unknownStyleOrEmptyDataPostsNothingButStillStartsThePopService() {
        receive("style", "style09", "message", "Wow!");
        // No arguments give an empty data map, which still has to start the pop service.
        receive();
        // Neither the unknown style nor the empty message posted anything.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void tokenAndJobServices() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        // Both job callbacks accept a null JobParameters and report no pending work.
        assertFalse(job.onStartJob(null));
        assertFalse(job.onStopJob(null));
    }

    private void receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at i
        // + 1.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        SMakerFirebaseMessagingService service =
                Robolectric.buildService(SMakerFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // getNextStartedService consumes the queue head, so each delivery must start
        // SuspensionService itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SuspensionService.class.getName(), started.getComponent().getClassName());
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null", so a mismatch fails as a string
        // comparison instead of a NullPointerException.
        return String.valueOf(n.extras.getCharSequence(key));
    }
}
