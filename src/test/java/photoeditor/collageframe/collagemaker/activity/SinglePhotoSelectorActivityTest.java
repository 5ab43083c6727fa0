/*
 * Drives the single-photo picker: two photos are put in separate public folders, the first grid
 * cell is tapped, and each test checks what the picker does with that photo for one value of the
 * "function" extra. Function 2 returns the photo to the caller with result code 2 and finishes.
 * Function 5 opens the picture-in-picture editor and passes pip_index on. No extra opens the
 * single editor with the home sticker, and 7 does nothing. The newer file is expected at position
 * 0, so the grid must list photos newest first across folders.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import java.io.File;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.pip.PIPMainActivity;

/** The single-photo picker hands the tapped photo on according to the "function" extra. */
@RunWith(RobolectricTestRunner.class)
public class SinglePhotoSelectorActivityTest {
    private File newer;

    @Before
    public void photos() throws Exception {
        // The last argument orders the photos: 2_000_000 is larger than 1_000_000, so b.jpg rather
        // than a.jpg is expected at position 0, even though the two files sit in different
        // folders.
        PhotoFiles.put(Environment.DIRECTORY_PICTURES, "a.jpg", 0xFFFF0000, 1_000_000L);
        newer = PhotoFiles.put(Environment.DIRECTORY_DCIM, "b.jpg", 0xFF00FF00, 2_000_000L);
    }

    private SinglePhotoSelectorActivity tapFirst(Intent intent) {
        // setup() runs create, start and resume, so the grid is laid out and its adapter filled
        // before the click.
        SinglePhotoSelectorActivity a = Robolectric.buildActivity(SinglePhotoSelectorActivity.class, intent).setup().get();
        GridView grid = a.findViewById(R.id.sq_photo_grid);
        // performItemClick with a null view fires the grid's item listener for position 0 as a tap
        // would.
        grid.performItemClick(null, 0, 0);
        return a;
    }

    private Intent start(int function) {
        return new Intent(RuntimeEnvironment.getApplication(), SinglePhotoSelectorActivity.class).putExtra("function", function);
    }

    @Test
    public void pickForCallerReturnsNewestPhotoWithResultCode2() {
        SinglePhotoSelectorActivity a = tapFirst(start(2));
        ShadowActivity s = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(2, s.getResultCode());
        assertEquals(Uri.fromFile(newer), s.getResultIntent().getParcelableExtra("uri"));
    }

    @Test
    public void pickForPipOpensPipEditorWithIndex() {
        SinglePhotoSelectorActivity a = tapFirst(start(5).putExtra("pip_index", 3));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PIPMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(newer), next.getParcelableExtra("uri"));
        assertEquals(3, next.getIntExtra("pip_index", 0));
    }

    @Test
    public void missingFunctionOpensSingleEditorOnceWithTheHomeSticker() {
        Sticker sticker = new Sticker();
        sticker.uniqid = "st001";
        SinglePhotoSelectorActivity a = tapFirst(new Intent(RuntimeEnvironment.getApplication(), SinglePhotoSelectorActivity.class)
                .putExtra("sticker_home", sticker));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("st001", ((Sticker) next.getSerializableExtra("sticker_home")).getUniqid());
        assertTrue(a.isFinishing());
        ((GridView) a.findViewById(R.id.sq_photo_grid)).performItemClick(null, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownFunctionStaysOnScreen() {
        // 7 is none of the handled values, so the tap neither starts a screen nor finishes the
        // picker.
        SinglePhotoSelectorActivity a = tapFirst(start(7));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
