/*
 * Robolectric checks of the magazine template library. It shows three templates in a two-column
 * grid, and a hint marks those not yet on the device. A tap on a template that is present opens
 * ThemeActivity. A tap on an absent one goes through DownloadActivity, which the tests drive with
 * DownloadActivityTest.run. When the library is opened with theme_activity set, the download runs
 * for a result and the library finishes, handing the template back to its caller. Helpers pull the
 * next started intent, its "magres" template and bound list cells.
 */
package photoeditor.collageframe.collagemaker.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import java.io.File;
import org.galmerix.lib.resource.ResourceItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.theme.ThemeActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MagMaterialLibTest {

    /**
     * Builds the library with the theme_activity extra. It then polls up to 300 × 10 ms, idling
     * the main looper, until the adapter fills, and requires exactly three templates.
     */
    private static ActivityController<MagMaterialLib> lib(boolean forTheme) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MagMaterialLib.class).putExtra("theme_activity", forTheme);
        ActivityController<MagMaterialLib> c = Robolectric.buildActivity(MagMaterialLib.class, i).setup();
        RecyclerView list = c.get().findViewById(R.id.mag_list);
        for (int n = 0; n < 300 && list.getAdapter().getItemCount() == 0; n++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        return c;
    }

    @Test
    public void library() throws Exception {
        MagMaterialLib lib = lib(false).get();
        RecyclerView list = lib.findViewById(R.id.mag_list);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Cell 0 is ready to use, so its hint is hidden; cells 1 and 2 still show it until they
        // are downloaded.
        assertNotNull(((ImageView) cell(list, 0).findViewById(R.id.iv_material_icon)).getDrawable());
        assertEquals(View.GONE, cell(list, 0).findViewById(R.id.res_type_hint).getVisibility());
        assertEquals(View.VISIBLE, cell(list, 1).findViewById(R.id.res_type_hint).getVisibility());
        assertEquals(View.VISIBLE, cell(list, 2).findViewById(R.id.res_type_hint).getVisibility());
        cell(list, 0).performClick();
        assertEquals("mag001", template(next(lib, ThemeActivity.class)).getUniqid());
    }

    @Test
    public void download() throws Exception {
        ActivityController<MagMaterialLib> controller = lib(false);
        MagMaterialLib lib = controller.get();
        RecyclerView list = lib.findViewById(R.id.mag_list);
        cell(list, 1).performClick();
        Intent intent = next(lib, DownloadActivity.class);
        assertEquals("mag002", template(intent).getUniqid());
        Activity dl = DownloadActivityTest.run(intent);
        ProgressBar bar = dl.findViewById(R.id.download_progress);
        // A full progress bar means DownloadActivityTest.run carried the download to completion.
        assertEquals(bar.getMax(), bar.getProgress());
        MagazineTemplate got = template(next(dl, ThemeActivity.class));
        // The downloaded template now lives in the cache, and its asset directory holds
        // PuzzleInfo.xml.
        assertEquals(ResourceItem.LocationType.CACHE, got.getLocationType());
        assertTrue(new File(got.getAssetDir() + "PuzzleInfo.xml").isFile());
        // The pause/resume round trip makes the list reread its state, so cell 1 loses its hint.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, cell(list, 1).findViewById(R.id.res_type_hint).getVisibility());

        // Opened from the editor: the downloaded template goes back to it.
        MagMaterialLib forTheme = lib(true).get();
        cell(forTheme.findViewById(R.id.mag_list), 2).performClick();
        // In this mode the download is started for a result with request code 1. Passing
        // DownloadActivity's result back finishes the library with RESULT_OK and mag003.
        ShadowActivity.IntentForResult asked = shadowOf(forTheme).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        dl = DownloadActivityTest.run(asked.intent);
        shadowOf(forTheme).receiveResult(asked.intent, shadowOf(dl).getResultCode(), shadowOf(dl).getResultIntent());
        assertTrue(forTheme.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forTheme).getResultCode());
        assertEquals("mag003", template(shadowOf(forTheme).getResultIntent()).getUniqid());
    }

    /**
     * Consumes the next started intent from the shadow queue and checks its target class, so each
     * call sees a different launch.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The template travels as a Serializable extra under "magres".
     */
    private static MagazineTemplate template(Intent intent) {
        return (MagazineTemplate) intent.getSerializableExtra("magres");
    }

    /**
     * Idles first so pending adapter changes are bound before the view holder is looked up.
     */
    private static View cell(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
