package photoeditor.collageframe.collagemaker.notifycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.galmerix.libnotifycoins.CoinsManager;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class SMakerCoinsActTest {
    private SMakerCoinsAct act;

    @Before
    public void setUp() throws Exception {
        StickerManager.getInstance().init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && StickerManager.getInstance().getStickers().isEmpty(); i++) Thread.sleep(10);
        act = Robolectric.buildActivity(SMakerCoinsAct.class).setup().get();
    }

    @Test
    public void buyDownloadAndOpenStickerWithSlotMachineCoins() throws Exception {
        act.onOabWin(2);
        idle();
        assertEquals(50, CoinsManager.getCoins(act));

        cell(1).performClick();
        button(act.getDialogContainer(), "Use coins").performClick();
        assertEquals(20, CoinsManager.getCoins(act));

        cell(1).performClick();
        for (int i = 0; i < 300 && button(act.getDialogContainer(), "Apply") == null; i++) {
            Thread.sleep(10);
            idle();
        }
        button(act.getDialogContainer(), "Apply").performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("st002", ((Sticker) next.getSerializableExtra("sticker_home")).getUniqid());
        assertTrue(new File(act.getFilesDir(), "sticker/st002/1.png").isFile());
        assertTrue(act.isFinishing());
    }

    @Test
    public void priceAboveBalanceOffersMoreCoinsAndBuysNothing() {
        cell(2).performClick();
        assertNull(button(act.getDialogContainer(), "Use coins"));
        assertNotNull(button(act.getDialogContainer(), "Get coins"));
        assertEquals(0, CoinsManager.getCoins(act));
        Sticker st003 = StickerManager.getInstance().findByUniqid("st003");
        assertFalse(new StickerDownloader(act).isBought(act, st003));
    }

    @Test
    public void videoWithNoAdLoadedGrantsNoCoins() {
        button(act.getWindow().getDecorView(), "Watch a video for 20 coins").performClick();
        idle();
        assertEquals("Ad load failed,try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CoinsManager.getCoins(act));
    }

    @Test
    public void slotMachineSpinsOnceADay() {
        View oab = find(act.getWindow().getDecorView(), viewOAB.class);
        oab.performClick();
        idle();
        int coins = CoinsManager.getCoins(act);
        oab.performClick();
        idle();
        assertEquals("No spin left today", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, CoinsManager.getCoins(act));
    }

    private View cell(int position) {
        RecyclerView list = find(act.getWindow().getDecorView(), RecyclerView.class);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(View root, String text) {
        for (Button b : all(root, Button.class)) {
            if (text.contentEquals(((TextView) b).getText())) return b;
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return all(root, type).get(0);
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
