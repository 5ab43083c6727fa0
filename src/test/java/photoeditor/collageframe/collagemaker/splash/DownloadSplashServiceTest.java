/*
 * Runs the splash download service against local file URLs and records the local broadcasts it
 * sends. listen registers one receiver for the progress and result actions and sorts their extras
 * into two lists. start launches the service with a url, a target folder and the previous and new
 * file names, then pumps the main looper until a result arrives. On success the video lands as the
 * new name with ".v", the previous ".v" file and any ".t" part file are gone, the name is saved in
 * preferences, and progress precedes a result of 1. A failed download removes the part file and
 * reports only 0; missing names or a null intent send nothing.
 */
package photoeditor.collageframe.collagemaker.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.galmerix.lib.util.PreferencesUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadSplashServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver on the main looper, so they change only while start or a test idles
     * the looper.
     */
    private final List<Integer> progress = new ArrayList<>();
    private final List<Integer> results = new ArrayList<>();
    private File dir;

    @Before
    public void listen() throws Exception {
        dir = tmp.newFolder("splash");
        IntentFilter filter = new IntentFilter("ACTION_DOWN_LOAD_PROGRESS");
        filter.addAction("ACTION_DOWN_LOAD_RESULT");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                // The result action goes to results and the only other registered action,
                // progress, goes to progress; -9 marks an extra that was not sent.
                if (i.getAction().equals("ACTION_DOWN_LOAD_RESULT")) results.add(i.getIntExtra("download_result", -9));
                else progress.add(i.getIntExtra("download_progress", -9));
            }
        }, filter);
    }

    @Test
    public void splashDownload() throws Exception {
        byte[] video = new byte[30000];
        // The byte cast wraps, giving a repeating 0 to 255 pattern, so a shifted or truncated copy
        // fails the array comparison.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        File src = tmp.newFile("splash.mp4");
        Files.write(src.toPath(), video);
        File old = new File(dir, "old.v");
        // old.v matches the pre_file_name "old" and has to be deleted once the new download
        // succeeds.
        assertTrue(old.createNewFile());

        DownloadSplashService service = start(src.toURI().toString(), "old", "new");
        assertArrayEquals(video, Files.readAllBytes(new File(dir, "new.v").toPath()));
        // No part file may be left behind after a completed download.
        assertFalse(new File(dir, "new.t").exists());
        assertFalse(old.exists());
        assertEquals("new", PreferencesUtil.get(app, "collageSplash", "file_name"));
        // 30000 bytes yield four progress reports, 27, 54, 81 and 100, followed by exactly one
        // result of 1.
        assertEquals("[27, 54, 81, 100] [1]", progress + " " + results);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedDownloadDeletesThePartFileAndReportsZero() throws Exception {
        // A leftover part file from an earlier attempt must be removed when the download fails.
        File part = new File(dir, "new.t");
        assertTrue(part.createNewFile());
        // A URI to a file that does not exist makes the download fail.
        DownloadSplashService service = start(new File(dir, "missing.mp4").toURI().toString(), "old", "new");
        assertFalse(part.exists());
        // No progress at all is reported before the failure result 0.
        assertEquals("[] [0]", progress + " " + results);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void missingNamesStopAtOnceAndANullIntentIsOnlyLogged() {
        DownloadSplashService service = Robolectric.buildService(DownloadSplashService.class,
                new Intent().putExtra("url", "file:///x")).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        service = Robolectric.buildService(DownloadSplashService.class).create().get();
        // onStartCommand is called directly with a null intent, and the service logs under tag
        // "Service" without stopping itself.
        service.onStartCommand(null, 0, 1);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowLog.getLogsForTag("Service").get(0).msg.contains("intent is null"));
        assertTrue(progress.isEmpty() && results.isEmpty());
    }

    private DownloadSplashService start(String url, String pre, String name) throws Exception {
        Intent i = new Intent(app, DownloadSplashService.class).putExtra("url", url)
                .putExtra("file_path", dir.getPath()).putExtra("pre_file_name", pre).putExtra("file_name", name);
        DownloadSplashService service = Robolectric.buildService(DownloadSplashService.class, i)
                .create().startCommand(0, 1).get();
        // The result can arrive after startCommand returns, so this waits up to 200 rounds of 20
        // ms (4 seconds), idling the main looper each round so queued broadcasts reach the
        // receiver, and stops as soon as a result is in.
        for (int n = 0; n < 200 && results.isEmpty(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }
}
