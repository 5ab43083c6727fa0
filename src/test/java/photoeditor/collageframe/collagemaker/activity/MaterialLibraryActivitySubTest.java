/*
 * Follows a sticker group from the home pop-up extra, through the library list and the detail
 * screen's download, and back along the result chain to home. StickerManager is a singleton that
 * fills its list in the background, so the test waits for it before building HomeActivity. Views
 * are reached by child position, not id, so the assertions depend on layout order. On the library
 * page the header is child 0 and child 1 is a ScrollView with one LinearLayout of rows. On the
 * detail page the last child is the download control and the one before it is the progress text.
 * Results are handed from one activity to the next with receiveResult, because each built activity
 * stands alone.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.notifycoins.SMakerCoinsAct;

@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryActivitySubTest {

    /** Home pop-up → library → detail download → 1638 back home → single picker with the sticker. */
    @Test
    public void stickerLibrary() throws Exception {
        // Waits up to about 3 s (300 × 10 ms) for the sticker list; if it never fills, the test
        // carries on and fails at the row count.
        for (int i = 0; i < 300 && StickerManager.getInstance().getStickers().isEmpty(); i++) Thread.sleep(10);
        // The from_pop extra makes home start the library right away, with no click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("from_pop", "VIEW_STICKER_ONE")).setup().get();
        Intent libIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(MaterialLibraryActivitySub.class.getName(), libIntent.getComponent().getClassName());
        MaterialLibraryActivitySub lib = Robolectric.buildActivity(MaterialLibraryActivitySub.class, libIntent).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) lib.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout rows = (LinearLayout) ((ScrollView) page.getChildAt(1)).getChildAt(0);
        assertEquals(3, rows.getChildCount());

        // Child 0 of the page is the header, and clicking it must open the coins screen.
        page.getChildAt(0).performClick();
        assertEquals(SMakerCoinsAct.class.getName(), shadowOf(lib).getNextStartedActivity().getComponent().getClassName());

        // The first row is group st001, not yet downloaded, so the click opens its detail screen.
        rows.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(lib).getNextStartedActivity();
        assertEquals(StickerMaterialDetailSubActivity.class.getName(), detailIntent.getComponent().getClassName());
        StickerMaterialDetailSubActivity detail = Robolectric.buildActivity(StickerMaterialDetailSubActivity.class, detailIntent).setup().get();
        ViewGroup dpage = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the detail page is the download control.
        dpage.getChildAt(dpage.getChildCount() - 1).performClick();
        // The download runs in the background and finishes the detail screen when done, so the
        // looper is idled until it is finishing, for up to about 3 s.
        for (int i = 0; i < 300 && !detail.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("100%", ((TextView) dpage.getChildAt(dpage.getChildCount() - 2)).getText().toString());
        ShadowActivity sd = shadowOf(detail);
        // The detail screen returns code 1638 with the Sticker under for_result.
        assertEquals(1638, sd.getResultCode());
        Sticker got = (Sticker) sd.getResultIntent().getSerializableExtra("for_result");
        assertEquals("st001", got.getUniqid());
        assertTrue(got.isDownloaded());
        // The download must have written a non-empty file under the app's files directory.
        assertTrue(new File(lib.getFilesDir(), "sticker/st001/2.png").length() > 0);
        boolean logged = false;
        // A logged event whose message starts with StickerLib and names the group must exist;
        // ShadowLog captures it under the FirebaseAnalytics tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("StickerLib ") && item.msg.contains("st001");
        }
        assertTrue(logged);

        // When the library is fed the detail result, it passes that result on and finishes.
        shadowOf(lib).receiveResult(detailIntent, 1638, sd.getResultIntent());
        assertTrue(lib.isFinishing());
        // Home receives the library's own result code and intent, and opens the single picker with
        // the sticker under sticker_home.
        shadowOf(home).receiveResult(libIntent, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());
        Intent single = shadowOf(home).getNextStartedActivity();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("st001", ((Sticker) single.getSerializableExtra("sticker_home")).getUniqid());

        // Opened again for a result, the downloaded group comes back at once.
        MaterialLibraryActivitySub again = Robolectric.buildActivity(MaterialLibraryActivitySub.class, libIntent).setup().get();
        // Same path as the rows above: the first row in a freshly built library.
        View row = ((LinearLayout) ((ScrollView) ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0);
        row.performClick();
        // The result has the same code, 1638, and the same for_result extra that the detail screen
        // returns.
        assertEquals(1638, shadowOf(again).getResultCode());
        assertEquals("st001", ((Sticker) shadowOf(again).getResultIntent().getSerializableExtra("for_result")).getUniqid());
    }
}
