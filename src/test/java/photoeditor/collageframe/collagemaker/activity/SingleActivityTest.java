package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import photoeditor.collageframe.collagemaker.R;

/** The single-photo editor saves the photo as shown and opens the share screen with its file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleActivityTest {
    private SingleActivity open(Uri uri) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class);
        if (uri != null) i.putExtra("uri", uri);
        return Robolectric.buildActivity(SingleActivity.class, i).setup().get();
    }

    @Test
    public void shareSavesThePhotoAndOpensShare() throws Exception {
        SingleActivity a = open(Uri.fromFile(PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 1000L)));
        ImageView shown = a.findViewById(R.id.lib_image);
        for (int n = 0; n < 500 && shown.getDrawable() == null; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(next.getStringExtra("share_uri")));
        assertEquals(40, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(20, 15)) > 200);
    }

    @Test
    public void withoutUriShareSavesNothing() {
        SingleActivity a = open(null);
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
