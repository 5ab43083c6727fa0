/*
 * Runs the launch in a single test on Robolectric's main looper, advancing its clock by hand so
 * timed steps such as the splash countdown happen without waiting in real time. The screenshot
 * helper measures, lays out and draws each activity's decor view into a fixed 1080 x 1920 bitmap.
 * firstText finds the header title inside each HotMaterial, so the test can check which groups
 * reached the home screen.
 */
package photoeditor.collageframe.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import materialserver.MaterialsServer;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.splash.SplashActivity;
import photoeditor.collageframe.collagemaker.widget.HotMaterial;

/**
 * The program's start under Robolectric, its host: starts the materials server stand-in, builds the
 * app from its manifest, starts SplashActivity, plays the media player's part, lets the countdown
 * end, follows the started HomeActivity until its banners and hot list have loaded, and saves a
 * screenshot of each screen under target/screens/. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // The value returned by MaterialsServer.start(0) becomes the port in the materials.server
        // property. It is set before any activity is built.
        System.setProperty("materials.server", "http://127.0.0.1:" + MaterialsServer.start(0));
        // Reports external storage as mounted, with 10000 total, free and available blocks for its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);

        // setup runs the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.effect_video);
        // Calls the prepared listener the splash registered on its VideoView, with a new
        // MediaPlayer, as real playback would.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Runs the tasks posted in the next 3 seconds of looper time. The screenshot is taken
        // mid-countdown, and the further 5 seconds (8 in all) must end with the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screenshot(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());

        // Robolectric records the intent the splash started without launching it, so HomeActivity
        // is built from that intent here.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        ViewGroup hot = activity.findViewById(R.id.hot_container);
        List<String> titles = new ArrayList<>();
        // Polls at most 100 times, stopping as soon as "PIP" appears. Each round sleeps 100 ms of
        // real time for background work and then runs 100 ms of looper time, so the wait is about
        // 10 seconds at most.
        for (int i = 0; i < 100 && !titles.contains("PIP"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Cleared every round, so titles lists only the groups present now.
            titles.clear();
            for (int c = 0; c < hot.getChildCount(); c++) {
                if (hot.getChildAt(c) instanceof HotMaterial) {
                    // The header is a HotMaterial's first child, and its first TextView is the
                    // title (the icon before it is an ImageView), so this yields the group title.
                    titles.add(firstText((ViewGroup) hot.getChildAt(c)));
                }
            }
        }
        screenshot(activity, "home");
        System.out.println("Home hot list: " + titles);
        // The list of titles is the failure message.
        assertTrue(titles.toString(), titles.contains("Scrapbook") && titles.contains("PIP"));
    }

    /**
     * Searches depth-first in child order and returns the first TextView's text, or null when the
     * tree has none.
     */
    private static String firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
            if (v instanceof ViewGroup) {
                String s = firstText((ViewGroup) v);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 x 1920 specs make each screenshot the same size, whatever the activity's own
        // window size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved from the directory the test runs in.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
