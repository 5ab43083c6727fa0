/*
 * Drives the online effect store from a home task route through download, selection and deletion.
 * It first waits for OnlineEffectManager's singleton to load its groups. It then builds a
 * HomeTaskPresenterImpl over the banner and hot-material singletons and attaches it to the home
 * activity, so routeTask("filter") starts the store from home. Download completion is detected by
 * polling the row label for a [Downloaded] suffix while idling the main looper. The chosen effect
 * is handed back to home by hand, and the settings screen opened from the store's header lists
 * downloaded effects, each with a delete control.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskPresenterImpl;
import photoeditor.collageframe.collagemaker.hometask.banner.BannerDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialDataSource;

@RunWith(RobolectricTestRunner.class)
public class OLSEffectActivitySubTest {

    /** "filter" task → store → download → choose → 113 back home → single picker; settings delete it. */
    @Test
    public void effectStore() throws Exception {
        // Waits up to about 3 s for the effect groups before the store is built.
        for (int i = 0; i < 300 && OnlineEffectManager.getInstance().getGroups().isEmpty(); i++) Thread.sleep(10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A fresh presenter over the shared data sources; attachView gives it home as the view
        // that routes act on.
        HomeTaskPresenterImpl presenter = new HomeTaskPresenterImpl(BannerDataSource.BannerDataSourceHolder.getInstance(),
                HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance());
        presenter.attachView(home);
        presenter.routeTask("filter", null);
        Intent storeIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(OLSEffectActivitySub.class.getName(), storeIntent.getComponent().getClassName());
        OLSEffectActivitySub store = Robolectric.buildActivity(OLSEffectActivitySub.class, storeIntent).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout rows = (LinearLayout) ((ScrollView) page.getChildAt(1)).getChildAt(0);
        assertEquals(4, rows.getChildCount());

        // Row 1 is the second effect, not yet downloaded, so the first click starts its download.
        rows.getChildAt(1).performClick();
        // Polls up to 300 times, 10 ms each, reading the label at child 1 of the row.
        for (int i = 0; i < 300 && !text(rows.getChildAt(1)).endsWith("[Downloaded]"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The label is the effect name, two spaces, then the suffix.
        assertEquals("Effect 2  [Downloaded]", text(rows.getChildAt(1)));
        File file = new File(store.getFilesDir(), "effect/ef002.png");
        assertTrue(file.length() > 0);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("EffectLib ") && item.msg.contains("Effect 2");
        }
        assertTrue(logged);

        // A second click on the now-downloaded row selects it and sets result code 113.
        rows.getChildAt(1).performClick();
        assertEquals(113, shadowOf(store).getResultCode());
        shadowOf(home).receiveResult(storeIntent, 113, shadowOf(store).getResultIntent());
        Intent single = shadowOf(home).getNextStartedActivity();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), single.getComponent().getClassName());
        // Home forwards the OnlineEffect to the single picker under effect_home_select.
        assertEquals("ef002", ((OnlineEffect) single.getSerializableExtra("effect_home_select")).getUniqid());

        // The header at child 0 opens the settings screen.
        page.getChildAt(0).performClick();
        Intent settingIntent = shadowOf(store).getNextStartedActivity();
        assertEquals(OLSEffectSettingActivitySub.class.getName(), settingIntent.getComponent().getClassName());
        OLSEffectSettingActivitySub setting = Robolectric.buildActivity(OLSEffectSettingActivitySub.class, settingIntent).setup().get();
        // The settings root is a ScrollView holding one LinearLayout, with one child per
        // downloaded effect: the name at position 0 and the delete control at position 1.
        LinearLayout list = (LinearLayout) ((ScrollView) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertEquals("Effect 2", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // Deleting removes both the file and its row.
        assertFalse(file.exists());
        assertEquals(0, list.getChildCount());
    }

    /**
     * The row label is child 1 of the row; the cast fails if the row is not a ViewGroup.
     */
    private static String text(android.view.View row) {
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }
}
