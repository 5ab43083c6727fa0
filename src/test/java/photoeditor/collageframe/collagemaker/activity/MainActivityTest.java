/*
 * Exercises the collage flow end to end, with native graphics so drawn pixels can be read back.
 * Before each test, three solid-colour JPEGs are written with descending modification times. The
 * picker expects red and blue at grid positions 0 and 1, in that order. openEditor walks from home
 * through the picker into MainActivity, building each activity from the intent the previous one
 * started. collage then redraws the editor until red shows on the left and blue on the right,
 * saves through the share button and checks the written PNG the same way. The second test opens
 * the editor directly and checks that back, with a full-screen ad marked loaded, skips the exit
 * dialog.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.bestgo.adsplugin.ads.AdHelper;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.common.MyPhotoSelectActivity;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;

/** The collage job: home button, multi picker, collage editor, share screen; and its back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private File red, blue;

    @Before
    public void photos() throws Exception {
        System.setProperty("materials.server", "http://127.0.0.1:1");
        // The ad flag lives on a shared singleton, so it is reset to not-loaded before each test;
        // the second test sets it to loaded itself.
        AdHelper.getInstance(null).setLoaded(AdHelper.FULL, false);
        // Modification times of 3000, 2000 and 1000 ms give the red, blue, green order that
        // openEditor asserts for the first two picks.
        red = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 3000L);
        blue = PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 2000L);
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "green.jpg", 0xFF00FF00, 1000L);
    }

    /**
     * Sleeps briefly so background work can post its results, then runs everything queued on the
     * paused main looper; callers loop on it when one pass is not enough.
     */
    public static void idle() throws Exception {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Samples the middle row at a quarter and at three quarters of the width; for a 1080-wide
     * bitmap these are pixels (270, h/2) and (810, h/2). The 200 and 60 thresholds allow for
     * colour drift from JPEG compression and scaling.
     */
    static boolean redLeftBlueRight(Bitmap b) {
        int l = b.getPixel(b.getWidth() / 4, b.getHeight() / 2), r = b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2);
        return Color.red(l) > 200 && Color.blue(l) < 60 && Color.blue(r) > 200 && Color.red(r) < 60;
    }

    /**
     * Finds a view by the visible text of a string resource rather than by id. It throws
     * IndexOutOfBoundsException if nothing in the bar shows that text, and takes the first match
     * if several do.
     */
    static View button(View bar, int text) {
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, bar.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Each step asserts the intent it received before building the next activity from it, so a
     * failure points at the broken hand-off.
     */
    private MainActivity openEditor() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.collage).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        assertEquals("collage", toPicker.getStringExtra("EXTRA_TASK"));
        MyPhotoSelectActivity picker = Robolectric.buildActivity(MyPhotoSelectActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.bm_photo_grid);
        TextView count = picker.findViewById(R.id.bm_selected_number);
        assertEquals(3, grid.getAdapter().getCount());
        // Positions 0 and 1 are the two newest photos, red then blue, and the selection order
        // becomes the uris extra.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("2 photos selected", count.getText().toString());
        picker.findViewById(R.id.bm_btn_next).performClick();
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(Arrays.asList(Uri.fromFile(red).toString(), Uri.fromFile(blue).toString()),
                toEditor.getStringArrayListExtra("uris"));
        return Robolectric.buildActivity(MainActivity.class, toEditor).setup().get();
    }

    @Test
    public void collage() throws Exception {
        MainActivity a = openEditor();
        View page = a.findViewById(R.id.main);
        // A square bitmap as wide as the page: the check assumes the collage is a square centred
        // vertically in the page.
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getWidth(), Bitmap.Config.ARGB_8888);
        // The photos load asynchronously, so the page is redrawn up to 100 times, idling about 30
        // ms between draws, until the colours appear.
        for (int n = 0; n < 100 && !redLeftBlueRight(shown); n++) {
            idle();
            Canvas c = new Canvas(shown);
            // Shifts up by half the spare height so the page's central square lands in the bitmap;
            // for example, a 1080x1920 page is shifted by -420.
            c.translate(0, -(page.getHeight() - page.getWidth()) / 2f);
            page.draw(c);
        }
        assertTrue(redLeftBlueRight(shown));
        button(a.findViewById(R.id.main_top), R.string.mtb_share).performClick();
        idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // share_uri holds a plain file path, not a uri string.
        File saved = new File(share.getStringExtra("share_uri"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                a.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The saved collage must be 1080 pixels wide whatever the on-screen size.
        assertEquals(1080, out.getWidth());
        assertTrue(redLeftBlueRight(out));
        // Back from the editor must raise an exit confirmation; pressing its positive button and
        // then idling finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithALoadedAdRecordsTheClickAndFinishes() throws Exception {
        ArrayList<String> uris = new ArrayList<>(Arrays.asList(Uri.fromFile(red).toString()));
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent().putStringArrayListExtra("uris", uris)).setup().get();
        // The loaded flag is set after the editor is created and before back is clicked.
        AdHelper.getInstance(null).setLoaded(AdHelper.FULL, true);
        button(a.findViewById(R.id.main_top), R.string.mtb_back).performClick();
        idle();
        assertTrue(a.isFinishing());
        // On this path no exit dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The back click is recorded under the sp_op_click key and read back through
        // ClickTimeStore.
        assertTrue(ClickTimeStore.getBackClickTime(a, "sp_op_click") > 0);
    }
}
