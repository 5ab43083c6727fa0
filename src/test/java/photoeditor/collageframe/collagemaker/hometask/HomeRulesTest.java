/*
 * Robolectric checks of three home-screen rules: banners that appear only after a third
 * notification, app version bounds on a task item, and the order of remote material groups coming
 * from a local JSON file. The banner test calls loadBanners and update in both orders. The version
 * test reads the app's version name, then rewrites it through the shadow package manager. The
 * group test points system properties at a server and a temp file, then drives HomeActivity
 * through a lifecycle round trip.
 */
package photoeditor.collageframe.collagemaker.hometask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import photoeditor.collageframe.collagemaker.hometask.banner.BannerDataSource;
import photoeditor.collageframe.collagemaker.widget.HotMaterial;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * The Robolectric application, used as context in every test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 60 times, 50 ms apart (about 3 s), draining the main looper each round so
     * callbacks posted there can run. It returns quietly on timeout, so the assertion that follows
     * reports the failure.
     */
    private static void waitFor(List<String> got, int size) throws Exception {
        for (int i = 0; i < 60 && got.size() < size; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bannersLoadOnlyAfterThreeNotifications() throws Exception {
        BannerDataSource source = new BannerDataSource() { };
        final List<String> got = new ArrayList<>();
        source.loadBanners(ctx, got::add);
        source.update(null, null);
        source.update(null, null);
        // Two notifications are not enough: the callback stays silent, yet getBanners already
        // holds one entry.
        waitFor(got, 1);
        assertEquals("[]", got.toString());
        assertEquals(1, source.getBanners().size());
        // The third notification opens the gate, the callback delivers "banner" and the list grows
        // from 1 to 7.
        source.update(null, null);
        waitFor(got, 1);
        assertEquals("[banner]", got.toString());
        assertEquals(7, source.getBanners().size());
        // Three notifications before the gate waits still let the loads run.
        BannerDataSource early = new BannerDataSource() { };
        for (int i = 0; i < 3; i++) early.update(null, null);
        got.clear();
        early.loadBanners(ctx, got::add);
        waitFor(got, 1);
        assertEquals("[banner]", got.toString());
    }

    @Test
    public void versionBoundsSkipEmptyOnesAndBothMustHold() {
        // This app's version name is 1.0.
        String[][] bounds = {{"", ""}, {"0.5", "2.0"}, {"1.0", "1.0"}, {"1.5", ""}, {"", "0.9"}, {"1.5", "2.0"}};
        StringBuilder got = new StringBuilder();
        for (String[] b : bounds) {
            HomeTaskItem item = new HomeTaskItem();
            item.checkSupport(ctx, b[0], b[1]);
            got.append(item.isSupported() ? 'y' : 'n');
        }
        // Parts compare as numbers: 1.10 comes after 1.9, and a third part counts.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "1.10";
        // 1.9 ≤ 1.10 ≤ 1.10.1 gives y; a lower bound of 1.10.1 is above 1.10 and gives n.
        for (String[] b : new String[][]{{"1.9", "1.10.1"}, {"1.10.1", ""}}) {
            HomeTaskItem item = new HomeTaskItem();
            item.checkSupport(ctx, b[0], b[1]);
            got.append(item.isSupported() ? 'y' : 'n');
        }
        assertEquals("yyynnnyn", got.toString());
    }

    /** An unknown sticker, magazine or filter id keeps its group and item; a tap on the item says "Data Error". */
    @Test
    public void withFewerThanThreeRemoteGroupsAllGoFirstInRankOrder() throws Exception {
        // Two remote groups arrive out of order: "Two" has sort_num 2 and "One" has sort_num 1.
        // Their materials are a sticker, a magazine and a filter, each with an id the app does not
        // know.
        File json = File.createTempFile("hot", ".json");
        Files.write(json.toPath(), ("{\"status\":1,\"data\":[{\"sort_num\":\"2\",\"title_en\":\"Two\",\"action_type\":\"sticker\","
                + "\"material\":[{\"sort_num\":\"1\",\"type\":\"sticker\",\"uniqid\":\"st999\"},"
                + "{\"sort_num\":\"2\",\"type\":\"magazine\",\"uniqid\":\"mag999\"}]},"
                + "{\"sort_num\":\"1\",\"title_en\":\"One\",\"action_type\":\"filter\","
                + "\"material\":[{\"sort_num\":\"1\",\"type\":\"filter\",\"uniqid\":\"ef999\"}]}]}").getBytes("UTF-8"));
        // The server answers with this file and nothing is cached.
        HomeActivityTest.settle().delete();
        // Only materials.json is cleared in finally; materials.server stays set after the test.
        System.setProperty("materials.server", HomeActivityTest.server());
        System.setProperty("materials.json", json.getPath());
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            // groups returns the first four groups keyed by title, in screen order. The remote
            // ones come first, sorted by sort_num ascending, followed by the two built-in groups.
            assertEquals("[One, Two, Scrapbook, PIP]", HomeActivityTest.groups(home.get(), 4).keySet().toString());
            // Coming back from another screen reloads the items and keeps the groups.
            home.pause().stop().restart().start().resume();
            Map<String, HotMaterial> m = HomeActivityTest.groups(home.get(), 4);
            assertEquals("[One, Two, Scrapbook, PIP]", m.keySet().toString());
            // Each of the three taps hits an unknown id and raises one toast, so the count is
            // exactly 3.
            HomeActivityTest.item(m, "Two", 0).performClick();
            HomeActivityTest.item(m, "Two", 1).performClick();
            HomeActivityTest.item(m, "One", 0).performClick();
            assertEquals(3, ShadowToast.shownToastCount());
            assertEquals("Data Error", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("materials.json");
            HomeActivityTest.settle().delete();
        }
    }
}
