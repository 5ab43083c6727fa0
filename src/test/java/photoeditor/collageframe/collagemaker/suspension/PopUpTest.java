/*
 * Exercises the pop chain from SuspensionService through PopWindowManager to an overlay window or,
 * without overlay permission, a dialog screen. at fixes the local hour by swapping the default
 * time zone; gates are set through AdConfigStore values prefixed "key_pop_" and through timestamps
 * in the sp_pop_window preferences. allowPops opens every gate, and each test then shuts one or
 * changes a timestamp and checks shouldShowPop, the chosen view tag or the counters read through
 * DataProviderTest.column. The managers' static instances are cleared before each test and the
 * default zone is restored after it.
 */
package photoeditor.collageframe.collagemaker.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.galmerix.libnotifycoins.view.PermissionUtils;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;
import photoeditor.collageframe.collagemaker.suspension.widget.SuspensionNotification;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {
    /**
     * One hour in milliseconds, used for every timestamp offset below.
     */
    private static final long H = 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Timestamps and counters written here must be committed before the manager reads them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("sp_pop_window", 0);
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void newProcess() {
        // a process has one of each; the test runner keeps statics between tests
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PopWindowManager.class, "instance", null);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void popUp() {
        at(13);
        allowPops();
        // With check-in and spin both done, the pop shows a sticker style instead of VIEW_CHECK or
        // VIEW_OAB.
        PermissionUtils.checkIn(app);
        viewOAB.use(app);
        // With overlay permission granted, the pop is added to the window manager instead of a
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        long before = System.currentTimeMillis();
        startService();
        List<View> views = windows();
        // Exactly one view was added, and the pop count and last time were recorded.
        assertEquals(1, views.size());
        assertEquals("1", column("al_pop_times"));
        assertTrue(Long.parseLong(column("last_time")) >= before);
        ((SuspensionNotification) views.get(0)).getChildAt(0).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("VIEW_STICKER_ONE", home.getStringExtra("from_pop"));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionThePopAsksForItOnceThenShowsInADialog() {
        at(13);
        allowPops();
        startService();
        // Without overlay permission the first pop opens DialogActivity to ask and marks
        // permission_showed.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("true", column("permission_showed"));
        ActivityController<DialogActivity> asking = Robolectric.buildActivity(DialogActivity.class, ask).setup();
        // The permission dialog is shown once the activity window gains focus.
        asking.windowFocusChanged(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(asking.get().isFinishing());

        // Gates are reopened because the first pop set a new last-pop time.
        allowPops();
        // Permission was already asked, so this pop goes to PopDialogActivity, and al_pop_times
        // counts both pops as 2.
        startService();
        Intent pop = shadowOf(app).getNextStartedActivity();
        assertEquals(PopDialogActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals("2", column("al_pop_times"));
        PopDialogActivity screen = Robolectric.buildActivity(PopDialogActivity.class, pop).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the dialog finishes its screen.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gatesHoldThePopBackUntilEachIsMet() {
        at(13);
        allowPops();
        set("switch", "0");
        assertFalse(shouldShow());
        allowPops();
        // A new-user time 15 hours ago is still too recent, while the 17 hours from allowPops
        // passes.
        time("pop_new_time", -15 * H);
        assertFalse(shouldShow());
        allowPops();
        // A last pop one hour ago is too soon, while three hours passes.
        time("pop_last_time", -H);
        assertFalse(shouldShow());
        allowPops();
        set("start_time", "14");
        assertFalse(shouldShow());
        set("start_time", "13");
        // With pop_times at its default of 5, five pops today block and four allow one more, which
        // raises the count to 5 and blocks again.
        prefs.edit().putInt("al_pop_times", 5).commit();
        assertFalse(shouldShow());
        prefs.edit().putInt("al_pop_times", 4).commit();
        assertTrue(shouldShow());
        assertEquals("5", column("al_pop_times"));
        assertFalse(shouldShow());
    }

    @Test
    public void checkInAndSpinComeFirstThenTheStyleRotatesWithTheHours() {
        at(13);
        allowPops();
        // Check-in comes first, then the spin, and only after both does the style depend on
        // pop_special and time_interval.
        assertEquals("VIEW_CHECK", tag());
        PermissionUtils.checkIn(app);
        assertEquals("VIEW_OAB", tag());
        viewOAB.use(app);
        // Expected tags: pop_special 6 hours ago with the default interval gives VIEW_FREE,
        // interval 3 gives VIEW_STICKER_TWO, interval 0 gives VIEW_FREE again, and pop_special 3
        // hours ahead gives VIEW_STICKER_ONE.
        time("pop_special", -6 * H);
        assertEquals("VIEW_FREE", tag());
        set("time_interval", "3");
        assertEquals("VIEW_STICKER_TWO", tag());
        set("time_interval", "0");
        assertEquals("VIEW_FREE", tag());
        time("pop_special", 3 * H);
        assertEquals("VIEW_STICKER_ONE", tag());
        // allowPops runs again after moving to 23:30 so its relative timestamps match the new
        // clock.
        at(23);
        allowPops();
        set("time_interval", "1");
        time("pop_special", -23 * H);
        assertEquals("VIEW_COIN_STICKER_TWO", tag());
    }

    @Test
    public void timeSlotsAreTwoHoursFromEightToMidnight() {
        // Before 8:00 there is no slot; later hours fall into even-hour pairs, for example 13
        // gives "12-14" and 23 gives "22-24".
        for (int h = 0; h < 24; h++) {
            at(h);
            String slot = PopWindowManager.getInstance().getTimeSlot();
            if (h < 8) assertNull(slot);
            else assertEquals((h - h % 2) + "-" + (h - h % 2 + 2), slot);
        }
    }

    /** Sets the default zone so that the local time now is hour:30. */
    private static void at(int hour) {
        long day = 24 * H;
        // The offset is the target local time of day minus the current UTC time of day; for
        // example, target 13:30 at 02:00 UTC gives 11.5 hours, and a negative remainder from % is
        // handled by the checks below.
        long offset = ((hour * 60 + 30) * 60000L - System.currentTimeMillis() % day) % day;
        // The offset is kept within plus or minus 12 hours; for example, target 23:30 at 02:00 UTC
        // gives 21.5 hours, which becomes -2.5 hours.
        if (offset > day / 2) offset -= day;
        // For example, target 00:30 at 20:00 UTC gives -19.5 hours, which becomes 4.5 hours.
        if (offset < -day / 2) offset += day;
        // SimpleTimeZone with only a raw offset has no daylight saving, so the hour stays fixed
        // all day.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** Switch on, the new-user hours passed, the last pop three hours ago (same day). */
    private void allowPops() {
        set("switch", "1");
        // 17 hours ago is past the new-user wait that 15 hours fails.
        time("pop_new_time", -17 * H);
        // Three hours before hour:30 stays on the same day for every hour at which these tests
        // call it.
        time("pop_last_time", -3 * H);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void set(String key, String value) {
        AdConfigStore.getInstance().setPopValue(app, "key_pop_" + key, value);
    }

    private void time(String key, long fromNow) {
        // The timestamp is relative to now; commit writes synchronously so the next read sees it.
        prefs.edit().putLong(key, System.currentTimeMillis() + fromNow).commit();
    }

    private void startService() {
        Robolectric.buildService(SuspensionService.class).create().startCommand(0, 1);
    }

    private boolean shouldShow() {
        return PopWindowManager.getInstance().shouldShowPop(app);
    }

    private String tag() {
        // shouldShow runs before the view is read, as it does before a real pop, and its result is
        // ignored.
        shouldShow();
        return PopWindowManager.getInstance().getPopView(app).viewTag;
    }

    private String column(String name) {
        return DataProviderTest.column(app, name);
    }
}
