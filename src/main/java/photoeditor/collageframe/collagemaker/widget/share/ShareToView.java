/*
 * setSharePath stores the file path and rebuilds the row. It adds one entry for each activity that
 * resolves the image ACTION_SEND intent, each showing the app's icon above its label, and then a
 * final "more" entry. Every tap builds a new intent from the stored path. It starts that intent
 * through the activity when one is set, otherwise through the view's context, and then dismisses
 * the dialog if one was given.
 */
package photoeditor.collageframe.collagemaker.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import photoeditor.collageframe.collagemaker.R;

/**
 * Share targets for a saved image: every app that takes ACTION_SEND of an image, then "more",
 * which opens the system chooser.
 */
public class ShareToView extends HorizontalScrollView {
    private final LinearLayout row;
    private Activity activity;
    private Dialog dialog;
    private String path;

    public ShareToView(Context context) {
        super(context);
        row = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.WHITE);
        addView(row);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Takes the saved file's path and lists the targets for it. */
    public void setSharePath(String filePath) {
        path = filePath;
        row.removeAllViews();
        PackageManager pm = getContext().getPackageManager();
        // The query intent already carries the new path, because the path is stored before the row
        // is rebuilt.
        List<ResolveInfo> apps = pm.queryIntentActivities(sendIntent(), 0);
        for (final ResolveInfo info : apps) {
            addTarget(info.loadLabel(pm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Naming the package and class sends the intent straight to that app's
                    // activity, with no chooser.
                    start(sendIntent().setClassName(info.activityInfo.packageName, info.activityInfo.name));
                }
            }).setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
        }
        addTarget(getContext().getString(R.string.share_more), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the system chooser, titled with the same text as the entry.
                start(Intent.createChooser(sendIntent(), getContext().getString(R.string.share_more)));
            }
        });
    }

    private Intent sendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
        // With no path the intent carries no stream, but the entries are still listed and can be
        // started.
        if (path != null) {
            // Uri.fromFile gives a file: URI for the stored path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        }
        return intent;
    }

    private TextView addTarget(CharSequence label, OnClickListener listener) {
        TextView target = new TextView(getContext());
        target.setText(label);
        target.setGravity(Gravity.CENTER);
        target.setTextColor(Color.DKGRAY);
        // Padding here is in raw pixels, unlike the row's padding, which is scaled by density.
        target.setPadding(20, 0, 20, 0);
        target.setOnClickListener(listener);
        row.addView(target);
        return target;
    }

    private void start(Intent intent) {
        (activity != null ? activity : getContext()).startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
