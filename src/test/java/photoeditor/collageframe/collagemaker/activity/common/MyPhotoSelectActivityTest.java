/*
 * Checks the multi-photo picker: photos are tapped in the grid, the next button hands them on, and
 * the test reads the intent that was started. With EXTRA_TASK "collage" the URIs go to
 * MainActivity in tap order and the task is passed along. With no task they go to
 * FreeCollageActivity. Removing all selections resets the counter text and leaves the next button
 * starting nothing.
 */
package photoeditor.collageframe.collagemaker.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.MainActivity;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.free.FreeCollageActivity;

/** The multi-photo picker sends the picked photos to the collage or the free-collage editor. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoSelectActivityTest {
    private File older, newer;

    @Before
    public void photos() throws Exception {
        older = PhotoFiles.put(Environment.DIRECTORY_DCIM, "old.jpg", 0xFFFF0000, 1_000_000L);
        // new.jpg gets the larger last argument, so it is at grid position 0 and old.jpg at
        // position 1.
        newer = PhotoFiles.put(Environment.DIRECTORY_PICTURES, "new.jpg", 0xFF0000FF, 2_000_000L);
    }

    private MyPhotoSelectActivity open(String task) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPhotoSelectActivity.class);
        if (task != null) i.putExtra("EXTRA_TASK", task);
        return Robolectric.buildActivity(MyPhotoSelectActivity.class, i).setup().get();
    }

    private Intent pickAndNext(MyPhotoSelectActivity a, int... positions) {
        GridView grid = a.findViewById(R.id.bm_photo_grid);
        // Each position is clicked once, in the order given; the uris extra is expected to keep
        // this order, not the grid order.
        for (int p : positions) grid.performItemClick(null, p, p);
        a.findViewById(R.id.bm_btn_next).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void collageGoesToTheCollageEditorInTapOrderAndAnyOtherTaskToFreeCollage() {
        // Tapping 1 then 0 picks old then new, and the expected list below confirms that the tap
        // order is what gets sent.
        Intent next = pickAndNext(open("collage"), 1, 0);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(Uri.fromFile(older).toString(), Uri.fromFile(newer).toString()),
                next.getStringArrayListExtra("uris"));
        assertEquals("collage", next.getStringExtra("EXTRA_TASK"));

        // A fresh picker with no task; its single pick goes to the free-collage editor.
        next = pickAndNext(open(null), 0);
        assertEquals(FreeCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(Uri.fromFile(newer).toString()), next.getStringArrayListExtra("uris"));
    }

    @Test
    public void removeAllResetsCountAndNextStartsNothing() {
        MyPhotoSelectActivity a = open("collage");
        ((GridView) a.findViewById(R.id.bm_photo_grid)).performItemClick(null, 0, 0);
        a.findViewById(R.id.ly_removeall).performClick();
        assertEquals("0 photos selected", ((TextView) a.findViewById(R.id.bm_selected_number)).getText().toString());
        // With no positions, pickAndNext only presses next; null shows that nothing was started
        // after the reset.
        assertNull(pickAndNext(a));
    }
}
