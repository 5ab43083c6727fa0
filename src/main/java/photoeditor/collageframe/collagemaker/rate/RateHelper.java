/*
 * Builds the rating dialog from string resources, then finds its rate button by searching the
 * dialog's view tree for the view whose text equals the positive label, and replaces that button's
 * click handler. A click writes the share-counter preference, dismisses the dialog and opens the
 * store page for this package. If no view matches, the dialog keeps its own button handling.
 */
package photoeditor.collageframe.collagemaker.rate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.galmerix.lib.rate.dialog.RateDialog;
import org.galmerix.lib.util.PreferencesUtil;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.application.AppLauncher;

/**
 * The rate prompt of the share screen. Rating stores "100" in the share counter, the value
 * ShareActivity reads as "never ask again", and opens the store page.
 */
public class RateHelper {

    public void showRateDialog(final Activity activity) {
        final RateDialog dialog = new RateDialog(activity);
        dialog.setTitle(activity.getString(R.string.rate_title));
        dialog.setMessage(activity.getString(R.string.rate_msg));
        dialog.setPositiveText(activity.getString(R.string.rate_ok));
        dialog.setNegativeText(activity.getString(R.string.rate_dismiss));
        // This must come after setPositiveText, because the search looks for that exact label.
        View rate = find(dialog.getWindow().getDecorView(), activity.getString(R.string.rate_ok));
        if (rate != null) {
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferencesUtil.put(activity, "collage_maker_plus_share", "collage_maker_plus_share_into_num", "100");
                    dialog.dismiss();
                    AppLauncher.openMarket(activity.getPackageName());
                }
            });
        }
        dialog.show();
    }

    /** The dialog's view that shows the given text: its rate button. */
    private static View find(View view, String text) {
        // The search is depth-first: the view itself is checked before its children, which go in
        // index order, so when two views show the same text the first one found wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
