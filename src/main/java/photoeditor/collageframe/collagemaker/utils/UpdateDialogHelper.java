/*
 * Shows a remotely configured update prompt. A launch counter kept in the sp_update preferences is
 * checked against a configured period. When the count is a multiple of that period and the
 * installed version code is below the configured update version, a dialog with HTML text opens,
 * and its button opens the store page. The counter changes only through incrementAppCount, which
 * reads the count, adds one and commits.
 */
package photoeditor.collageframe.collagemaker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdConfigStore;
import photoeditor.collageframe.collagemaker.application.AppLauncher;

public class UpdateDialogHelper {

    public static void showUpdateDialog(final Context context) {
        int countIsUpdate = 0;
        try {
            countIsUpdate = Integer.valueOf(AdConfigStore.getInstance().getIsUpdate(context));
        } catch (Exception e){

        }
        // A period of 0, which is kept when the config is missing or not a number, disables the
        // dialog and also avoids a modulo by zero. Example: with period 3 the dialog is eligible
        // at counts 0, 3 and 6.
        if (countIsUpdate != 0 && getAppCount(context) % countIsUpdate == 0) {
            if(getVersionCode(context)<AdConfigStore.getInstance().getUpdateVersion(context)) {//显示弹框
                AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow,
                        AdAnalyticsManager.popWindow,
                        "update_dialog");
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_update, null);
                TextView textInfo = (TextView)view.findViewById(R.id.text_update_info);
                try {
                    // If reading or parsing the configured text throws, the bundled update_info
                    // string is shown instead.
                    textInfo.setText(Html.fromHtml(AdConfigStore.getInstance().getUpdateInfo(context)));
                } catch (Exception e){
                    textInfo.setText(context.getResources().getString(R.string.update_info));
                }
                view.findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The dialog is cancelled only if openMarket and the log call
                            // complete; an exception leaves it open.
                            AppLauncher.openMarket(context.getPackageName());
                            AdAnalyticsManager.getInstance(context).logEvent(AdAnalyticsManager.popWindow,
                                    AdAnalyticsManager.popWindow,
                                    "update_dialog_go");
                            if (dialog != null)
                                dialog.cancel();
                        } catch (Exception e) {

                        }

                    }
                });
                // A tap on the root view outside the update button also cancels the dialog.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // show() comes before the window setup and setContentView because an AlertDialog
                // from create() builds its content when shown, so setting the view afterwards
                // replaces that default content.
                dialog.show();

                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Uses a 0.6 dim with FLAG_DIM_BEHIND below. The color-0 background is fully
                    // transparent, so only the inflated layout is drawn.
                    layoutParams.dimAmount = 0.6f;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(view);
            }
        }
    }

    private static int getVersionCode(Context context){
        PackageManager manager = context.getPackageManager();
        // Stays 1 if looking up the app's own package fails.
        int code = 1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void incrementAppCount(Context context) {
        int appCount = getAppCount(context);
        appCount++;
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("sp_update", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("in_app_count", appCount);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // ignored.
        editor.commit();
    }

    public static int getAppCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sp_update", 0);
        // Returns 0 until the first increment.
        return prefs.getInt("in_app_count", 0);
    }
}
