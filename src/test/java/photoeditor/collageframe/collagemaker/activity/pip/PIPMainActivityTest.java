/*
 * Drives the picture-in-picture editor from the home button to the share screen and checks where
 * each template places the sharp photo. The photos are red over green, so the sharp copy is found
 * as the pixels where red and green differ strongly and blue is low. Its bounding box is compared
 * with the template's rectangle, scaled from 612 units to the bitmap width. Loading is
 * asynchronous: open and waitForPhoto poll the view's front bitmap while idling the main looper.
 * Filters are compared by the class names of the filter objects, read by reflection from the
 * view's fields.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.galmerix.lib.filter.gpu.FilterCatalog;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.filter.gpu.father.FilterGroup;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.resource.widget.BMWBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;
import photoeditor.collageframe.collagemaker.activity.SingleActivityTest;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;

/** Picture-in-picture from the home button to the share screen, and the template placement rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPMainActivityTest {
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00;

    /**
     * Runs every task already posted to the main looper, where results of background loads are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForPhoto(EffectPIPView v, Bitmap old) throws Exception {
        // Polls every 20 ms for up to 500 rounds, about ten seconds, until the front bitmap is no
        // longer old; passing null waits for the first photo. It returns silently on timeout and
        // leaves failing to the caller's checks.
        for (int n = 0; n < 500 && v.getFrontBitmap() == old; n++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static PIPMainActivity open(Intent i) throws Exception {
        PIPMainActivity a = Robolectric.buildActivity(PIPMainActivity.class, i).setup().get();
        waitForPhoto((EffectPIPView) a.findViewById(R.id.effect_pip), null);
        return a;
    }

    private static Intent pip(int index) throws Exception {
        // The two-colour overload gives a photo that is red over green, the pattern assertPhotoIn
        // searches for.
        File f = PhotoFiles.put(Environment.DIRECTORY_DCIM, "rg.jpg", RED, GREEN, 1000L);
        return new Intent(RuntimeEnvironment.getApplication(), PIPMainActivity.class)
                .putExtra("uri", Uri.fromFile(f)).putExtra("pip_index", index);
    }

    /** The sharp photo in the square is pure red over pure green; the blur mixes them, the frames are blue and white. */
    private static void assertPhotoIn(PipItem item, Bitmap b) {
        // The bitmap is treated as a square of side s. l and t start at s and r and btm at -1, so
        // the first matching pixel sets all four bounds; if nothing matches, the asserts below
        // fail.
        int s = b.getWidth(), l = s, t = s, r = -1, btm = -1;
        int[] px = new int[s * s];
        b.getPixels(px, 0, s, 0, 0, s, s);
        for (int i = 0; i < px.length; i++) {
            // The sharp photo keeps pure red or pure green, so red and green differ by more than
            // 150. The blur mixes them and shrinks that gap, and the blue and white frames fail
            // the blue test.
            if (Color.blue(px[i]) < 80 && Math.abs(Color.red(px[i]) - Color.green(px[i])) > 150) {
                l = Math.min(l, i % s);
                r = Math.max(r, i % s);
                t = Math.min(t, i / s);
                btm = Math.max(btm, i / s);
            }
        }
        // Template rectangles are in a 612-unit square, and k maps them to pixels. At width 1080,
        // k is about 1.765, so posX 100 lands at pixel 176.5, and the found edge must lie within 2
        // pixels of it.
        float k = s / 612f;
        assertEquals(item.getPosX() * k, l, 2);
        assertEquals(item.getPosY() * k, t, 2);
        // r and btm are the last matching column and row, so 1 is added to compare them with the
        // exclusive right and bottom edges.
        assertEquals((item.getPosX() + item.getCropWidth()) * k, r + 1, 2);
        assertEquals((item.getPosY() + item.getCropHeight()) * k, btm + 1, 2);
    }

    private static void assertBlue(int c) {
        assertTrue(Integer.toHexString(c), Color.red(c) < 40 && Color.green(c) < 40 && Color.blue(c) > 200);
    }

    private static String kinds(Object f) {
        // A single filter is named by its class, a group by its members' classes in order, so two
        // groups match only if they are built from the same kinds.
        if (!(f instanceof FilterGroup)) return f.getClass().getName();
        StringBuilder b = new StringBuilder();
        for (GPUImageFilter g : ((FilterGroup) f).getFilters()) b.append(g.getClass().getName()).append(',');
        return b.toString();
    }

    private static void assertFilter(GPUFilterType type, EffectPIPView v, String field) throws Exception {
        Field f = EffectPIPView.class.getDeclaredField(field);
        f.setAccessible(true);
        // Builds a new filter of the expected type and compares its makeup with the one the view
        // holds; parameter values are not compared.
        assertEquals(kinds(FilterCatalog.createFilter(v.getContext(), type)), kinds(f.get(v)));
    }

    /** Opens the group whose header holds the icon and taps its filter at index. */
    private static void pickFilter(PIPMainActivity a, int icon, int list, int index) {
        // The filter panel is the first child of filter_container. Each group header is the parent
        // of its icon, so clicking the parent opens that group.
        View panel = ((ViewGroup) a.findViewById(R.id.filter_container)).getChildAt(0);
        ((View) panel.findViewById(icon).getParent()).performClick();
        ((BMWBHorizontalListView) panel.findViewById(list)).performItemClick(null, index, index);
    }

    private static void touch(View v, int action, float x) {
        // Touches at half the bar's height. x equal to the bar's width is its far right end, which
        // the test expects to set progress 100.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void pipFromHome() throws Exception {
        File rg = PhotoFiles.put(Environment.DIRECTORY_DCIM, "rg.jpg", RED, GREEN, 2_000_000L);
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 1_000_000L);
        // pickFromHome taps the first photo; rg.jpg has the larger last argument, so it is the one
        // sent.
        Intent toPip = SingleActivityTest.pickFromHome(R.id.pip);
        assertEquals(PIPMainActivity.class.getName(), toPip.getComponent().getClassName());
        assertEquals(Uri.fromFile(rg), toPip.getParcelableExtra("uri"));
        PIPMainActivity a = open(toPip);
        EffectPIPView view = a.findViewById(R.id.effect_pip);
        List<PipItem> items = PipRepository.getInstance().getItems();
        BMWBHorizontalListView list = a.findViewById(R.id.pip_list);
        // The list shows the five repository items, and getItem returns the same objects the
        // repository holds.
        assertEquals(5, list.getAdapter().getCount());
        assertSame(items.get(2), list.getAdapter().getItem(2));
        // The intent from home is expected to show template 1 at first.
        assertPhotoIn(items.get(1), view.getResultBitmap());
        // Tapping item 3 redraws the result bitmap with that template's rectangle.
        list.performItemClick(null, 3, 3);
        assertPhotoIn(items.get(3), view.getResultBitmap());

        a.findViewById(R.id.pip_filter_tab_container).performClick();
        ViewGroup panels = a.findViewById(R.id.filter_container);
        for (int id : new int[]{R.id.img_FilterGroup_icon, R.id.img_FilterGroup_icon2, R.id.img_FilterGroup_icon3,
                R.id.img_FilterGroup_icon4, R.id.img_FilterGroup_icon5, R.id.img_FilterGroup_icon7}) {
            // isShown needs the view and all its ancestors to be visible, so this also proves the
            // filter tab opened the panel.
            assertTrue(panels.getChildAt(0).findViewById(id).isShown());
        }
        // Index 1 of the second group is expected to be MAYFAIR, applied to the foreground while
        // the background stays unfiltered.
        pickFilter(a, R.id.img_FilterGroup_icon2, R.id.hrzlvFilter2, 1);
        assertFilter(GPUFilterType.MAYFAIR, view, "foregroundFilter");
        assertFilter(GPUFilterType.NOFILTER, view, "backgroundFilter");
        // Opening another group closes the open one.
        BMWBHorizontalListView classic = panels.getChildAt(0).findViewById(R.id.hrzlvFilter2);
        assertEquals(5, classic.getAdapter().getCount());
        ((View) panels.getChildAt(0).findViewById(R.id.img_FilterGroup_icon7).getParent()).performClick();
        assertEquals(View.GONE, classic.getVisibility());
        assertEquals(4, ((BMWBHorizontalListView) panels.getChildAt(0).findViewById(R.id.hrzlvFilter7)).getAdapter().getCount());
        // After pip_back_g_iv is clicked, the next pick is expected to land on backgroundFilter
        // while foregroundFilter keeps MAYFAIR.
        a.findViewById(R.id.pip_back_g_iv).performClick();
        pickFilter(a, R.id.img_FilterGroup_icon7, R.id.hrzlvFilter7, 0);
        assertFilter(GPUFilterType.INKWELL, view, "backgroundFilter");
        assertFilter(GPUFilterType.MAYFAIR, view, "foregroundFilter");

        a.findViewById(R.id.pip_module_iv).performClick();
        // Advances the looper clock by 100 ms so that work delayed by opening the module panel
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SeekBar bar = a.findViewById(R.id.pip_blur_seek_bar);
        assertEquals(50, bar.getProgress());
        Bitmap blur = view.getBlurBitmap();
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
        assertEquals(100, bar.getProgress());
        // While the finger is down, the progress moves but the blur bitmap is the same object; it
        // is rebuilt only on ACTION_UP.
        assertSame(blur, view.getBlurBitmap());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        // After release the blur bitmap is replaced, and at progress 100 it is expected to be 1
        // pixel wide.
        assertEquals(1, view.getBlurBitmap().getWidth());

        a.findViewById(R.id.img_icon).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(a).getNextStartedActivityForResult();
        // The change-photo button asks the single picker for function 2, which answers with result
        // code 2 and a uri extra.
        assertEquals(2, toPicker.intent.getIntExtra("function", 0));
        SinglePhotoSelectorActivity picker = Robolectric.buildActivity(SinglePhotoSelectorActivity.class, toPicker.intent).setup().get();
        ((GridView) picker.findViewById(R.id.sq_photo_grid)).performItemClick(null, 1, 1);
        // Hands the picker's result code and intent to the editor through receiveResult, as
        // onActivityResult would receive them.
        shadowOf(a).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the front bitmap differs from the one shown before the pick.
        waitForPhoto(view, view.getFrontBitmap());
        Bitmap shown = view.getResultBitmap();
        assertBlue(shown.getPixel(160, 160));

        a.findViewById(R.id.square_share).performClick();
        idle();
        ShadowActivity.IntentForResult toShare = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), toShare.intent.getComponent().getClassName());
        File saved = new File(toShare.intent.getStringExtra("share_uri"));
        // The file is saved in a folder named after the app.
        assertEquals(a.getString(R.string.app_name), saved.getParentFile().getName());
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(saved));
        // Under the default qualifiers the saved page is 320 wide, and its centre pixel at 160
        // lies in the new blue photo.
        assertEquals(320, out.getWidth());
        assertBlue(out.getPixel(160, 160));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xxhdpi")
    public void templateRectScalesFrom612ToTheCappedPreview() throws Exception {
        PIPMainActivity a = open(pip(3));
        Bitmap b = ((EffectPIPView) a.findViewById(R.id.effect_pip)).getResultBitmap();
        assertEquals(1080, b.getWidth());
        assertPhotoIn(PipRepository.getInstance().getItems().get(3), b);
    }

    @Test
    public void pipIndexOutOfRangeKeepsTemplate1() throws Exception {
        List<PipItem> items = PipRepository.getInstance().getItems();
        // Index 4 is the last valid one and is used; 5 is past the five items, so the editor keeps
        // template 1.
        assertPhotoIn(items.get(4), ((EffectPIPView) open(pip(4)).findViewById(R.id.effect_pip)).getResultBitmap());
        assertPhotoIn(items.get(1), ((EffectPIPView) open(pip(5)).findViewById(R.id.effect_pip)).getResultBitmap());
    }

    @Test
    public void lateIconsOfAnEarlierTemplateLeaveTheChosenOne() throws Exception {
        // The bytes of a magenta JPEG become the body the local server returns for any path.
        byte[] magenta = Files.readAllBytes(PhotoFiles.put(Environment.DIRECTORY_DCIM, "m.jpg", 0xFFFF00FF, 1L).toPath());
        // Port 0 lets the system choose a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, magenta.length);
            x.getResponseBody().write(magenta);
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.jpg";
        List<PipItem> items = PipRepository.getInstance().getItems();
        // An online template whose rectangle covers the whole 612 square, appended as item 5.
        PipItem online = new PipItem("online", "pip/pip_01_thumb.png", url, url, ResourceItem.LocationType.ONLINE, 0, 0, 612, 612);
        items.add(online);
        try {
            PIPMainActivity a = open(pip(1));
            BMWBHorizontalListView list = a.findViewById(R.id.pip_list);
            // Choosing item 5 starts its download. Choosing 3 right after must win, so the late
            // download may not replace template 3.
            list.performItemClick(null, 5, 5);
            list.performItemClick(null, 3, 3);
            View hint = a.findViewById(R.id.splash_hint);
            // Waits while the splash hint is visible, for up to about ten seconds.
            for (int n = 0; n < 500 && hint.getVisibility() == View.VISIBLE; n++) {
                Thread.sleep(20);
                idle();
            }
            assertPhotoIn(items.get(3), ((EffectPIPView) a.findViewById(R.id.effect_pip)).getResultBitmap());
        } finally {
            // The list from getInstance is read by the other tests, which expect five items, so
            // the added item is removed and the server stopped even when an assertion fails.
            items.remove(online);
            server.stop(0);
        }
    }

    @Test
    public void withoutUriSaysDataErrorAndFinishes() {
        PIPMainActivity a = Robolectric.buildActivity(PIPMainActivity.class).setup().get();
        // Without a uri extra the editor shows this toast and finishes.
        assertEquals("data error", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
