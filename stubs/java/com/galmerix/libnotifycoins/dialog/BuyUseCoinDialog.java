// Stand-in for the maker's coins library purchase prompt.
package com.galmerix.libnotifycoins.dialog;

import android.content.Context;

public class BuyUseCoinDialog extends CoinDialog {
    public interface OnBuyUseCoinDialogListener { void onBuy(); }

    private OnBuyUseCoinDialogListener listener;

    public BuyUseCoinDialog(Context context, int price) {
        super(context, "Use " + price + " coins to unlock?");
        button("Use coins", new Runnable() { @Override public void run() { if (listener != null) listener.onBuy(); } });
        button("Cancel", null);
    }

    public void setOnBuyUseCoinDialogListener(OnBuyUseCoinDialogListener l) { listener = l; }
}
