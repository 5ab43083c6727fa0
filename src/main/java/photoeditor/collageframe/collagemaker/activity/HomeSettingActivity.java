/*
 * A settings screen that shows the app version and the picture folder path, and turns taps on its
 * rows into actions: going back, sending a prefilled feedback email, sharing a text message,
 * browsing the picture folder and opening a rate dialog. getImageDirectory is shared by the path
 * label and the folder row, and it creates the folder when external storage is mounted. The
 * home-key watcher is registered in onResume and released in onPause, so it is active only while
 * this screen is in the foreground.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;

import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.rate.dialog.RateDialog;
import org.galmerix.lib.share.ShareUtil;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;

public class HomeSettingActivity extends BMFragmentActivityTemplate {

    private ToggleButton debugToggle;
    private RelativeLayout debugLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event is logged before the layout is set, so it is sent even if inflation
        // later fails.
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen, "设置页");
        setContentView(R.layout.pc_activity_home_setting);

        // This must run after setContentView because every listener is attached through
        // findViewById on the inflated layout. It also fills the path and version labels.
        setupClickListeners();

        debugLayout = (RelativeLayout) findViewById(R.id.rl_debug);
        debugToggle = (ToggleButton) findViewById(R.id.debug_button);
        // The debug row is hidden on every creation, so the toggle found above is never shown from
        // here.
        debugLayout.setVisibility(View.GONE);
    }

    private void setupClickListeners() {

        ((ImageView) findViewById(R.id.iv_back)).setColorFilter(Color.WHITE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //反馈信息在设置页
        findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the email intent is swallowed, so a tap does nothing when no
                // app handles the mailto intent.
                try {
                    sendFeedbackEmail();
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareText(HomeSettingActivity.this, null, getString(R.string.app_name), "get it from Google play： https://play.google.com/store/apps/details?id=photoeditor.collageframe.collagemaker");
            }
        });

        // Filling the label calls getImageDirectory, which creates the picture folder as a side
        // effect when storage is mounted.
        showImageLocation();

        findViewById(R.id.rl_image_loc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is computed again on each tap. If storage has been unmounted since the
                // screen was created, dir is null and the tap is ignored.
                String dir = getImageDirectory();
                if (dir != null) {
                    File file = new File(dir);
                    if (file != null && file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(file), "file/*");
                        try {
                            startActivity(Intent.createChooser(intent, "choose"));
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
        showAppVersion();
        //反馈在设置页
        findViewById(R.id.rl_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This second feedback row reaches the same email intent, but its failures are
                    // printed instead of ignored.
                    sendFeedbackEmail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //点击评分
        findViewById(R.id.rl_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets its message, button texts and title before show(), so it opens
                // fully labelled.
                RateDialog rateDialog = new RateDialog(HomeSettingActivity.this);
                rateDialog.setMessage(getString(R.string.rate_msg));
                rateDialog.setPositiveText(getString(R.string.rate_ok));
                rateDialog.setNegativeText(getString(R.string.rate_dismiss));
                rateDialog.setTitle(getString(R.string.rate_title));
                rateDialog.show();
            }
        });

        findViewById(R.id.rl_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private int counter = 0;
    private long lastTimestamp = 0;

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps. The body carries the app
     * version, the OS release and the device model, and a null version name is concatenated as the
     * text "null".
     */
    private void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));

        intent.putExtra(Intent.EXTRA_SUBJECT, "for PhotoCollageFrame");
        intent.putExtra(Intent.EXTRA_TEXT, "App Name: PhotoCollageFrame android"
                + "\n" + "App Version:" + getAppVersionName() + "\n" + "System Version:" + getSystemVersion() + "\n" + "Phone:"
                + getDeviceModel() + "\n" + "\n" + "Your Question:" + "\n");
        startActivity(intent);
    }

    /**
     * If the package lookup throws for any reason, the label falls back to "1.0" instead of
     * staying empty.
     */
    private void showAppVersion() {
        TextView versionView = (TextView) findViewById(R.id.tv_app_version);
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionView.setText(pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            versionView.setText("1.0");
        }
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException. sendFeedbackEmail
     * concatenates the result as it is.
     */
    private String getAppVersionName() {
        String versionName = null;
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private void showImageLocation() {
        TextView locationView = (TextView) findViewById(R.id.tv_image_loc);
        String dir = getImageDirectory();
        if (dir != null) {
            locationView.setText(dir);
        } else {
            // getImageDirectory returns null only when external storage is not mounted, so this
            // text means exactly that state.
            locationView.setText("no sdCard");
        }
    }

    /**
     * A path is built only when the storage state equals MEDIA_MOUNTED. For example, a Pictures
     * directory of /storage/emulated/0/Pictures yields /storage/emulated/0/Pictures/SquareArt. The
     * result of mkdirs is ignored, so callers still check that the folder exists.
     */
    private String getImageDirectory() {
        String dir = null;
        String ext = Environment.getExternalStorageState();
        if (ext.equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/SquareArt";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Returns the OS release string, or "" only if reading it throws.
     */
    public String getSystemVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception ex) {

        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Returns null if reading the model throws; the email body then shows "null".
     */
    public String getDeviceModel() {
        String model = null;
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is paired with the unregister in onPause, and the two must stay
        // balanced.
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }
}
