/*
 * Shows an update prompt dialog. Its cancel area closes the dialog, and its update button opens
 * this app's Play Store page, or shows a toast when no app handles market links.
 */
package photoeditor.collageframe.collagemaker.material.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import photoeditor.collageframe.collagemaker.R;

public class UpdateDialog {

    public static void show(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dview = View.inflate(context, R.layout.pc_layout_dialog_update_hint, null);

        // The dialog is created before the listener so the listener can capture it and cancel it.
        final AlertDialog dia = builder.create();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.fl_cancle_dialog) {
                    dia.cancel();
                } else if (id == R.id.button_update) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };
        dview.findViewById(R.id.fl_cancle_dialog).setOnClickListener(click);
        dview.findViewById(R.id.button_update).setOnClickListener(click);
        // The window tweaks and setContentView come after show(), so the custom view replaces the
        // layout that the AlertDialog installs when it is shown.
        dia.show();
        Window window = dia.getWindow();
        // Dims whatever is behind the dialog to 80%.
        dia.getWindow().getAttributes().dimAmount = 0.8f;
        dia.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (window != null) {
            // A transparent background leaves only the custom layout's own shape visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dia.setContentView(dview);
    }
}
