// Stand-in for the maker's base library rate dialog: the positive button opens this app's store page.
package org.galmerix.lib.rate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateDialog extends Dialog {
    private final Activity activity;
    private final TextView title, message;
    private final Button positive, negative;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(activity);
        title.setTextSize(18);
        message = new TextView(activity);
        positive = new Button(activity);
        negative = new Button(activity);
        root.addView(title);
        root.addView(message);
        root.addView(positive);
        root.addView(negative);
        setContentView(root);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openStore();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void openStore() {
        String pkg = activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (i.resolveActivity(activity.getPackageManager()) == null) {
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        try {
            activity.startActivity(i);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setTitle(CharSequence text) { title.setText(text); }
    public void setMessage(String text) { message.setText(text); }
    public void setPositiveText(String text) { positive.setText(text); }
    public void setNegativeText(String text) { negative.setText(text); }
}
