/*
 * Robolectric tests of the home screen against a local materials server that is started once and
 * named through the "materials.server" property. home() builds the screen and waits for its hot
 * list. groups() and item() reach into the hot container's views by position. click(), next() and
 * extras() turn started intents into strings like "Name {key=value}", and logs() gathers ShadowLog
 * lines by tag. settle() runs one hot-material load and returns the cache file that tests delete
 * to force a fresh fetch or a local fallback, and download() drives the download screen and hands
 * its result back to home. reset() runs around every test, restoring the server property, clearing
 * the JSON override and the logs, and marking no full ad as loaded.
 */
package photoeditor.collageframe.collagemaker.hometask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bestgo.adsplugin.ads.AdHelper;
import com.collageframe.libfreecollage.activity.CollageActivityState;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;

import materialserver.MaterialsServer;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.OLSEffectActivitySub;
import photoeditor.collageframe.collagemaker.activity.PhotoFiles;
import photoeditor.collageframe.collagemaker.activity.free.FreeCollageActivityTest;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.activity.theme.download.DownloadActivity;
import photoeditor.collageframe.collagemaker.b.analytics.HomeButtonStats;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialDataSource;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialGroup;
import photoeditor.collageframe.collagemaker.utils.StorageUtils;
import photoeditor.collageframe.collagemaker.utils.UpdateDialogHelper;
import photoeditor.collageframe.collagemaker.widget.HotMaterial;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * This is static, so every test in the JVM shares one server.
     */
    private static String server;

    /**
     * synchronized so two callers cannot both see null and start two servers. The value start()
     * returns is appended after the colon as the port.
     */
    static synchronized String server() throws Exception {
        if (server == null) server = "http://127.0.0.1:" + MaterialsServer.start(0);
        return server;
    }

    /**
     * Running both before and after keeps one test's properties, ad state and logs out of the
     * next.
     */
    @Before
    @After
    public void reset() throws Exception {
        System.setProperty("materials.server", server());
        System.clearProperty("materials.json");
        AdHelper.getInstance(null).setLoaded(AdHelper.FULL, false);
        ShadowLog.clear();
    }

    static void idle(long ms) {
        // idleFor advances the paused main looper's clock by ms and runs every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Home, once its hot list shows: a load running while the list is read breaks it (see note). */
    static HomeActivity home(Intent intent) throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // n = 0 means wait until at least one group shows.
        groups(a, 0);
        return a;
    }

    /** The hot groups shown, by title, once there are n of them (any number for 0). */
    static Map<String, HotMaterial> groups(HomeActivity a, int n) throws Exception {
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.hot_container);
        Map<String, HotMaterial> m = new LinkedHashMap<>();
        // Up to 100 rounds, each a 50 ms sleep for worker threads plus 50 ms of looper time. The
        // map is rebuilt each round because the container's children change as loads finish.
        for (int i = 0; i < 100 && (n == 0 ? m.isEmpty() : m.size() != n); i++) {
            Thread.sleep(50);
            idle(50);
            m.clear();
            for (int c = 0; c < hot.getChildCount(); c++) if (hot.getChildAt(c) instanceof HotMaterial) {
                HotMaterial g = (HotMaterial) hot.getChildAt(c);
                // The title is the header's second child. LinkedHashMap keeps screen order, which
                // homeContent compares against HOT.
                m.put(((TextView) ((ViewGroup) g.getChildAt(0)).getChildAt(1)).getText().toString(), g);
            }
        }
        return m;
    }

    /** Item i of a hot group's row, or the group's "more" button for -1. */
    static View item(Map<String, HotMaterial> m, String title, int i) {
        HotMaterial g = m.get(title);
        // In the header, child 1 holds the title and child 2 the "more" button. The group's second
        // child is the row, whose first child holds the items.
        return i < 0 ? ((ViewGroup) g.getChildAt(0)).getChildAt(2)
                : ((ViewGroup) ((ViewGroup) g.getChildAt(1)).getChildAt(0)).getChildAt(i);
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A short idle lets work posted by the click run before the started intent is read.
        idle(10);
        return shadowOf(a).getNextStartedActivity();
    }

    static String next(Activity a) {
        return extras(shadowOf(a).getNextStartedActivity());
    }

    static String logs(String tag) {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) b.append(item.msg).append('\n');
        return b.toString();
    }

    /** The started screen's class name and its extras (objects as *), EXTRA_TASK left out. */
    static String extras(Intent i) {
        TreeMap<String, Object> m = new TreeMap<>();
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) {
            Object v = i.getExtras().get(k);
            // Values that are not strings, numbers or booleans print as "*", so parcelable
            // payloads compare as plain text. TreeMap sorts the keys, giving stable strings such
            // as "{function=5, pip_index=2}".
            m.put(k, v instanceof String || v instanceof Number || v instanceof Boolean ? v : "*");
        }
        // EXTRA_TASK is removed so the expected strings do not depend on it.
        m.remove("EXTRA_TASK");
        String name = i.getComponent().getClassName();
        // Only the simple class name is kept, with no trailing space when there are no extras.
        return name.substring(name.lastIndexOf('.') + 1) + (m.isEmpty() ? "" : " " + m);
    }

    /** Waits until the hot list's queued loads are done; returns the cache file. */
    static File settle() throws Exception {
        final boolean[] done = {false};
        // The callback only flips the flag, and the loop below waits up to 200 rounds of 50 ms
        // sleep and 50 ms looper time for it.
        HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance().loadHotMaterials(
                RuntimeEnvironment.getApplication(), type -> done[0] = true);
        for (int i = 0; i < 200 && !done[0]; i++) { Thread.sleep(50); idle(50); }
        // This is the cache location. Deleting it makes the next home load fetch again, or fall
        // back to local groups if the server is unreachable.
        return new File(StorageUtils.getPackageStorageDir(RuntimeEnvironment.getApplication(), "home"), "hot_materials.json");
    }

    /** Runs the download screen on the started intent and hands its result back to home. */
    static void download(HomeActivity a, Intent dl) throws Exception {
        // A magazine click is expected to start the download screen with theme_activity false and
        // the template as a parcelable extra.
        assertEquals("DownloadActivity {magres=*, theme_activity=false}", extras(dl));
        ActivityController<DownloadActivity> c = Robolectric.buildActivity(DownloadActivity.class, dl);
        // The calling activity has to be set before setup, while the screen is still unstarted, so
        // its result is addressed to home.
        shadowOf(c.get()).setCallingActivity(a.getComponentName());
        Activity d = c.setup().get();
        for (int k = 0; k < 100 && !d.isFinishing(); k++) { Thread.sleep(50); idle(50); }
        // The download's result code and intent go into home's onActivityResult, as if the real
        // screen had returned.
        shadowOf(a).receiveResult(dl, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    /**
     * The expected group titles, in display order.
     */
    private static final String HOT = "[Scrapbook, Hot Stickers, Magazines, PIP, Effects]";

    @Test
    public void homeContent() throws Exception {
        // Only create() is called, to see that the top view is visible before the hot content
        // arrives.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.top).getVisibility());
        HomeActivity a = c.start().postCreate(null).resume().visible().get();
        assertEquals(HOT, groups(a, 5).keySet().toString());
        List<String> sizes = new ArrayList<>();
        List<HotMaterialGroup> shown = HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance().getDisplayItems();
        for (HotMaterialGroup g : shown) sizes.add(g.getTitle() + ":" + g.getItems().size());
        assertEquals("[Scrapbook:14, Hot Stickers:3, Magazines:3, PIP:4, Effects:4]", sizes.toString());
        // The PIP group skips the first template and ranks the rest from 1.
        HomeTaskItem pip = shown.get(3).getItems().get(0);
        assertEquals(1, pip.getRank());
        assertEquals("file:///android_asset/pip/pip_02_thumb.png", pip.getTitle());
        HomeTaskItem sticker = shown.get(1).getItems().get(1);
        assertEquals("st002", ((Sticker) sticker.getPayload()).getUniqid());
        assertTrue(sticker.isSupported());
        // 2 magazines with the banner flag, 3 stickers, 2 effects with flag "1", and 2 wrap pages.
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_banner);
        // 2 + 3 + 2 = 7 content pages, plus one wrap page at each end, makes 9.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.top).getVisibility());
        View dots = a.findViewById(R.id.cpi_banner);
        dots.measure(0, 0);
        // There are seven indicator dots, each 12 dp wide, so the width is 84 dp times the screen
        // density.
        assertEquals((int) (7 * 12 * a.getResources().getDisplayMetrics().density), dots.getMeasuredWidth());
        // One 4 s tick moves the banner a page on; the last (wrap) page jumps to page 1 200 ms later.
        int last = pager.getAdapter().getCount() - 1;
        // Starting on the wrap page, the test waits out the 200 ms jump so the tick is measured
        // from a real page.
        if (pager.getCurrentItem() == last) idle(200);
        int first = pager.getCurrentItem();
        // 41 steps of 100 ms cover the 4 s tick with 100 ms to spare.
        for (int i = 0; i < 41 && pager.getCurrentItem() == first; i++) idle(100);
        if (pager.getCurrentItem() == last) idle(200);
        // From page 3 the banner moves to 4. From page 7 it moves to the wrap page 8, which then
        // jumps to 1.
        assertEquals(first + 1 == last ? 1 : first + 1, pager.getCurrentItem());
        // Only the shown page and three on each side stay in the pager.
        pager.setCurrentItem(last - 1, false);
        // With last - 1 = 7 shown and three on each side, pages 4 to 8 remain, which is 5
        // children, since 8 is the last page.
        assertEquals(5, pager.getChildCount());
        // Within 24 h the cached answer is read: a dead server changes nothing.
        System.setProperty("materials.server", "http://127.0.0.1:1");
        // The dead server is unreachable, so the full list can only come from the cache written
        // above.
        assertEquals(HOT, groups(home(null), 0).keySet().toString());
        // No server and no cache: only the local groups.
        settle().delete();
        // Only the local groups remain, because there is neither a cache nor a server.
        assertEquals("[Scrapbook, PIP]", groups(home(null), 0).keySet().toString());
    }

    @Test
    public void homeButtons() throws Exception {
        HomeActivity a = home(null);
        assertEquals("MyPhotoSelectActivity", extras(click(a, R.id.collage)));
        // A stale template index is set, to show that the scrapbook button resets it to 0.
        CollageActivityState.templateIndex = 3;
        assertEquals("MyPhotoSelectActivity", extras(click(a, R.id.scrapbook)));
        assertEquals(0, CollageActivityState.templateIndex);
        assertEquals("SinglePhotoSelectorActivity", extras(click(a, R.id.single)));
        assertEquals("SinglePhotoSelectorActivity {function=5}", extras(click(a, R.id.pip)));
        assertEquals("MagMaterialLib", extras(click(a, R.id.template)));
        // Each of the five buttons was pressed once, so each count is 1.
        assertEquals("[1, 1, 1, 1, 1]", java.util.Arrays.toString(new int[]{HomeButtonStats.getCollageCount(a),
                HomeButtonStats.getScrapbookCount(a), HomeButtonStats.getSingleCount(a),
                HomeButtonStats.getPipCount(a), HomeButtonStats.getMagazineCount(a)}));
        // Each button logs one full-ad request under the AdController tag, and the replace turns
        // those lines into a comma list.
        assertEquals("full_collage,full_scrapbook,full_single,full_pip,full_magazine,",
                logs("AdController").replace(" from HomeActivity\n", ","));
        assertEquals("HomeSettingActivity", extras(click(a, R.id.home_setting)));
        assertEquals("SMakerCoinsAct {from=home_oab}", extras(click(a, R.id.home_oab_icon)));
        assertEquals("SMakerCoinsAct", extras(click(a, R.id.image_coin_1)));
        assertEquals("SMakerCoinsAct", extras(click(a, R.id.coin_gift_2)));
        // Before the app is installed, recommend opens its store page. Once it is installed
        // through the shadow package manager, recommend launches the app's HomeActivity instead.
        String other = "photo.photoeditor.snappycamera.prettymakeup";
        assertEquals("market://details?id=" + other, click(a, R.id.recommend).getDataString());
        PackageInfo installed = new PackageInfo();
        installed.packageName = other;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = other;
        shadowOf(a.getPackageManager()).installPackage(installed);
        assertEquals(other + ".HomeActivity", click(a, R.id.recommend).getComponent().getClassName());
        View loading = a.findViewById(R.id.trigger_loading);
        // The gift animation and the ad box both show the loading overlay, and back hides it
        // without finishing home.
        for (int id : new int[]{R.id.image_gift_anim, R.id.gif_ad_box}) {
            click(a, id);
            assertEquals(View.VISIBLE, loading.getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, loading.getVisibility());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void hotAndBannerItems() throws Exception {
        // The server's first sticker asks for version 9.0 at least.
        File json = File.createTempFile("hot", ".json");
        Files.write(json.toPath(), new String(Files.readAllBytes(Paths.get("stubs/materials/home_waterfall.json")), "UTF-8")
                .replaceFirst("\"min_version\":\"1.0\"", "\"min_version\":\"9.0\"").getBytes("UTF-8"));
        // Deleting the cache first ensures the altered JSON is read rather than an earlier cached
        // answer.
        settle().delete();
        // The property points the hot-list load at the altered copy of the stub JSON.
        System.setProperty("materials.json", json.getPath());
        HomeActivity a = home(null);
        Map<String, HotMaterial> m = groups(a, 0);
        item(m, "Scrapbook", 2).performClick();
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        assertEquals("MyPhotoSelectActivity {from=home}", extras(toPicker));
        // The scrapbook click stores the clicked item's rank as the template index the editor will
        // open.
        assertEquals(HotMaterialDataSource.HotMaterialDataSourceHolder.getInstance().getDisplayItems()
                .get(0).getItems().get(2).getRank(), CollageActivityState.templateIndex);
        // The picker passes from=home on to the free-collage editor.
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "red.jpg", 0xFFFF0000, 3000L);
        PhotoFiles.put(Environment.DIRECTORY_DCIM, "blue.jpg", 0xFF0000FF, 2000L);
        // pickTwo drives the picker with the two photos just written.
        assertEquals("home", FreeCollageActivityTest.pickTwo(toPicker).getStringExtra("from"));
        item(m, "PIP", 1).performClick();
        // PIP item 1 carries pip_index 2 because, as homeContent shows, the PIP ranks start at 1
        // for item 0.
        assertEquals("SinglePhotoSelectorActivity {function=5, pip_index=2}", next(a));
        // A magazine not yet downloaded: the download screen, then the template, with no second download.
        item(m, "Magazines", 1).performClick();
        download(a, shadowOf(a).getNextStartedActivity());
        assertEquals("ThemeActivity {magres=*}", next(a));
        // The same for banner 1, the second magazine (what a banner's click calls).
        a.onItemClick(null, null, 1, 0);
        download(a, shadowOf(a).getNextStartedActivity());
        assertEquals("ThemeActivity {magres=*}", next(a));
        item(m, "Hot Stickers", 1).performClick();
        assertEquals("StickerMaterialDetailSubActivity {sticker=*}", next(a));
        // Dialogs are reset so the check below sees only the dialog this click opens.
        ShadowDialog.reset();
        // Sticker 0 needs version 9.0, so its click opens a dialog and starts nothing.
        item(m, "Hot Stickers", 0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // "more", and the chosen sticker or effect coming back.
        item(m, "Hot Stickers", -1).performClick();
        Intent lib = shadowOf(a).getNextStartedActivity();
        assertEquals("MaterialLibraryActivitySub {for_result=true}", extras(lib));
        // Result code 1638 with the chosen sticker under "for_result" sends home on to the
        // single-photo picker with that sticker.
        shadowOf(a).receiveResult(lib, 1638, new Intent().putExtra("for_result",
                StickerManager.getInstance().findByUniqid("st001")));
        assertEquals("SinglePhotoSelectorActivity {sticker_home=*}", next(a));
        item(m, "Effects", -1).performClick();
        lib = shadowOf(a).getNextStartedActivity();
        assertEquals("OLSEffectActivitySub {effect_home_more=true}", extras(lib));
        // Result code 113 with the effect under "effect_home_select" does the same for effects.
        shadowOf(a).receiveResult(lib, 113, new Intent().putExtra("effect_home_select",
                OnlineEffectManager.getInstance().findByUniqid("ef001")));
        assertEquals("SinglePhotoSelectorActivity {effect_home_select=*}", next(a));
        // The cache is removed so later tests do not read the altered sticker data.
        settle().delete();
    }

    /** An effect downloaded before: its banner passes the store, whose tap on it opens the picker with it. */
    @Test
    public void downloadedEffectBannerOpensThePickerWithIt() throws Exception {
        HomeActivity a = home(null);
        // A one-byte file at the effect's local path is enough for home to treat ef001 as
        // downloaded.
        File local = new File(OnlineEffectManager.getInstance().findByUniqid("ef001").getLocalPath());
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[]{1});
        // Here banner 5 is the effect's page, and with the file present it starts the effect store
        // carrying the effect.
        a.onItemClick(null, null, 5, 0);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("OLSEffectActivitySub {effect_home_select=*}", extras(store));
        Activity s = Robolectric.buildActivity(OLSEffectActivitySub.class, store).setup().get();
        // The store's first content child is its page, and the nested chain reaches the first item
        // in its list.
        ViewGroup page = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) page.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        // The store's result is forwarded to home, which then starts the picker with the chosen
        // effect.
        shadowOf(a).receiveResult(store, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("SinglePhotoSelectorActivity {effect_home_select=*}", extras(picker));
        assertEquals("ef001", ((OnlineEffect) picker.getSerializableExtra("effect_home_select")).getUniqid());
    }

    @Test
    public void back() throws Exception {
        HomeActivity a = home(null);
        // The first back only shows the exit hint in a snackbar.
        a.onBackPressed();
        idle(100);
        TextView hint = (TextView) a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(a.getString(R.string.exit_hint), hint.getText().toString());
        assertFalse(a.isFinishing());
        // A second back finishes home when no ad is loaded.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = home(null);
        // With a full ad loaded, double back shows the clean animation first and finishes only
        // after the 3 s idle.
        AdHelper.getInstance(a).setLoaded(AdHelper.FULL, true);
        a.onBackPressed();
        a.onBackPressed();
        idle(10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.clean_gif_container).getVisibility());
        assertFalse(a.isFinishing());
        idle(3000);
        assertTrue(a.isFinishing());
        // An ad shown for the single button that closes once home is gone opens nothing.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        AdHelper.getInstance(a).setLoaded(AdHelper.FULL, true);
        c.get().findViewById(R.id.single).performClick();
        // Home is destroyed before the looper runs, so the ad's close callback arrives after home
        // is gone.
        c.pause().stop().destroy();
        idle(10);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void updateDialog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // With these stored update values, one counted launch shows no dialog and a second one
        // does.
        AdConfigStore.getInstance().setUpdateConfig(ctx, AdConfigStore.isUpdateKey, "2");
        AdConfigStore.getInstance().setUpdateValue(ctx, AdConfigStore.updateVersionKey, "5");
        UpdateDialogHelper.incrementAppCount(ctx);
        home(null);
        assertNull(ShadowDialog.getLatestDialog());
        UpdateDialogHelper.incrementAppCount(ctx);
        home(null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("A new version is available.\nUpdate for new features.",
                ((TextView) d.findViewById(R.id.text_update_info)).getText().toString());
        d.findViewById(R.id.button_update).performClick();
        assertFalse(d.isShowing());
        // The update button closes the dialog and opens the store page for this app's own package.
        assertEquals("market://details?id=" + ctx.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Setting "0" turns the dialog off even though the launch count has kept growing.
        AdConfigStore.getInstance().setUpdateConfig(ctx, AdConfigStore.isUpdateKey, "0");
        ShadowDialog.reset();
        home(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openedFromPopUpOrNotification() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // A zone where it is now 9 o'clock, inside the 8-10 slot the events are reported under.
        int h = (int) ((9 - System.currentTimeMillis() / 3600000 % 24 + 36) % 24) - 12;
        TimeZone.setDefault(new SimpleTimeZone(h * 3600000, "nine"));
        // Each tag and what it opens.
        String expected = "VIEW_SINGLE:SinglePhotoSelectorActivity |VIEW_STICKER_ONE:MaterialLibraryActivitySub {for_result=true} "
                + "|VIEW_STICKER_TWO:MaterialLibraryActivitySub {for_result=true} "
                + "|VIEW_STICKER_THREE:MaterialLibraryActivitySub {for_result=true} |VIEW_COIN_STICKER_ONE:SMakerCoinsAct "
                + "{from=oab_sticker} |VIEW_COIN_STICKER_TWO:SMakerCoinsAct {from=oab_sticker} |VIEW_HOME:|VIEW_OAB:"
                + "SMakerCoinsAct {from=home_oab} |VIEW_CHECK:SMakerCoinsAct |VIEW_FREE:MyPhotoSelectActivity |";
        StringBuilder opened = new StringBuilder();
        try {
            // Each segment reads "TAG:opened intents". split drops the empty piece after the final
            // '|'.
            for (String e : expected.split("\\|")) {
                String tag = e.substring(0, e.indexOf(':'));
                HomeActivity a = home(new Intent().putExtra("from_pop", tag));
                opened.append(tag).append(':');
                // All started intents are drained, so a tag that opens nothing, like VIEW_HOME,
                // records an empty entry.
                for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) opened.append(extras(i)).append(' ');
                opened.append('|');
                // Every tag must also be logged as a pop_window event under the 8-10 slot that the
                // time zone above puts it in.
                assertTrue(logs("MobclickAgent").contains("pop_window {8-10=" + tag + "} 1"));
            }
        } finally {
            // The default zone is restored even if an assertion fails, so later tests see the real
            // clock.
            TimeZone.setDefault(saved);
        }
        assertEquals(expected, opened.toString());
        HomeActivity a = home(new Intent().putExtra("coin_notify", "coin_notify").putExtra("notify", "center"));
        assertEquals("SMakerCoinsAct {from=push_msg}", next(a));
        // The notify extra is reported to analytics as the coins parameter.
        assertTrue(logs("FirebaseAnalytics").contains("coins Bundle[{coins=center}]"));
    }

    @Test
    public void homeKey() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // This is the system broadcast sent when the home key closes dialogs, with reason
        // "homekey".
        Intent key = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        ShadowLog.clear();
        c.get().sendBroadcast(key);
        idle(10);
        assertEquals("full_home_exit from HomeActivity\n", logs("AdController"));
        c.pause();
        c.get().sendBroadcast(key);
        idle(10);
        // After pause the second broadcast adds nothing, so the log still holds exactly one line.
        assertEquals("full_home_exit from HomeActivity\n", logs("AdController"));
    }
}
