package photoeditor.collageframe.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.common.MyPhotoSelectActivity;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.material.ui.MagMaterialLib;

/** The share screen: preview, share targets, task tabs, home and back. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Set by openPhoto and reused by every later open in the same test.
     */
    private File photo;

    private ActivityController<ShareActivity> open(String path) {
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("share_uri", path)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private ShareActivity openPhoto() throws Exception {
        photo = PhotoFiles.put(Environment.DIRECTORY_DCIM, "saved.jpg", 0xFF00FF00, 1000L);
        return open(photo.getPath()).get();
    }

    @Test
    public void share() throws Exception {
        // A package-manager entry that accepts image ACTION_SEND gives the share dialog a target
        // to list.
        ComponentName app = new ComponentName("com.example.chat", "com.example.chat.Send");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, f);
        ShareActivity a = openPhoto();
        ImageView small = a.findViewById(R.id.img_small_preview);
        // The thumbnail bitmap keeps the 40-pixel width of the source photo.
        assertEquals(40, ((BitmapDrawable) small.getDrawable()).getBitmap().getWidth());

        // Tapping the thumbnail shows the big preview; tapping the mask hides the preview as
        // INVISIBLE and the mask as GONE.
        small.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_share_big_bmp_preview).getVisibility());
        a.findViewById(R.id.touch_event_mask_view).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_share_big_bmp_preview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.touch_event_mask_view).getVisibility());

        a.findViewById(R.id.share_to_view_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's first row and first cell are taken to be the registered app.
        ViewGroup row = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app, sent.getComponent());
        // The stream sent is the file uri of the shared path.
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the preview open, back closes it instead of finishing the activity.
        small.performClick();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_share_big_bmp_preview).getVisibility());
        assertFalse(a.isFinishing());

        // Parallel arrays: the tab id, expected EXTRA_TASK and target screen share an index.
        // Collage and scrapbook use the multi picker, and single and pip use the single picker.
        int[] tabs = {R.id.collage, R.id.scrapbook, R.id.single, R.id.pip, R.id.template};
        String[] tasks = {"collage", "scrapbook", "single", "pip", "template"};
        Class<?>[] screens = {MyPhotoSelectActivity.class, MyPhotoSelectActivity.class,
                SinglePhotoSelectorActivity.class, SinglePhotoSelectorActivity.class, MagMaterialLib.class};
        for (int i = 0; i < 5; i++) {
            // Every tab finishes its screen, so from the second tab on a new activity is opened.
            ShareActivity t = i == 0 ? a : open(photo.getPath()).get();
            t.findViewById(tabs[i]).performClick();
            Intent task = shadowOf(t).getNextStartedActivity();
            assertEquals(screens[i].getName(), task.getComponent().getClassName());
            assertEquals(tasks[i], task.getStringExtra("EXTRA_TASK"));
            assertTrue(t.isFinishing());
        }

        ShareActivity b = open(photo.getPath()).get();
        b.findViewById(R.id.share_home).performClick();
        Intent home = shadowOf(b).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home must clear the task, with flags exactly NEW_TASK|CLEAR_TASK and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(b.isFinishing());

        ShareActivity c = open(photo.getPath()).get();
        c.findViewById(R.id.share_back).performClick();
        assertTrue(c.isFinishing());
    }

    /** On a laid-out 1080x1920 screen a tap enlarges the thumbnail about its pivot, centred on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void enlargedPreviewIsCentredOnTheScreen() throws Exception {
        // A 1200x900 photo, green above and blue below, shown on a 1080x1920 screen from the
        // qualifiers (360dp and 640dp at 3x).
        ShareActivity a = open(PhotoFiles.put(Environment.DIRECTORY_DCIM, "wide.jpg", 1200, 900, 0xFF00FF00, 0xFF0000FF, 1000L).getPath()).get();
        ImageView small = a.findViewById(R.id.img_small_preview);
        small.performClick();
        // Idles 100 ms of virtual time so the work posted by the click starts the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView big = a.findViewById(R.id.iv_share_big_bmp_preview);
        Animation anim = big.getAnimation();
        // The animation is initialised and evaluated by hand at 1000 ms from a zero start, which
        // gives its end state if it runs no longer than that.
        anim.initialize(big.getWidth(), big.getHeight(), 0, 0);
        anim.setStartTime(0);
        Transformation t = new Transformation();
        anim.getTransformation(1000, t);
        // Maps the big view's bounds through the animation matrix and then into screen
        // coordinates, so the centre can be compared with half the display: (540, 960), within 2
        // px.
        RectF r = new RectF(0, 0, big.getWidth(), big.getHeight());
        t.getMatrix().mapRect(r);
        int[] at = new int[2];
        big.getLocationOnScreen(at);
        r.offset(at[0], at[1]);
        assertTrue(r.width() > small.getWidth());
        assertEquals(a.getResources().getDisplayMetrics().widthPixels / 2f, r.centerX(), 2);
        assertEquals(a.getResources().getDisplayMetrics().heightPixels / 2f, r.centerY(), 2);
    }

    @Test
    public void missingPathSaysSaveFailedAndCloses() {
        // An empty path must be enough for the failure toast and the finish.
        ShareActivity a = open("").get();
        assertEquals(a.getString(R.string.photoSaveFail), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pathSurvivesRecreation() throws Exception {
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("share_uri",
                        PhotoFiles.put(Environment.DIRECTORY_DCIM, "r.jpg", 0xFF0000FF, 1000L).getPath())).setup();
        // Removing the extra after setup makes the recreated activity depend on saved state rather
        // than on the intent.
        c.get().getIntent().removeExtra("share_uri");
        c.recreate();
        assertNotNull(((ImageView) c.get().findViewById(R.id.img_small_preview)).getDrawable());
    }
}
