// Stand-in for the maker's base library activity template: a support FragmentActivity with a progress dialog.
package org.galmerix.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BMFragmentActivityTemplate extends FragmentActivity {
    private ProgressDialogFragment processDialog;

    public void showProcessDialog() {
        if (processDialog != null || isFinishing() || getSupportFragmentManager().isStateSaved()) return;
        processDialog = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putString("text", "Loading...");
        processDialog.setArguments(b);
        processDialog.show(getSupportFragmentManager(), "process");
    }

    public void dismissProcessDialog() {
        if (processDialog != null) {
            processDialog.dismissAllowingStateLoss();
            processDialog = null;
        }
    }
}
