// Stand-in for the maker's coins library "not enough coins" prompt.
package com.galmerix.libnotifycoins.dialog;

import android.content.Context;

public class CoinsExpandDialog extends CoinDialog {
    public interface OnCoinsExpandDialogListener { void onGetCoins(); }

    private OnCoinsExpandDialogListener listener;

    public CoinsExpandDialog(Context context) {
        super(context, "Not enough coins.");
        button("Get coins", new Runnable() { @Override public void run() { if (listener != null) listener.onGetCoins(); } });
        button("Cancel", null);
    }

    public void setOnCoinsExpandDialogListener(OnCoinsExpandDialogListener l) { listener = l; }
}
