/*
 * Shows short messages in a Snackbar and a yes/no prompt before leaving a screen. If init has been
 * called, its stored application context resolves message strings; otherwise each message falls
 * back to the anchor view's context.
 */
package photoeditor.collageframe.collagemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar messages and the prompt shown before leaving a screen.
 */
public class MessageUtil {
    /**
     * Holds the application context rather than the context passed in, so keeping it in a static
     * field holds on to no activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showSnackbar(View anchor, int resId, int duration) {
        Context context = appContext != null ? appContext : anchor.getContext();
        showSnackbar(anchor, context.getString(resId), duration, null);
    }

    /**
     * The callback may be null. It is added before show, so it also hears the shown event.
     */
    public static void showSnackbar(View anchor, String text, int duration, Snackbar.Callback callback) {
        Snackbar snackbar = Snackbar.make(anchor, text, duration);
        if (callback != null) {
            snackbar.addCallback(callback);
        }
        snackbar.show();
    }

    /**
     * Asks whether to leave. Yes finishes the activity and then tells the listener, if any; no
     * only closes the dialog.
     */
    public static void showExitDialog(final Activity activity, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_dialog_msg)
                .setPositiveButton(R.string.exit_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the activity finishes. The listener runs
                        // last and receives the same dialog and button id as this click.
                        dialog.dismiss();
                        activity.finish();
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.exit_dialog_no, null)
                .show();
    }
}
