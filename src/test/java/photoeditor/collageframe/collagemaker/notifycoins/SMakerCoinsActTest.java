/*
 * Robolectric checks of the coin sticker store, driven through its views. Each of the three
 * sticker cells shows exactly one badge: coin, download or apply. The badge depends on two things:
 * whether the sticker's files exist under StickerDownloader.getDir, and whether its bought flag is
 * set. The tests cover paying with coins from the "notify_coins" preferences, the daily viewOAB
 * spin, full-screen ads from the shared AdHelper, and the launch or result that follows Apply.
 * Tree-walking helpers find cells, dialog buttons and texts by type, label or prefix.
 */
package photoeditor.collageframe.collagemaker.notifycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bestgo.adsplugin.ads.AdHelper;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.galmerix.libnotifycoins.CoinsManager;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;

@RunWith(RobolectricTestRunner.class)
public class SMakerCoinsActTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * AdHelper is a shared singleton; noAdLeft clears the FULL ad flag after each test so one
     * test's ad cannot leak into the next.
     */
    private final AdHelper ads = AdHelper.getInstance(app);
    private SMakerCoinsAct act;

    @Before
    public void setUp() throws Exception {
        // Waits up to 300 × 10 ms for StickerManager to load its stickers; the tests need the
        // three entries in cells 0–2.
        StickerManager.getInstance().init(app);
        for (int i = 0; i < 300 && StickerManager.getInstance().getStickers().isEmpty(); i++) Thread.sleep(10);
    }

    @After
    public void noAdLeft() {
        ads.setLoaded(AdHelper.FULL, false);
    }

    @Test
    public void coinStore() throws Exception {
        open(new Intent());
        assertEquals("Coins: 0", text(act.getWindow().getDecorView(), "Coins: "));
        assertEquals("[coin, coin, coin]", badges());

        // With 0 coins the dialog offers only "Get coins". No ad is loaded, so a toast appears and
        // the balance stays at 0.
        cell(2).performClick();
        button("Get coins").performClick();
        assertEquals("Ad load failed,try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CoinsManager.getCoins(act));

        // The first viewOAB in the window is the spin. After idling, the analytics log shows
        // oab_lose for a win of 0 and oab_win_N otherwise. A second spin that day is refused.
        View oab = all(act.getWindow().getDecorView(), viewOAB.class).get(0);
        oab.performClick();
        idle();
        int won = CoinsManager.getCoins(act);
        assertTrue(won == 0 ? logged("oab_lose") : logged("oab_win_" + won));
        assertEquals("Coins: " + won, text(act.getWindow().getDecorView(), "Coins: "));
        oab.performClick();
        assertEquals("No spin left today", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("oab_no_chance"));

        // The balance becomes won + 30, and "Use coins" on cell 1 brings it back to won, so cell 1
        // costs 30. The badge then turns to download.
        setCoins(won + 30);
        cell(1).performClick();
        button("Use coins").performClick();
        assertEquals(won, CoinsManager.getCoins(act));
        assertEquals("[coin, download, coin]", badges());

        cell(1).performClick();
        TextView progress = (TextView) ((ViewGroup) act.getDialogContainer().getChildAt(0)).getChildAt(0);
        Set<String> shown = new LinkedHashSet<>();
        // Runs the main looper one task at a time, sleeping only when it is idle, so each progress
        // text gets sampled; a full idle would skip straight to the end. The LinkedHashSet drops
        // repeats and keeps first-seen order.
        for (int i = 0; i < 500 && button("Apply") == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            shown.add(progress.getText().toString());
        }
        assertEquals("[Downloading 0%, Downloading 50%, Downloading 100%, Downloaded]", shown.toString());
        assertEquals("[coin, apply, coin]", badges());
        button("Apply").performClick();
        // Apply launches photo selection with the sticker under "sticker_home" and writes st002's
        // image to app files. It then finishes the store.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("st002", ((Sticker) next.getSerializableExtra("sticker_home")).getUniqid());
        assertTrue(new File(act.getFilesDir(), "sticker/st002/2.png").length() > 0);
        assertTrue(act.isFinishing());
    }

    @Test
    public void pushLaunchShowsReadyAdAndForResultReturns1640() throws Exception {
        // The ad is loaded before launch, and opening from "push_msg" consumes it. st001 is both
        // downloaded and bought, so with for_result its tap returns code 1640 and the sticker
        // under "for_result".
        ads.setLoaded(AdHelper.FULL, true);
        Sticker st001 = StickerManager.getInstance().findByUniqid("st001");
        download(st001);
        new StickerDownloader(app).setBought(app, st001, true);
        open(new Intent().putExtra("from", "push_msg").putExtra("for_result", true));
        assertFalse(ads.isFullAdLoaded());
        cell(0).performClick();
        assertEquals(1640, shadowOf(act).getResultCode());
        assertEquals("st001", ((Sticker) shadowOf(act).getResultIntent().getSerializableExtra("for_result")).getUniqid());
        assertTrue(act.isFinishing());
    }

    /** Downloaded shows apply whatever the bought flag; a downloaded but unbought tap does nothing. */
    @Test
    public void badgeAndClickFollowBoughtAndDownloadedState() throws Exception {
        // st001 is downloaded but not bought, which gives apply. st002 is neither, which gives
        // coin. st003 is bought but absent, which gives download.
        StickerDownloader d = new StickerDownloader(app);
        download(StickerManager.getInstance().findByUniqid("st001"));
        d.setBought(app, StickerManager.getInstance().findByUniqid("st003"), true);
        open(new Intent());
        assertEquals("[apply, coin, download]", badges());
        cell(0).performClick();
        assertEquals(0, act.getDialogContainer().getChildCount());
        assertNull(shadowOf(act).getNextStartedActivity());
        cell(2).performClick();
        assertNotNull(text(act.getDialogContainer(), "Downloading"));
        for (int i = 0; i < 300 && button("Apply") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(button("Apply"));
    }

    @Test
    public void balanceEqualToPriceBuysOneCoinLessDoesNot() {
        // Cell 2 costs 50. At 49 coins only "Get coins" shows. Clearing the dialog and retrying at
        // 50 allows "Use coins", which leaves 0 and sets st003's bought flag.
        setCoins(49);
        open(new Intent());
        cell(2).performClick();
        assertNull(button("Use coins"));
        assertNotNull(button("Get coins"));
        setCoins(50);
        act.getDialogContainer().removeAllViews();
        cell(2).performClick();
        button("Use coins").performClick();
        assertEquals(0, CoinsManager.getCoins(act));
        assertTrue(new StickerDownloader(app).isBought(app, StickerManager.getInstance().findByUniqid("st003")));
    }

    /** Rate 0 pays the prize at once and leaves the ad; rate 100 shows it and pays once it closes. */
    @Test
    public void oabAdOddsFollowTheStoredRate() {
        open(new Intent());
        ads.setLoaded(AdHelper.FULL, true);
        // Traced: at rate 0, onOabWin(0) pays 10 at once and the ad stays loaded. At rate 100,
        // onOabWin(1) shows the ad and the balance stays at 10 until the looper idles, then
        // reaches 30, so prize 1 is worth 20.
        AdConfigStore.getInstance().setOabAdRate(act, "0");
        act.onOabWin(0);
        assertEquals(10, CoinsManager.getCoins(act));
        assertTrue(ads.isFullAdLoaded());

        AdConfigStore.getInstance().setOabAdRate(act, "100");
        act.onOabWin(1);
        assertFalse(ads.isFullAdLoaded());
        assertEquals(10, CoinsManager.getCoins(act));
        idle();
        assertEquals(30, CoinsManager.getCoins(act));
    }

    private void open(Intent intent) {
        act = Robolectric.buildActivity(SMakerCoinsAct.class, intent).setup().get();
    }

    private void setCoins(int coins) {
        // commit writes synchronously, so the activity reads the new balance right away.
        app.getSharedPreferences("notify_coins", 0).edit().putInt("coins", coins).commit();
    }

    private void download(Sticker s) throws Exception {
        // Empty files named after each of the sticker's images; the badge test shows these are
        // enough for the sticker to count as downloaded.
        File dir = new StickerDownloader(app).getDir(s);
        dir.mkdirs();
        for (String name : s.getImages()) new File(dir, name).createNewFile();
    }

    /**
     * Searches FirebaseAnalytics log messages for "=value}", which matches a value printed just
     * before a closing brace.
     */
    private static boolean logged(String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains("=" + value + "}")) return true;
        }
        return false;
    }

    /**
     * For each of the three cells, counts how many of the coin, download and apply badges are
     * visible. It reports the badge name when exactly one shows, and "badges:N" otherwise, so two
     * badges or none break the expected string.
     */
    private String badges() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View c = cell(i);
            int shown = 0;
            String name = "";
            int[] ids = {R.id.view_coin, R.id.view_download, R.id.view_apply};
            String[] names = {"coin", "download", "apply"};
            for (int k = 0; k < 3; k++) {
                if (c.findViewById(ids[k]).getVisibility() == View.VISIBLE) {
                    shown++;
                    name = names[k];
                }
            }
            out.add(shown == 1 ? name : "badges:" + shown);
        }
        return out.toString();
    }

    private View cell(int position) {
        // Uses the first RecyclerView found in the window, and idles so rows are bound before
        // lookup.
        RecyclerView list = all(act.getWindow().getDecorView(), RecyclerView.class).get(0);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks only inside the dialog container. It returns null when no button has the exact label,
     * which is how tests assert that an option is absent.
     */
    private Button button(String label) {
        for (Button b : all(act.getDialogContainer(), Button.class)) {
            if (label.contentEquals(b.getText())) return b;
        }
        return null;
    }

    /**
     * Returns the first TextView, in depth-first order, whose text starts with prefix, or null if
     * none does.
     */
    private static String text(View root, String prefix) {
        for (TextView t : all(root, TextView.class)) {
            if (t.getText().toString().startsWith(prefix)) return t.getText().toString();
        }
        return null;
    }

    /**
     * Pre-order depth-first walk that includes the root itself, so results follow on-screen tree
     * order.
     */
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
