/*
 * Covers the magazine editor with the bundled template mag001, which has two photo cells. Photos
 * are tapped in the picker strip, where they are found by their URI tag, and they land in the
 * cells. The page bitmap from MagView is sampled at fixed points, such as 150,300 for the left
 * cell and 450,300 for the right cell of a 600-wide page. Work finishes asynchronously, so waitFor
 * polls a condition while idling the main looper. The tests walk through the cell tools, the theme
 * panel, the library, the sticker bar, the back-key order and the save to the share screen.
 */
package photoeditor.collageframe.collagemaker.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.baiwang.squaremaker.mag.view.MagDrawView;
import com.baiwang.squaremaker.mag.view.MagToolView;
import com.baiwang.squaremaker.mag.view.MagView;
import com.collageframe.libfilter.filterbar.SquareUILidowFilterView;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.galmerix.instafilter.resource.FilterResource;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.MaterialLibraryActivitySub;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;
import photoeditor.collageframe.collagemaker.material.ui.MagMaterialLib;

/** The magazine editor puts the tapped photos into the template's cells and saves the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {
    /**
     * Builds the template object by hand and passes it as the magres extra; idling 300 ms runs the
     * delayed main-thread work posted during setup.
     */
    private ThemeActivity open() {
        MagazineTemplate t = new MagazineTemplate();
        t.uniqid = "mag001";
        t.location = "ASSERT";
        t.dir = "magazine/mag001/";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class).putExtra("magres", t);
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 20 ms, about ten seconds; the final assert fails the test if the
        // condition never held.
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int px(ThemeActivity a, int x, int y) {
        Bitmap page = ((MagView) a.findViewById(R.id.mag_view)).getResultBitmap();
        // Returns 0 while no page exists, and every colour test here, including the comparison
        // with WHITE, rejects 0.
        return page == null ? 0 : page.getPixel(x, y);
    }

    private static boolean red(int c) { return Color.red(c) > 200 && Color.blue(c) < 60; }

    private static boolean blue(int c) { return Color.blue(c) > 200 && Color.red(c) < 60; }

    private static boolean green(int c) { return Color.green(c) > 150 && Color.red(c) < 60; }

    private static void tapCell(ThemeActivity a, int cell) {
        MagDrawView d = ((MagView) a.findViewById(R.id.mag_view)).getDrawView();
        Rect r = d.getDrawRect(cell);
        // A lone ACTION_UP at the centre of the cell's draw rectangle is what the test uses as a
        // tap on that cell.
        d.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    private static View tool(ThemeActivity a) {
        // The tool area shows at most one panel as its first child, and null means no panel is
        // open.
        return ((ViewGroup) a.findViewById(R.id.fl_tool)).getChildAt(0);
    }

    private static Intent next(Activity from, Class<?> next, int code) {
        ShadowActivity.IntentForResult it = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(next.getName(), it.intent.getComponent().getClassName());
        // Checks both the target screen and the request code, since the result is later routed by
        // that code.
        assertEquals(code, it.requestCode);
        return it.intent;
    }

    @Test
    public void tappedPhotosFillTheCellsAndShareSavesThePage() throws Exception {
        File r = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2000L);
        File b = PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 1000L);
        ThemeActivity a = open();
        for (File f : new File[]{r, b}) {
            // The picker strip tags each thumbnail with its file URI, which is how the test finds
            // it.
            a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(f)).performClick();
            // The first photo fills the left cell and the second the right cell; while the red
            // file is placed, only the left cell is checked.
            waitFor(() -> red(px(a, 150, 300)) && (f == r || blue(px(a, 450, 300))));
        }
        a.findViewById(R.id.vShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("share_uri"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
                + a.getString(R.string.app_name), saved.getParent());
        Bitmap page = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The page is saved 600 wide, so the preview's sample points also hit the same cells in
        // the saved file.
        assertEquals(600, page.getWidth());
        assertTrue(red(page.getPixel(150, 300)));
        assertTrue(blue(page.getPixel(450, 300)));
    }

    @Test
    public void editing() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A PNG 40 by 30, red on the left half and blue on the right, so that flips and rotations
        // show up in the cell.
        File halves = new File(dcim, "halves.png");
        Bitmap h = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        h.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) for (int y = 0; y < 30; y++) h.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(halves)) {
            h.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File g = PhotoFiles.put(Environment.DIRECTORY_DCIM, "green.jpg", 0xFF00FF00, 1000L);
        ThemeActivity a = open();
        assertTrue(tool(a) instanceof PhotoSelectView);
        a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(halves)).performClick();
        // Inside the left cell the photo's halves show at x 75 and x 225.
        waitFor(() -> red(px(a, 75, 300)) && blue(px(a, 225, 300)));
        // The first tap closes the photo picker panel and leaves no tool; the second tap opens the
        // cell's tool bar.
        tapCell(a, 0);
        assertEquals(null, tool(a));
        tapCell(a, 0);
        MagToolView tools = (MagToolView) tool(a);
        // Child 3 is expected to mirror the photo left to right, swapping the two halves.
        tools.getChildAt(3).performClick();
        assertTrue(blue(px(a, 75, 300)) && red(px(a, 225, 300)));
        // Child 1 is expected to turn the photo so that red is on top and blue below.
        tools.getChildAt(1).performClick();
        assertTrue(red(px(a, 150, 100)) && blue(px(a, 150, 500)));
        // Child 2 brings back the photo picker for this cell.
        tools.getChildAt(2).performClick();
        assertTrue(tool(a) instanceof PhotoSelectView);
        // The gallery button: the single picker answers with its own result code.
        ((ViewGroup) ((ViewGroup) tool(a)).getChildAt(0)).getChildAt(0).performClick();
        Intent pick = next(a, SinglePhotoSelectorActivity.class, 65285);
        assertEquals(2, pick.getIntExtra("function", 0));
        // Result code 2 with a uri extra is what the single picker returns for function 2; the
        // green photo then fills the right cell.
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("uri", Uri.fromFile(g)));
        waitFor(() -> green(px(a, 450, 300)));
        // Two taps on cell 1 open its tool bar, and child 0 of that bar opens the filter panel.
        tapCell(a, 1);
        tapCell(a, 1);
        ((MagToolView) tool(a)).getChildAt(0).performClick();
        SquareUILidowFilterView filters = (SquareUILidowFilterView) tool(a);
        ((ViewGroup) ((ViewGroup) filters.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        java.lang.reflect.Field kept = MagView.class.getDeclaredField("filter");
        kept.setAccessible(true);
        // The chosen filter is kept in MagView's private field named filter, read here by
        // reflection; any type other than NOFILTER passes.
        assertNotEquals(GPUFilterType.NOFILTER, ((FilterResource) kept.get(a.findViewById(R.id.mag_view))).getFilterType());

        // The theme panel: an online template is downloaded, then replaces the page; the photos stay.
        a.findViewById(R.id.btn_theme).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_theme).getVisibility());
        RecyclerView list = a.findViewById(R.id.list);
        // The list must hold three items and have laid out the third before it can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        // Tapping item 2 starts DownloadActivity with request code 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent dl = next(a, DownloadActivity.class, 1);
        Activity d = Robolectric.buildActivity(DownloadActivity.class, dl).setup().get();
        // The download screen finishes by itself when done, and its result is then handed to the
        // editor.
        waitFor(d::isFinishing);
        shadowOf(a).receiveResult(dl, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // The new layout is expected to keep red at the top left, green at the right and white at
        // 150,450.
        waitFor(() -> red(px(a, 75, 150)) && green(px(a, 450, 150)) && Color.WHITE == px(a, 150, 450));

        // The library button: the library hands back the bundled template.
        a.findViewById(R.id.lib).performClick();
        Intent lib = next(a, MagMaterialLib.class, 1);
        // The editor marks its library request with theme_activity set to true.
        assertTrue(lib.getBooleanExtra("theme_activity", false));
        MagMaterialLib m = Robolectric.buildActivity(MagMaterialLib.class, lib).setup().get();
        RecyclerView grid = m.findViewById(R.id.mag_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(a).receiveResult(lib, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        // The bundled template from the library puts red back at 75,450 and keeps green on the
        // right.
        waitFor(() -> red(px(a, 75, 450)) && green(px(a, 450, 300)));
    }

    @Test
    public void stickersComeFromTheLibraryAndStopAtTheLimit() throws Exception {
        File r = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2000L);
        ThemeActivity a = open();
        a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(r)).performClick();
        waitFor(() -> red(px(a, 150, 300)));
        a.findViewById(R.id.btn_sticker).performClick();
        ViewGroup bar = (ViewGroup) tool(a);
        // The image row is the first child of the bar's third child, and it stays empty until the
        // library has been used.
        ViewGroup images = (ViewGroup) ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        assertEquals(0, images.getChildCount());
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        // Child 1 of the bar's first child opens the sticker library with request code 1638.
        Intent lib = next(a, MaterialLibraryActivitySub.class, 1638);
        StickerManager stickers = StickerManager.getInstance();
        waitFor(() -> !stickers.getStickers().isEmpty());
        StickerDownloader downloader = new StickerDownloader(a);
        // The sticker is downloaded directly with empty callbacks; the test waits only on
        // isDownloaded.
        downloader.download(a, stickers.findByUniqid("st001"), new StickerDownloader.StickerDownloadListener() {
            @Override public void onProgress(int progress, int max) { }

            @Override public void onSuccess() { }

            @Override public void onFailure() { }
        });
        waitFor(() -> downloader.isDownloaded(stickers.findByUniqid("st001")));
        // Answering the library request makes the bar reload and list the downloaded sticker.
        shadowOf(a).receiveResult(lib, 1638, new Intent());
        assertTrue(images.getChildCount() > 0);
        // Ten taps add ten stickers without any toast; the eleventh is refused with the limit
        // message formatted with 10.
        for (int n = 0; n < 10; n++) images.getChildAt(0).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        images.getChildAt(0).performClick();
        assertEquals(a.getString(R.string.max_selected_sticker_cnt, 10), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.vShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(shadowOf(a).getNextStartedActivity().getStringExtra("share_uri")));
        // Green at 75,75, on top of the red cell, is expected to come from the added stickers.
        assertTrue(Color.green(saved.getPixel(75, 75)) > 150);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void backClosesTheOpenPanelBeforeAskingToLeave() throws Exception {
        File r = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2000L);
        ThemeActivity a = open();
        // A volume key is left to the system and closes nothing.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(tool(a) instanceof PhotoSelectView);
        a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(r)).performClick();
        waitFor(() -> red(px(a, 150, 300)));
        tapCell(a, 0);
        tapCell(a, 0);
        // The cell tools lift the page by 150 dp plus the 20 dp offset: 510 px at density 3.
        assertEquals(510, ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.rl_magview_parent).getLayoutParams()).bottomMargin);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back closes the cell tools and the second closes the theme panel; only the
        // third asks to leave, in a dialog, without finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertEquals(null, tool(a));
        a.findViewById(R.id.btn_theme).performClick();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertEquals(View.GONE, a.findViewById(R.id.view_theme).getVisibility());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, key);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutATemplateTheScreenCloses() {
        // finish() in onCreate: the system skips onStart and onResume.
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).create().get();
        // Idles 300 ms so that work posted before finish runs; the activity must still be
        // finishing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bundledTemplateIsParsedIntoItsCells() {
        ViewGroup bar = (ViewGroup) ((ViewGroup) tool(open())).getChildAt(0);
        // The counter reads 0 out of the template's two cells, which shows the bundled template
        // was parsed.
        assertEquals("0 / 2 photos", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
