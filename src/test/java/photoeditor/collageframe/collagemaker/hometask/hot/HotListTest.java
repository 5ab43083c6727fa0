package photoeditor.collageframe.collagemaker.hometask.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.collageframe.libstickercollage.stickervertical.store.Sticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import materialserver.MaterialsServer;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskDataSource;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;

@RunWith(RobolectricTestRunner.class)
public class HotListTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("materials.server", "http://127.0.0.1:" + MaterialsServer.start(0));
    }

    /** The hot list merges the local scrapbook and PIP groups with the server's groups. */
    @Test
    public void hotListMergesLocalAndServerGroups() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The emulated storage has free space, where the answer is cached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        final List<String> done = new ArrayList<>();
        HotMaterialDataSource source = HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance();
        source.loadHotMaterials(ctx, new HomeTaskDataSource.TaskDataListener() {
            @Override
            public void onDataRequested(String name) {
                done.add(name);
            }
        });
        for (int i = 0; i < 200 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[hot]", done.toString());
        List<String> titles = new ArrayList<>();
        for (HotMaterialGroup g : source.getDisplayItems()) {
            titles.add(g.getTitle() + ":" + g.getItems().size());
        }
        assertEquals("[Scrapbook:14, Hot Stickers:3, Magazines:3, PIP:4, Effects:4]", titles.toString());
        // The PIP group skips the first template and ranks the rest from 1.
        HomeTaskItem pip = source.getDisplayItems().get(3).getItems().get(0);
        assertEquals(1, pip.getRank());
        assertEquals("file:///android_asset/pip/pip_02_thumb.png", pip.getTitle());
        HomeTaskItem sticker = source.getDisplayItems().get(1).getItems().get(1);
        assertEquals("st002", ((Sticker) sticker.getPayload()).getUniqid());
        assertTrue(sticker.isSupported());
    }
}
