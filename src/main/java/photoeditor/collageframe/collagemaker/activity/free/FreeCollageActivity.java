/*
 * Free-form collage editor that extends the library's template editor with ads, analytics and a
 * share flow. Creation passes the app's low-memory flag to the library, wires a gift-icon ad
 * trigger and marks the session as started from home when the "from" extra says so. Back presses
 * and the finished collage bitmap both go through full-screen ad requests: back closes the editor
 * only once its ad is closed, while the bitmap is saved and handed to the share screen whether its
 * ad closes or fails. Each tool tap in the base editor is followed by an analytics click event.
 */
package photoeditor.collageframe.collagemaker.activity.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.collageframe.libfreecollage.Application.CollageMakerGalmeRixApplication;
import com.collageframe.libfreecollage.activity.TemplateFreeCollageActivity;
import com.umeng.analytics.MobclickAgent;

import org.galmerix.lib.bitmap.output.save.BitmapSaver;
import org.galmerix.lib.bitmap.output.save.SaveDir;
import org.galmerix.lib.bitmap.output.save.SaveDoneListener;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.MaterialLibraryActivitySub;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedScrapbookBackStrategy;
import photoeditor.collageframe.collagemaker.application.CollageMakerApplication;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class FreeCollageActivity extends TemplateFreeCollageActivity {

    private FrameLayout bannerContainer;
    private TriggerLoadView loadingView;
    private GifImageView giftAnimView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base editor's creation code already sees the app's
        // low-memory setting.
        CollageMakerGalmeRixApplication.setLowMemoryDevice(CollageMakerApplication.lowMemoryDevice);
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,AdAnalyticsManager.pageScreen,"自由拼_Scrapbook");
        setupViews();
        // TextUtils.equals tolerates a missing extra; only an exact "home" sets the flag,
        // otherwise the base default stays.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "home")) {
            setFromHome(true);
        }
    }

    private void setupViews() {
        loadingView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_1);
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gift-ad behaviour as the photo picker: a failed request starts the loading
                // view, which interceptBackPressed can later cancel.
                AdController.getInstance(FreeCollageActivity.this)
                        .requestAd(FreeCollageActivity.this, "ad_full_trigger",
                                new ImmediateTriggerStrategy(FreeCollageActivity.this),
                                new AdController.AdListener() {
                                    @Override
                                    public void onAdFailed() {
                                        if (loadingView != null) {
                                            loadingView.startLoading();
                                        }
                                    }
                                });
            }
        });

        bannerContainer = (FrameLayout) findViewById(R.id.ly_banner_ad_container);

    }

    @Override
    protected void onBackClicked() {
        // The editor closes after the back ad is closed; if the ad fails, the exit dialog is shown
        // and the editor stays open unless the user leaves there.
        AdController.getInstance(this).requestAd(this, "full_scrapbook_back",
                new TimedScrapbookBackStrategy(this, 1), new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The back-click time is stored only after a shown ad closes, so a failed
                        // ad leaves the stored time unchanged.
                        ClickTimeStore.recordBackClick(FreeCollageActivity.this,
                                "sp_op_click", System.currentTimeMillis());
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        MessageUtil.showExitDialog(FreeCollageActivity.this, null);
                    }
                });
    }

    @Override
    public void onCollageBitmapReady(final Bitmap bitmap) {
        // The share ad never blocks sharing. Both callbacks call shareBitmap, but only a closed ad
        // records the share-click time, and it does so after shareBitmap has been called.
        AdController.getInstance(this).requestAd(this, "full_scrapbook_share",
                new TimedScrapbookBackStrategy(this, 0), new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        shareBitmap(bitmap);
                        ClickTimeStore.recordShareClick(FreeCollageActivity.this,
                                "sp_op_click", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdFailed() {
                        shareBitmap(bitmap);
                    }
                });
    }

    private void shareBitmap(Bitmap bitmap) {
        // Without a window or decor view nothing is saved or shared; the decor view is also needed
        // by the failure snackbar.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // Saves as JPEG under the pictures app directory, passing the app name string, and
            // reports back through the listener; both outcomes dismiss the progress dialog first.
            BitmapSaver.saveBitmap(getWindow().getContext(), bitmap, SaveDir.PICTURESAPPDIR,
                    getResources().getString(R.string.app_name),
                    Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
                        @Override
                        public void onSaveDone(String pathStr, Uri imageUri) {
                            dismissProcessDialog();
                            Intent intent = new Intent(FreeCollageActivity.this, ShareActivity.class);
                            // The saved file path string, not the returned Uri, is sent as the
                            // share_uri extra.
                            intent.putExtra("share_uri", pathStr);
                            startActivity(intent);
                        }

                        @Override
                        public void onSaveFail(Exception e) {
                            dismissProcessDialog();
                            MessageUtil.showSnackbar(getWindow().getDecorView(),
                                    R.string.photoSaveFail, -1);
                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registered here and unregistered in onPause, so the home-key watcher only runs while the
        // editor is in the foreground.
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    @Override
    protected void onBackgroundClick() {
        // Each tool hook runs the base behaviour first and then logs one click event on the
        // free-collage screen, labelled with the tool name; the four handlers below follow the
        // same pattern.
        super.onBackgroundClick();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.freeCollageScreen, "点击", "Background");
    }

    @Override
    protected void onFrameClick() {
        super.onFrameClick();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.freeCollageScreen, "点击", "Frame");
    }

    @Override
    protected void onBlurClick() {
        super.onBlurClick();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.freeCollageScreen, "点击", "Blur");
    }

    @Override
    protected void onStickerClick() {
        super.onStickerClick();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.freeCollageScreen, "点击", "Sticker");
    }

    @Override
    protected void onRadioClick() {
        super.onRadioClick();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.freeCollageScreen, "点击", "Radio");
    }

    @NonNull
    @Override
    protected Class getMaterialLibraryActivityClass() {
        // Supplies the app's own subclass when the base editor asks for its material library
        // activity class.
        return MaterialLibraryActivitySub.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean interceptBackPressed() {
        // A visible ad loading view consumes the back press
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.cancelLoading();
            return true;
        }

        // Otherwise the base editor decides whether the back press is consumed.
        return super.interceptBackPressed();
    }
}
