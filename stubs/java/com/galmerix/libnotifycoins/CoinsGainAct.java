// Stand-in for the maker's coins library page: the balance, a daily slot machine, a video button,
// the store view of the subclass and a container for the prompts. Coins come only from a slot
// machine win and a finished video.
package com.galmerix.libnotifycoins;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bestgo.adsplugin.ads.AdHelper;
import com.galmerix.libnotifycoins.view.PermissionUtils;
import com.galmerix.libnotifycoins.view.slotmachine.viewOAB;
import java.util.Random;

public abstract class CoinsGainAct extends Activity {
    public static final int VIDEO_COINS = 20;
    protected int[] oabPrizes = {10, 20, 50, 100};
    protected boolean videoCompleted;
    private TextView coinsView;
    private FrameLayout dialogContainer;

    public abstract View createStoreView();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.checkIn(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        coinsView = new TextView(this);
        page.addView(coinsView);
        viewOAB oab = new viewOAB(this, oabPrizes);
        oab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { spin(); }
        });
        page.addView(oab);
        if (isAdEnabled()) {
            Button video = new Button(this);
            video.setText("Watch a video for " + VIDEO_COINS + " coins");
            video.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { watchVideoForCoins(); }
            });
            page.addView(video);
        }
        page.addView(createStoreView(), new LinearLayout.LayoutParams(-1, 0, 1));
        dialogContainer = new FrameLayout(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(page);
        root.addView(dialogContainer);
        setContentView(root);
        refreshCoins();
    }

    public ViewGroup getDialogContainer() { return dialogContainer; }

    public void refreshCoins() { coinsView.setText("Coins: " + CoinsManager.getCoins(this)); }

    /** One spin a day: a random slot of oabPrizes wins it, the slot past the end loses. */
    public void spin() {
        if (viewOAB.getState(this) != viewOAB.STATE_READY) {
            onOabNoChance();
            return;
        }
        viewOAB.use(this);
        int index = new Random().nextInt(oabPrizes.length + 1);
        if (index < oabPrizes.length) onOabWin(index);
        else onOabLose();
    }

    public void onOabWin(int index) {
        CoinsManager.addCoins(this, oabPrizes[index]);
        refreshCoins();
        Toast.makeText(this, "You won " + oabPrizes[index] + " coins", Toast.LENGTH_SHORT).show();
    }

    public void onOabLose() { Toast.makeText(this, "No win this time", Toast.LENGTH_SHORT).show(); }

    public void onOabNoChance() { Toast.makeText(this, "No spin left today", Toast.LENGTH_SHORT).show(); }

    public boolean isAdEnabled() { return false; }

    /** The subclass shows the video and sets videoCompleted when it has been watched to the end. */
    protected void watchVideoForCoins() { }

    /** Grants the video coins once for a finished video. */
    public void addVideoCoins() {
        if (!videoCompleted) return;
        videoCompleted = false;
        CoinsManager.addCoins(this, VIDEO_COINS);
        refreshCoins();
    }

    public void gainMoreCoins() {
        dialogContainer.removeAllViews();
        if (isAdEnabled()) watchVideoForCoins();
    }

    public static void trackEvent(Context context, String event, String value) {
        if (AdHelper.analytics != null) AdHelper.analytics.a(event, value);
    }
}
