package photoeditor.collageframe.collagemaker.activity.free;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.collageframe.libfreecollage.activity.CollageActivityState;
import java.io.File;
import java.util.ArrayList;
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

/** The free-collage editor: its photos side by side, saved and shared; back first stops the ad loading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCollageActivityTest {
    private FreeCollageActivity open(File... photos) {
        ArrayList<String> uris = new ArrayList<>();
        for (File f : photos) uris.add(Uri.fromFile(f).toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FreeCollageActivity.class).putStringArrayListExtra("uris", uris);
        return Robolectric.buildActivity(FreeCollageActivity.class, i).setup().get();
    }

    static boolean isRed(int c) { return Color.red(c) > 200 && Color.blue(c) < 60; }

    static boolean isBlue(int c) { return Color.blue(c) > 200 && Color.red(c) < 60; }

    @Test
    public void shareSavesTheCollageAndOpensShare() throws Exception {
        File red = PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L);
        File blue = PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 2000L);
        CollageActivityState.templateIndex = 0;
        FreeCollageActivity a = open(red, blue);
        ImageView page = a.findViewById(R.id.lib_image);
        for (int n = 0; n < 500; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
            if (isRed(shown.getPixel(240, 480)) && isBlue(shown.getPixel(720, 480))) break;
        }
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(next.getStringExtra("share_uri")));
        assertEquals(960, saved.getWidth());
        assertTrue(isRed(saved.getPixel(240, 480)));
        assertTrue(isBlue(saved.getPixel(720, 480)));
    }

    @Test
    public void backWhileLoadingOnlyStopsTheLoading() throws Exception {
        FreeCollageActivity a = open(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L));
        View loading = a.findViewById(R.id.trigger_loading);
        a.findViewById(R.id.image_gift_anim).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
    }
}
