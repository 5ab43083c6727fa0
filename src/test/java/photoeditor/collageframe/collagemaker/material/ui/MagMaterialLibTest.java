package photoeditor.collageframe.collagemaker.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;

import org.galmerix.lib.resource.ResourceItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.theme.ThemeActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class MagMaterialLibTest {

    @Test
    public void bundledTemplateOpensTheEditorAndAnOnlineOneIsDownloadedFirst() throws Exception {
        MagazineResManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<MagMaterialLib> controller = Robolectric.buildActivity(MagMaterialLib.class).setup();
        MagMaterialLib lib = controller.get();
        RecyclerView list = (RecyclerView) lib.findViewById(R.id.mag_list);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());

        cell(list, 0).performClick();
        assertEquals("mag001", template(next(lib, ThemeActivity.class)).getUniqid());

        View badge = cell(list, 1).findViewById(R.id.res_type_hint);
        assertEquals(View.VISIBLE, badge.getVisibility());
        cell(list, 1).performClick();
        Intent download = next(lib, DownloadActivity.class);
        assertEquals("mag002", template(download).getUniqid());

        Activity dl = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        for (int i = 0; i < 300 && !dl.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        MagazineTemplate got = template(shadowOf(dl).getResultIntent());
        assertEquals(ResourceItem.LocationType.CACHE, got.getLocationType());
        assertTrue(new File(got.getAssetDir() + "PuzzleInfo.xml").isFile());

        controller.pause().resume();
        idle();
        assertEquals(View.GONE, cell(list, 1).findViewById(R.id.res_type_hint).getVisibility());
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static MagazineTemplate template(Intent intent) {
        return (MagazineTemplate) intent.getSerializableExtra("magres");
    }

    private static View cell(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
