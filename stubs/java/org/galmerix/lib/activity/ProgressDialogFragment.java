// Stand-in for the maker's base library progress dialog fragment: a spinner showing the "text" argument.
package org.galmerix.lib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    private int dialogType;

    public void setDialogType(int type) { dialogType = type; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog d = new ProgressDialog(getActivity());
        d.setProgressStyle(dialogType == 1 ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        d.setMessage(getArguments() != null ? getArguments().getString("text") : null);
        d.setCancelable(false);
        return d;
    }
}
