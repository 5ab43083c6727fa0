/*
 * Follows the single-photo editor from home, through the single picker, to saving and the share
 * screen, and checks the order of back-button steps. pickFromHome is public and static so other
 * tests can reuse it. It clicks a home button, checks that the single picker opened, picks grid
 * position 0 and returns the intent the picker started. open builds SingleActivity and polls until
 * its image view has a drawable, since the image arrives asynchronously. singleFromHome clicks
 * every tool, checks one analytics message per tool, then saves and inspects the written JPEG.
 */
package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import java.io.File;
import java.io.FileInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;

/** Single-photo editing from the home button to the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {
    /** Home's button, then the first photo of the picker: the intent that opens the editor. */
    public static Intent pickFromHome(int button) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // Idles so that any work the click posted runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), toPicker.getComponent().getClassName());
        SinglePhotoSelectorActivity picker = Robolectric.buildActivity(SinglePhotoSelectorActivity.class, toPicker).setup().get();
        ((GridView) picker.findViewById(R.id.sq_photo_grid)).performItemClick(null, 0, 0);
        // Picking a photo both finishes the picker and starts the editor.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getNextStartedActivity();
    }

    private static SingleActivity open(Intent i) throws Exception {
        SingleActivity a = Robolectric.buildActivity(SingleActivity.class, i).setup().get();
        ImageView shown = a.findViewById(R.id.lib_image);
        // Up to 500 polls of 20 ms, about 10 s; it returns even if no drawable ever arrived.
        for (int n = 0; n < 500 && shown.getDrawable() == null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void singleFromHome() throws Exception {
        // Red is newer (2,000,000 ms against 1,000,000), so it is expected at grid position 0.
        File red = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2_000_000L);
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 1_000_000L);
        Intent toEditor = pickFromHome(R.id.single);
        assertEquals(SingleActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(Uri.fromFile(red), toEditor.getParcelableExtra("uri"));
        SingleActivity a = open(toEditor);

        // Clears earlier logs so only the tool clicks are checked.
        ShadowLog.clear();
        ViewGroup tools = a.findViewById(R.id.lib_tools);
        // Clicks every child of the tool bar; afterwards the first started activity read must be
        // the material library.
        for (int t = 0; t < tools.getChildCount(); t++) tools.getChildAt(t).performClick();
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.append(item.msg).append('\n');
        for (String tool : new String[]{"Mosaic", "Filter", "Sticker", "Snap", "Text", "Scene", "Square", "Effect",
                "Stretch", "Slimbody", "Enlarger", "Curve", "Editor"}) {
            // Each tool must appear in exactly this message format, in any order.
            assertTrue(tool, events.toString().contains("SingleActivity Bundle[{点击=" + tool + "}]"));
        }
        assertEquals(MaterialLibraryActivitySub.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Saving writes the photo and opens the share screen with the saved path.
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("share_uri"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        // This editor saves as JPEG, where the collage editor saves PNG.
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap b = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The photo is saved at the source's 40-pixel width, and its centre pixel (20, 15) must
        // still be red.
        assertEquals(40, b.getWidth());
        assertTrue(Color.red(b.getPixel(20, 15)) > 200);
    }

    @Test
    public void backCancelsLoadingFirstThenAsksBeforeLeaving() throws Exception {
        SingleActivity a = open(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("uri", Uri.fromFile(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L))));
        View loading = a.findViewById(R.id.trigger_loading);
        // The gift image shows a loading overlay.
        a.findViewById(R.id.image_gift_anim).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The first back only hides the loading overlay and shows no dialog.
        a.onBackPressed();
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second back asks before leaving: the activity stays open until the positive button
        // is pressed and the looper is idled.
        a.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(a.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
