/*
 * Hosts one pop-up. The activity shows a blank view; the real UI is an AlertDialog pinned to the
 * top of the screen, holding a SuspensionNotification built from PopWindowManager's current
 * PopViewConfig. Each show logs a total event, and per-time-slot and per-view-tag events when
 * those labels exist. The config close listener, the notification's close callback and a dialog
 * cancel all end in finish. Only the cancel path also releases the notification view.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.suspension.widget.SuspensionNotification;

/**
 * 悬浮窗区域pop-BOX 公用Activity
 */
public class PopDialogActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, PopWindowManager.DismissListener, SuspensionNotification.DialogCallback {
    SuspensionNotification notifyView;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);
        PopWindowManager.PopViewConfig config = PopWindowManager.getInstance().getPopView(this);
        // Registering this activity routes PopWindowManager's dismiss signal to onDismiss.
        config.closeListener = this;
        notifyView = new SuspensionNotification(this);
        notifyView.setMode(1);
        notifyView.setContentView(config);
        notifyView.setDialogInterface(this);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Zero dim amount together with FLAG_DIM_BEHIND darkens nothing behind the dialog. The
            // transparent background leaves the look to the notification view.
            attributes.dimAmount = 0f;
            // Full width, content height, anchored to the top.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.TOP;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(notifyView);
        // Back presses and outside touches cancel the dialog, which lands in onCancel.
        dialog.setOnCancelListener(this);
        notifyView.show();
        // pop-box统计
        AdAnalyticsManager.getInstance(this).logEvent(
                AdAnalyticsManager.popWindow,
                AdAnalyticsManager.popWindow,
                "total_pop_show");
        // 区分时区；
        String timeSlot = PopWindowManager.getInstance().getTimeSlot();
        // For a slot label X, the event name is "X_pop_show". An empty label logs nothing extra.
        if (!TextUtils.isEmpty(timeSlot)) {
            AdAnalyticsManager.getInstance(this).logEvent(
                    AdAnalyticsManager.popWindow,
                    AdAnalyticsManager.popWindow,
                    timeSlot + "_pop_show");
        }
        if (config != null && !TextUtils.isEmpty(config.viewTag)) {
            AdAnalyticsManager.getInstance(this).logEvent(
                    AdAnalyticsManager.popWindow,
                    AdAnalyticsManager.popWindow,
                    config.viewTag + "_show");
        }
    }


    @Override
    public void onDismiss() {
        // The dialog is dismissed and dropped only if it is still showing. The callback is
        // detached so the view no longer calls back into this finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (notifyView != null) {
            notifyView.setDialogInterface(null);
        }
        finish();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (notifyView != null) {
            notifyView.setDialogInterface(null);
            // Cancelling also releases the notification view; the dismiss path does not.
            notifyView.release();
        }
        finish();
    }

    @Override
    public void onClose() {
        // The notification's own close request takes the same path as a manager dismiss.
        onDismiss();
    }
}
