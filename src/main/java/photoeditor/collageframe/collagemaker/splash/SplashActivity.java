/*
 * Shows the launch screen: a background image from assets, a looping logo video, and a progress
 * bar driven by a 7-second countdown. The countdown starts only once the video has been prepared.
 * When it finishes, the activity opens HomeActivity, starts SuspensionService, asks the ad
 * controller to show "ad_full_splash" and finishes itself. Creation also logs a page event,
 * fetches remote config, subscribes once to a time-zone topic when notifications are allowed, and
 * bumps the app-open count.
 */
package photoeditor.collageframe.collagemaker.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.util.DisplayUtils;
import org.galmerix.lib.util.PreferencesUtil;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.utils.NotificationGate;
import photoeditor.collageframe.collagemaker.utils.UpdateDialogHelper;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.notifycoins.firebase.TimeZoneTopics;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private final int progressMax = 100;
    /**
     * Used both as the timer length and as the divisor when turning time left into percent.
     */
    private int splashDurationMs = 7000;
    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the layout can
        // draw under the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen, "欢迎页");

        setContentView(R.layout.pc_activity_launcher);
        initAds();
        ImageView bg_view = (ImageView) findViewById(R.id.main_bg);

        Bitmap bitmap = BitmapScaler.getImageFromAssets(getResources(), "home/launcher_bg.jpg");
        // If the asset cannot be decoded, the layout's own image stays.
        if (bitmap != null && !bitmap.isRecycled()) {
            bg_view.setImageBitmap(bitmap);
        }

        // The timer must exist before setupVideo, because the prepared listener starts it.
        // progressBar is looked up only afterwards, which still works: video preparation is
        // asynchronous, so the first tick cannot come before onCreate returns.
        setupCountdown();
        setupVideo();
        progressBar = (ProgressBar) findViewById(R.id.splash_progress);
        initNotificationTopic();
        UpdateDialogHelper.incrementAppCount(this);
    }

    private void initNotificationTopic() {
        // 如果符合通知栏
        if (NotificationGate.canShowNotification(this)) {
            String value = PreferencesUtil.get(
                    this,
                    "initFireBaseNotificationTopic",
                    "topicn");
            // A null value means the topic was never set up. Storing "have_init" makes the update
            // run once. Because the check sits inside the notification gate, it is retried on
            // later launches until the gate allows it.
            if (value == null) {
                // 更新时区专题
                TimeZoneTopics.updateTimezoneTopic();
                // 存储一份数据
                PreferencesUtil.put(this,
                        "initFireBaseNotificationTopic",
                        "topicn",
                        "have_init");
            }
        }

    }

    private void setupCountdown() {
        // Ticks every 100 ms.
        countDownTimer = new CountDownTimer(splashDurationMs, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 7000 ms total and 3500 ms left, percent is 1 - 0.5 = 0.5, so progress is
                // 50.
                float percent = 1.0f - (float) millisUntilFinished / splashDurationMs;
                int progress = (int) (progressMax * percent);
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Home is started, then the service, then the ad is requested over it, and only
                // then does the splash finish.
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                startService(new Intent(SplashActivity.this.getApplicationContext(), SuspensionService.class));
                showFullSplashAd();
                finish();
            }
        };
    }

    private void setupVideo() {

        videoView = (VideoView) findViewById(R.id.effect_video);
        // The white background covers the video area until the first frame renders. The info
        // listener then makes it transparent.
        videoView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // The video height is set to the screen width.
        layoutParams.height = DisplayUtils.getScreenWidth(this);
        videoView.setLayoutParams(layoutParams);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    // Restarting on completion and turning on looping keeps the logo playing for
                    // as long as the countdown runs. Failures are ignored.
                    mp.start();
                    mp.setLooping(true);
                } catch (Exception e) {

                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            return true;
                        }
                        return false;
                    }
                });
                videoView.start();
                // The countdown, and with it the move to HomeActivity, begins only after the video
                // is prepared.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });

        try {
            // Builds an android.resource URI from the package name and the raw resource id.
            String uri = "android.resource://" + getPackageName() + "/" + R.raw.logo_animater;
            videoView.setVideoURI(Uri.parse(uri));
        } catch (Exception e) {
        }

    }

    private void initAds() {
        AdAnalyticsManager.getInstance(this).fetchRemoteConfig(this);
        AdController.getInstance(this).destroyAds(this);

    }

    private void showFullSplashAd() {
        AdController.getInstance(this).showAdIfReady(this, "ad_full_splash");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from launching home or showing the ad after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (videoView != null) {
            videoView.stopPlayback();
        }

    }

}
