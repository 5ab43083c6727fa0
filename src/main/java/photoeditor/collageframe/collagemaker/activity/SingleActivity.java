/*
 * Wraps the single-photo editor from SnapPicMain2Activity with ad gates and analytics. Sharing and
 * leaving each request a full-screen ad first and act only in the listener. Sharing then saves the
 * edited bitmap as a JPEG and opens ShareActivity with the saved path. Leaving finishes when the
 * ad closes, or shows an exit dialog when the ad fails. A floating GIF button requests a trigger
 * ad and shows a loading view when that request fails; the view's visibility changes what the back
 * action does. Each tool callback defers to the base class and then logs a click event.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.winflag.snappic.activity.SnapPicMain2Activity;

import org.galmerix.lib.bitmap.output.save.BitmapSaver;
import org.galmerix.lib.bitmap.output.save.SaveDoneListener;
import org.galmerix.lib.bitmap.output.save.SaveDir;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.back.SingleBackAdStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

import com.collageframe.libstickercollage.stickervertical.store.Sticker;

public class SingleActivity extends SnapPicMain2Activity {

    /**
     * Loading view shown when a trigger ad fails; while it is visible, back cancels it instead of
     * leaving.
     */
    private TriggerLoadView triggerLoadView;
    protected GifImageView giftAnimView;
    private FrameLayout bannerAdContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen, AdAnalyticsManager.pageScreen, "单张_Single");
        initViews();
    }

    @Override
    public void onShareBitmap(final Bitmap bitmap) {
        // The save runs whether the ad closes or fails, so sharing never depends on an ad being
        // shown; only a closed ad records the share click time.
        AdController.getInstance(this).requestAd(this, "full_single_share", new SingleBackAdStrategy(this, 0), new AdController.AdListener() {
            @Override
            public void onAdClosed() {
                saveAndShare(bitmap);
                ClickTimeStore.recordShareClick(SingleActivity.this, "sp_op_click", System.currentTimeMillis());
            }

            @Override
            public void onAdFailed() {
                saveAndShare(bitmap);
            }
        });
    }

    /**
     * Saves into the app's pictures folder, under the app name, as a JPEG. It then passes the file
     * path as share_uri, the extra that ShareActivity reads, and this editor stays open beneath
     * it.
     */
    private void saveAndShare(Bitmap bitmap) {
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Share");
        // Skips the save entirely when there is no window or decor view, because the failure path
        // anchors its snackbar on that decor view.
        if (null != getWindow() && null != getWindow().getDecorView()) {

            BitmapSaver.saveBitmap(getWindow().getContext(), bitmap, SaveDir.PICTURESAPPDIR,
                    getResources().getString(R.string.app_name), Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
                        @Override
                        public void onSaveDone(String path, Uri uri) {
                            Intent intent = new Intent(SingleActivity.this, ShareActivity.class);
                            intent.putExtra("share_uri", path);
                            startActivity(intent);
                        }

                        @Override
                        public void onSaveFail(Exception e) {
                            MessageUtil.showSnackbar(SingleActivity.this.getWindow().getDecorView(), R.string.photoSaveFail, -1);
                        }
                    });
        }
    }

    @Override
    public void onBackClicked() {
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Back");
        if (triggerLoadView != null && triggerLoadView.getVisibility() == View.VISIBLE) {
            triggerLoadView.cancelLoading();
        } else {
            AdController.getInstance(this).requestAd(this, "full_single_back", new SingleBackAdStrategy(this, 1), new AdController.AdListener() {
                @Override
                public void onAdClosed() {
                    ClickTimeStore.recordBackClick(SingleActivity.this, "sp_op_click", System.currentTimeMillis());
                    finish();
                }

                @Override
                public void onAdFailed() {
                    MessageUtil.showExitDialog(SingleActivity.this,null);
                }
            });
        }

    }

    /**
     * The home watcher is registered on resume and removed on pause, so it is active only while
     * this editor is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    /**
     * Wires the GIF button to an immediate trigger ad; a failed request starts the loading view,
     * which onBackClicked then treats as cancellable.
     */
    private void initViews() {
        triggerLoadView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_1);

        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdController.getInstance(SingleActivity.this).requestAd(SingleActivity.this, "ad_full_trigger",
                        new ImmediateTriggerStrategy(SingleActivity.this), new AdController.AdListener() {
                            @Override
                            public void onAdFailed() {
                                if (null != triggerLoadView) {
                                    triggerLoadView.startLoading();
                                }
                            }
                        });
            }
        });

        bannerAdContainer = (FrameLayout) findViewById(R.id.ly_banner_ad_container);

    }


    /**
     * This tool override and the ones below each call the base implementation first, then log a
     * click under the single-screen category with the tool's label.
     */
    @Override
    protected void onMosaicClicked() {
        super.onMosaicClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Mosaic");
    }


    /**
     * Only defers to the base class; no event is logged for tool selection.
     */
    @Override
    protected void onToolSelected() {
        super.onToolSelected();

    }

    @Override
    protected void onStickerClicked(final Sticker sticker) {
        super.onStickerClicked(sticker);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Sticker");
    }

    @Override
    protected void onFilterClicked() {
        super.onFilterClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Filter");
    }

    @Override
    protected void onSnapClicked(boolean flag) {
        super.onSnapClicked(flag);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Snap");
    }

    @Override
    protected void onTextClicked() {
        super.onTextClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Text");

    }

    @Override
    protected void onSceneClicked() {
        super.onSceneClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Scene");
    }

    @Override
    protected void onSquareClicked() {
        super.onSquareClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Square");

    }

    @Override
    protected void onEffectClicked() {
        super.onEffectClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Effect");

    }

    @Override
    protected void onStretchClicked() {
        super.onStretchClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Stretch");

    }

    @Override
    protected void onSlimbodyClicked() {
        super.onSlimbodyClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Slimbody");

    }

    @Override
    protected void onEnlargerClicked() {
        super.onEnlargerClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Enlarger");

    }

    @Override
    protected void onCurveClicked() {
        super.onCurveClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Curve");

    }

    @Override
    protected void onEditorClicked() {
        super.onEditorClicked();
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.singleScreen, "点击", "Editor");
    }

    /**
     * Names the material library screen class for the base editor; it is annotated non-null, so it
     * must never return null.
     */
    @NonNull
    @Override
    protected Class getMaterialLibraryClass() {
        return MaterialLibraryActivitySub.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
