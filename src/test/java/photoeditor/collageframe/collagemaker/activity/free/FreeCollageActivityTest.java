/*
 * Runs the scrapbook route end to end and two failure paths of the free-collage editor, with
 * native graphics so bitmaps hold real pixels. scrapbook goes from home through the picker to the
 * editor, checks that each tool button logs its analytics event, and waits until the red and blue
 * photos show on the page. It then saves and decodes the file passed to the share screen. The
 * other tests block the save folder with a plain file to force a failed save, and press back twice
 * while the loading view is shown.
 */
package photoeditor.collageframe.collagemaker.activity.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photoeditor.collageframe.collagemaker.activity.MainActivityTest.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.FileInputStream;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.bestgo.adsplugin.ads.AdHelper;
import java.util.Arrays;
import org.robolectric.shadows.ShadowLog;
import photoeditor.collageframe.collagemaker.activity.common.MyPhotoSelectActivity;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import android.widget.ImageView;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;

/** The scrapbook job: home, picker, free-collage editor, share; a failed save, back while loading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCollageActivityTest {
    /**
     * Starts the editor directly with a uris extra of file URIs, skipping home and the picker.
     */
    private FreeCollageActivity open(File... photos) {
        ArrayList<String> uris = new ArrayList<>();
        for (File f : photos) uris.add(Uri.fromFile(f).toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeCollageActivity.class).putStringArrayListExtra("uris", uris);
        return Robolectric.buildActivity(FreeCollageActivity.class, i).setup().get();
    }

    /**
     * Colours are matched by thresholds, not exact values, because the saved page is a JPEG, a
     * lossy format that shifts pure colours slightly.
     */
    static boolean isRed(int c) { return Color.red(c) > 200 && Color.blue(c) < 60; }

    static boolean isBlue(int c) { return Color.blue(c) > 200 && Color.red(c) < 60; }

    @Before
    public void setUp() {
        // Points the property at loopback port 1, so any request built from it stays on the local
        // machine.
        System.setProperty("materials.server", "http://127.0.0.1:1");
        // Flags the FULL ad kind as not loaded before each test.
        AdHelper.getInstance(null).setLoaded(AdHelper.FULL, false);
        // Clears earlier log lines so the analytics check below sees only this test's events.
        ShadowLog.clear();
    }

    /** Opens the picker with home's intent, taps the first two photos and next: the editor's intent. */
    public static Intent pickTwo(Intent toPicker) throws Exception {
        // Fails early if home opened the picker for a task other than scrapbook.
        assertEquals("scrapbook", toPicker.getStringExtra("EXTRA_TASK"));
        MyPhotoSelectActivity picker = Robolectric.buildActivity(MyPhotoSelectActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.bm_photo_grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.bm_btn_next).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(FreeCollageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void scrapbook() throws Exception {
        // red.jpg has the largest last argument, so it is at position 0, blue at 1 and green at 2;
        // pickTwo therefore takes red, then blue.
        File red = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 3000L);
        File blue = PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 2000L);
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "green.jpg", 0xFF00FF00, 1000L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.scrapbook).performClick();
        Intent toEditor = pickTwo(shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList(Uri.fromFile(red).toString(), Uri.fromFile(blue).toString()),
                toEditor.getStringArrayListExtra("uris"));
        // The picker route sets no "from" extra.
        assertNull(toEditor.getStringExtra("from"));
        FreeCollageActivity a = Robolectric.buildActivity(FreeCollageActivity.class, toEditor).setup().get();
        ViewGroup tools = a.findViewById(R.id.lib_tools);
        // Clicks every child of the tool bar in turn; each click is expected to log one event
        // under the tag read below.
        for (int i = 0; i < tools.getChildCount(); i++) tools.getChildAt(i).performClick();
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        for (String tool : new String[]{"Background", "Frame", "Blur", "Sticker", "Radio"}) {
            // Each tool must appear as a line naming the activity followed by a bundle that holds
            // the tool's name.
            assertTrue(tool, events.contains("FreeCollageActivity Bundle[{点击=" + tool + "}]"));
        }
        ImageView page = a.findViewById(R.id.lib_image);
        // Photos load off the main thread, so the loop idles up to 100 times until x 240 is red
        // and x 720 is blue. It does not fail on timeout; the pixel checks on the saved file fail
        // instead.
        for (int n = 0; n < 100; n++) {
            idle();
            Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
            if (isRed(shown.getPixel(240, 480)) && isBlue(shown.getPixel(720, 480))) break;
        }
        a.findViewById(R.id.tv_save).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Other screens may have been started before the share screen, so the queue is drained
        // until ShareActivity turns up. If none does, next ends as null and the following line
        // throws.
        while (next != null && !ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        File saved = new File(next.getStringExtra("share_uri"));
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The saved page is 960 wide, so x 240 lies in the left photo and x 720 in the right one.
        assertEquals(960, out.getWidth());
        assertTrue(isRed(out.getPixel(240, 480)));
        assertTrue(isBlue(out.getPixel(720, 480)));
    }

    @Test
    public void aFailedSaveShowsTheSnackbar() throws Exception {
        FreeCollageActivity a = open(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name));
        // Creates Pictures first so that createNewFile can put a plain file where the app's folder
        // would go; the folder then cannot be made and the save fails.
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        a.findViewById(R.id.tv_save).performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for the failure message; exactly one match means one snackbar
        // is showing.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.photoSaveFail), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void backWhileLoadingOnlyStopsTheLoading() throws Exception {
        FreeCollageActivity a = open(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L));
        View loading = a.findViewById(R.id.trigger_loading);
        // Clicking the gift image shows the loading overlay.
        a.findViewById(R.id.image_gift_anim).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The first back only hides the overlay. The second reaches the normal leave path, which
        // asks in a dialog instead of finishing.
        a.onBackPressed();
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
