package photoeditor.collageframe.collagemaker.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;
import photoeditor.collageframe.collagemaker.suspension.widget.SuspensionNotifyCation;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** With pops switched off (the default), the service shows nothing. */
    @Test
    public void serviceShowsNothingWhilePopsAreOff() {
        Robolectric.buildService(SuspensionService.class).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** With the overlay permission the pop floats over other apps; its close control removes it. */
    @Test
    public void floatingPopClosesThroughItsCloseControl() {
        ShadowSettings.setCanDrawOverlays(true);
        PopWindowManager.getInstance().shouldShowPop(app);
        FloatWindowManager.getInstance().show(app);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, wm.getViews().size());
        View pop = wm.getViews().get(0);
        assertTrue(pop instanceof SuspensionNotifyCation);
        pop.findViewById(R.id.pop_close).performClick();
        assertTrue(wm.getViews().isEmpty());
    }

    /** Without it the pop shows in a dialog screen: a tap opens home with the pop's tag. */
    @Test
    public void dialogPopOpensHomeAndCloses() {
        PopWindowManager.getInstance().shouldShowPop(app);
        PopDialogActivity screen = Robolectric.buildActivity(PopDialogActivity.class).setup().get();
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.pop_title);
        assertFalse(screen.isFinishing());
        ((View) content.getParent().getParent()).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("from_pop").startsWith("VIEW_"));
        assertTrue(screen.isFinishing());
    }
}
