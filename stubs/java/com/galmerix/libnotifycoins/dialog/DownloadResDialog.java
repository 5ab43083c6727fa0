// Stand-in for the maker's coins library download progress prompt.
package com.galmerix.libnotifycoins.dialog;

import android.content.Context;

public class DownloadResDialog extends CoinDialog {
    public interface OnDownloadResDialogListener { void onApply(); }

    private OnDownloadResDialogListener listener;

    public DownloadResDialog(Context context) { super(context, "Downloading 0%"); }

    public void setOnDownloadResDialogListener(OnDownloadResDialogListener l) { listener = l; }

    public void showProgress(int percent) { text.setText("Downloading " + percent + "%"); }

    public void showSuccess() {
        text.setText("Downloaded");
        button("Apply", new Runnable() { @Override public void run() { if (listener != null) listener.onApply(); } });
    }

    public void showFailure() {
        text.setText("Download failed");
        button("Close", null);
    }
}
