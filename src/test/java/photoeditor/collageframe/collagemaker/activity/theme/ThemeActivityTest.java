package photoeditor.collageframe.collagemaker.activity.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.FileInputStream;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.baiwang.squaremaker.mag.view.MagView;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import java.io.File;
import java.time.Duration;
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

/** The magazine editor puts the tapped photos into the template's cells and saves the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {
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

    private static boolean red(int c) { return Color.red(c) > 200 && Color.blue(c) < 60; }

    private static boolean blue(int c) { return Color.blue(c) > 200 && Color.red(c) < 60; }

    @Test
    public void tappedPhotosFillTheCellsAndShareSavesThePage() throws Exception {
        File r = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2000L);
        File b = PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 1000L);
        ThemeActivity a = open();
        MagView mag = a.findViewById(R.id.mag_view);
        for (File f : new File[]{r, b}) {
            a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(f)).performClick();
            for (int n = 0; n < 500; n++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Bitmap page = mag.getResultBitmap();
                if (page != null && red(page.getPixel(150, 300)) && (f == r || blue(page.getPixel(450, 300)))) break;
            }
        }
        a.findViewById(R.id.vShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(next.getStringExtra("share_uri")));
        assertEquals(600, saved.getWidth());
        assertTrue(red(saved.getPixel(150, 300)));
        assertTrue(blue(saved.getPixel(450, 300)));
    }

    @Test
    public void chosenStickerIsOnTheSavedPage() throws Exception {
        File r = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 2000L);
        StickerManager stickers = StickerManager.getInstance();
        for (int n = 0; n < 500 && stickers.getStickers().isEmpty(); n++) Thread.sleep(20);
        Sticker hearts = stickers.findByUniqid("st001");
        StickerDownloader downloader = new StickerDownloader(RuntimeEnvironment.getApplication());
        downloader.download(RuntimeEnvironment.getApplication(), hearts, new StickerDownloader.StickerDownloadListener() {
            @Override public void onProgress(int progress, int max) { }

            @Override public void onSuccess() { }

            @Override public void onFailure() { }
        });
        for (int n = 0; n < 500 && !downloader.isDownloaded(hearts); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ThemeActivity a = open();
        MagView mag = a.findViewById(R.id.mag_view);
        a.getWindow().getDecorView().findViewWithTag(Uri.fromFile(r)).performClick();
        for (int n = 0; n < 500 && mag.getResultBitmap() == null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.findViewById(R.id.btn_sticker).performClick();
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fl_tool)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
        a.findViewById(R.id.vShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(shadowOf(a).getNextStartedActivity().getStringExtra("share_uri")));
        assertTrue(Color.green(saved.getPixel(75, 75)) > 150);
        assertTrue(red(saved.getPixel(150, 300)));
    }

    @Test
    public void backClosesTheOpenPanelBeforeAskingToLeave() {
        ThemeActivity a = open();
        ViewGroup tools = a.findViewById(R.id.fl_tool);
        assertEquals(1, tools.getChildCount());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, tools.getChildCount());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
