/*
 * Hosts the picture-in-picture editor. It reads an image Uri from the launching intent, decodes
 * the image at a preview size capped at 1080 px and hands it to EffectPIPView, while
 * PIPOperationBar reports template, filter, blur and photo-pick choices back through opListener.
 * The bitmap field and selectedItem are shared state: applyPipItem needs both, so it runs when a
 * template is picked and again after every decode, and whichever comes last draws the template.
 * Share and back each request a full-screen ad first; share then saves and opens ShareActivity,
 * and back finishes, once the ad closes or fails.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.collageframe.libstickercollage.stickervertical.executor.TaskExecutors;
import com.umeng.analytics.MobclickAgent;

import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.activity.ProgressDialogFragment;
import org.galmerix.lib.bitmap.BitmapLoader;
import org.galmerix.lib.bitmap.BitmapListener;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.bitmap.output.save.BitmapSaver;
import org.galmerix.lib.bitmap.output.save.SaveDoneListener;
import org.galmerix.lib.bitmap.output.save.SaveDir;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.net.onlineImag.OnlineImageLoader;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.util.DisplayUtils;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedPipBackStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class PIPMainActivity extends BMFragmentActivityTemplate {
    private Uri imageUri;
    private Bitmap bitmap;
    private EffectPIPView effectView;
    private PIPOperationBar opBar;
    /**
     * Side in pixels of the square preview and also the decode target; computePreviewSize sets it
     * before any view is sized or any image is loaded.
     */
    private int previewSize;
    private TriggerLoadView loadView;
    GifImageView giftAnimView;
    /**
     * Template last chosen in the bar. It is kept so a later decode can reapply it, and so late
     * online icon loads can tell whether they are stale.
     */
    private PipItem selectedItem;
    private Uri shareUri;
    private boolean isLoaded = false;
    /**
     * Progress dialog shown while saving; it is null when none is showing.
     */
    private ProgressDialogFragment savingDialog;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen, AdAnalyticsManager.pageScreen, "PIP页");
        setContentView(R.layout.pc_activity_pip_main);
        // Without a source Uri nothing can be shown, so the activity closes after the toast, and
        // the return keeps the setup below from running.
        imageUri = getIntent().getParcelableExtra("uri");
        if (imageUri == null) {
            Toast.makeText(this, "data error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Order matters: previewSize must exist before the effect view is sized and before
        // loadBitmap uses it. The bar's initial selection made inside setupEffectAndBar only
        // stores selectedItem, because no bitmap is loaded yet.
        computePreviewSize();
        setupEffectAndBar();
        setupAdAnim();
        loadBitmap(imageUri);
    }

    private void setupAdAnim() {
        loadView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_1);
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the gift animation asks for a full-screen ad. The loading view starts
                // only on failure, and onKeyDown can cancel it later.
                AdController.getInstance(PIPMainActivity.this).requestAd(PIPMainActivity.this, "ad_full_trigger", new ImmediateTriggerStrategy(PIPMainActivity.this), new AdController.AdListener() {
                    @Override
                    public void onAdFailed() {
                        if (loadView != null) {
                            loadView.startLoading();
                        }
                    }
                });
            }
        });

    }

    private void computePreviewSize() {
        // Example: a 720 px wide screen gives 720, while a 1440 px one is capped at 1080.
        int screenSize = DisplayUtils.getScreenWidth(this.getApplicationContext());

        if (screenSize < 1080) {
            previewSize = screenSize;
        } else {
            previewSize = 1080;
        }
    }

    private void setupEffectAndBar() {

        effectView = (EffectPIPView) findViewById(R.id.effect_pip);
        // The view is forced into a centred square of previewSize so that the scaled template
        // coordinates in applyPipItem line up with it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) effectView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = previewSize;
        lp.height = previewSize;

        opBar = (PIPOperationBar) findViewById(R.id.pip_op_bar);
        opBar.setPipOpListener(opListener);

        // Template index from the launching intent. setPositionFromIndex ignores values below 1 or
        // past the list, which leaves the bar's default in place.
        int pipIndex = getIntent().getIntExtra("pip_index", 0);
        opBar.setPositionFromIndex(pipIndex);
        // With no bitmap yet, this only records selectedItem; the template is drawn once
        // loadBitmap finishes.
        opBar.reapplySelection();


        findViewById(R.id.square_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(PIPMainActivity.this).logEvent(AdAnalyticsManager.pipScreen, "点击", "Back");
                exitWithAd();
            }
        });

        findViewById(R.id.square_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(PIPMainActivity.this).logEvent(AdAnalyticsManager.pipScreen, "点击", "Share");
                // Saving starts only after the ad closes or fails to load. A close also records
                // the share-click time first.
                AdController.getInstance(PIPMainActivity.this).requestAd(PIPMainActivity.this, "full_pip_share",
                        new TimedPipBackStrategy(PIPMainActivity.this, 0), new AdController.AdListener() {
                            @Override
                            public void onAdClosed() {
                                ClickTimeStore.recordShareClick(PIPMainActivity.this, "sp_op_click", System.currentTimeMillis());
                                saveAndShare();
                            }

                            @Override
                            public void onAdFailed() {
                                saveAndShare();
                            }
                        });
            }
        });
    }

    private void loadBitmap(Uri uri) {
        // previewSize is passed as the decode target, so the bitmap is sized for the preview.
        BitmapLoader.load(this, uri, previewSize, new BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A missing or recycled result is replaced by a blank 30x30 bitmap, so the views
                // below receive something drawable.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
                }
                // The earlier decode is recycled before the field is replaced, because nothing
                // else frees it until onDestroy.
                if (PIPMainActivity.this.bitmap != null && !PIPMainActivity.this.bitmap.isRecycled()) {
                    PIPMainActivity.this.bitmap.recycle();
                }
                PIPMainActivity.this.bitmap = bitmap;
                // Filters are reset to none for each new photo before the bitmap is handed over.
                effectView.setFilterType(GPUFilterType.NOFILTER);
                effectView.setBitmaps(PIPMainActivity.this.bitmap);
                if (opBar != null) {
                    opBar.setIconBitmap(PIPMainActivity.this.bitmap);
                }

                // Reapplies the current template now that the new bitmap's width and height are
                // known.
                applyPipItem(selectedItem);
            }
        });

    }

    private PIPOperationBar.PipOpListener opListener = new PIPOperationBar.PipOpListener() {
        @Override
        public void onItemSelected(PipItem item) {
            selectedItem = item;
            applyPipItem(item);
        }

        @Override
        public void onImageClick() {
            // Sends the view's blurred and front bitmaps to the bar for its filter thumbnails. The
            // bar takes the background first, so the blurred one becomes the background preview.
            opBar.setFilterBitmaps(effectView.getBlurBitmap(), effectView.getFrontBitmap());
        }

        @Override
        public void onForegroundFilterSelected(ResourceItem filter, int w, int h, String filterName) {

            // The cast assumes every filter passed in is a FilterResource; a null item leaves the
            // effect unchanged.
            org.galmerix.instafilter.resource.FilterResource filterResource = (org.galmerix.instafilter.resource.FilterResource) filter;
            if (filterResource != null) {
                GPUFilterType type = filterResource.getFilterType();

                effectView.setForegroundFilter(type);
            }
        }

        @Override
        public void onBackgroundFilterSelected(ResourceItem filter, int w, int h, String filterName) {
            org.galmerix.instafilter.resource.FilterResource filterResource = (org.galmerix.instafilter.resource.FilterResource) filter;
            if (filterResource != null) {
                GPUFilterType type = filterResource.getFilterType();
                effectView.setBackgroundFilter(type);
            }
        }

        @Override
        public void onBlurChanged(int blurLocation) {
            // blurLocation is the seek bar progress, reported once per drag when the finger lifts.
            effectView.setBlurLevel(blurLocation);
        }

        @Override
        public void onPickPhoto() {
            Intent intent = new Intent(PIPMainActivity.this, SinglePhotoSelectorActivity.class);
            // onActivityResult takes the picked image by checking for result code 2, not this
            // request code.
            intent.putExtra("function", 2);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }

        @Override
        public void onEffectTabClicked() {
            AdAnalyticsManager.getInstance(PIPMainActivity.this).logEvent(AdAnalyticsManager.pipScreen, "点击", "PIP");
        }

        @Override
        public void onFilterTabClicked() {
            AdAnalyticsManager.getInstance(PIPMainActivity.this).logEvent(AdAnalyticsManager.pipScreen, "点击", "Filter");
        }

    };

    /**
     * Does nothing until both a template and a live bitmap exist. It is called from both the
     * selection and the decode path, so whichever arrives second draws the template.
     */
    private void applyPipItem(PipItem item) {

        if (effectView == null || item == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // item values are given relative to a 612 px square
        float xPos = ((item.getPosX() / 612f) * previewSize);
        float yPos = ((item.getPosY() / 612f) * previewSize);
        float cropWidth = ((item.getCropWidth() / 612f) * previewSize);
        float cropHeight = ((item.getCropHeight() / 612f) * previewSize);

        // Example with previewSize 1080: a template posX of 306 becomes 306 / 612 * 1080 = 540,
        // the centre of the preview. The bitmap size and preview side are passed alongside the
        // scaled rect.
        effectView.setPipRect(
                xPos,
                yPos,
                cropWidth,
                cropHeight,
                bitmapWidth,
                bitmapHeight,
                previewSize);

        // Asset icons are decoded synchronously, while online or cached ones go through
        // applyOnlineIcons. Any other location type only updates the rect.
        if (item.getIconType() == ResourceItem.LocationType.ASSERT) {
            applyAssetIcons(item);
        } else if (item.getIconType() == ResourceItem.LocationType.ONLINE || item.getIconType() == ResourceItem.LocationType.CACHE) {
            applyOnlineIcons(item);
        }
    }

    private void applyAssetIcons(PipItem item) {
        Bitmap postIcon = BitmapScaler.getImageFromAssets(
                this.getApplicationContext().getResources(),
                item.getPostIcon());
        Bitmap preIcon = BitmapScaler.getImageFromAssets(
                this.getApplicationContext().getResources(),
                item.getPreIcon());

        // The order is post icon, then pre icon, the same as on the online path.
        effectView.setPipImages(postIcon, preIcon);
    }

    /**
     * loadImage may return a bitmap at once or deliver it later through the listener. The hint
     * stays visible until both slots are non-null, and only then are the images applied, if the
     * item is still the selected one.
     */
    private void applyOnlineIcons(final PipItem item) {
        findViewById(R.id.splash_hint).setVisibility(View.VISIBLE);
        // Slot 0 holds the post icon and slot 1 the pre icon. The array is final so that both
        // listener callbacks can fill it.
        final Bitmap[] bitmaps = new Bitmap[2];
        OnlineImageLoader loader = new OnlineImageLoader();
        bitmaps[0] = loader.loadImage(this, item.getPostIcon(), new OnlineImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                bitmaps[0] = bitmap;
                if (bitmaps[0] != null && bitmaps[1] != null) {
                    findViewById(R.id.splash_hint).setVisibility(View.GONE);
                    // The identity check drops icons that arrive after the user has switched to
                    // another template.
                    if (effectView != null && item == selectedItem) {
                        effectView.setPipImages(bitmaps[0], bitmaps[1]);
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                // Posting to the main executor keeps the view and toast work on the UI thread,
                // whatever thread reports the failure.
                TaskExecutors.MainThreadExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        findViewById(R.id.splash_hint).setVisibility(View.GONE);
                        Toast.makeText(PIPMainActivity.this, "source load failed", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

            }
        });

        bitmaps[1] = loader.loadImage(this, item.getPreIcon(), new OnlineImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                bitmaps[1] = bitmap;
                if (bitmaps[0] != null && bitmaps[1] != null) {
                    findViewById(R.id.splash_hint).setVisibility(View.GONE);
                    if (effectView != null && item == selectedItem) {
                        effectView.setPipImages(bitmaps[0], bitmaps[1]);
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                TaskExecutors.MainThreadExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        findViewById(R.id.splash_hint).setVisibility(View.GONE);
                        Toast.makeText(PIPMainActivity.this, "source load failed", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });

        // apply at once if both images were returned directly
        if (bitmaps[0] != null && bitmaps[1] != null) {
            findViewById(R.id.splash_hint).setVisibility(View.GONE);
            // This direct path runs synchronously inside applyPipItem, so it applies the icons
            // without comparing against selectedItem.
            if (effectView != null) {
                effectView.setPipImages(bitmaps[0], bitmaps[1]);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the ad loading view is showing, back only cancels it and returns false, which
            // leaves the activity open.
            if (loadView != null && loadView.getVisibility() == View.VISIBLE) {
                loadView.cancelLoading();
                return false;
            }
            exitWithAd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitWithAd() {
        // The activity finishes after the ad closes or fails; a close also records the back-click
        // time.
        AdController.getInstance(this).requestAd(this, "full_pip_back", new TimedPipBackStrategy(this, 1), new AdController.AdListener() {
            @Override
            public void onAdClosed() {
                ClickTimeStore.recordBackClick(PIPMainActivity.this, "sp_op_click", System.currentTimeMillis());
                finish();
            }

            @Override
            public void onAdFailed() {
                PIPMainActivity.this.finish();
            }
        });
    }

    private void saveAndShare() {
        // Nothing is saved if the effect view has no usable result, and the dialog is not shown in
        // that case.
        Bitmap result = effectView.getResultBitmap();
        if (result == null || result.isRecycled()) {
            return;
        }
        showSavingDialog();
        BitmapSaver.saveBitmap(this, result, SaveDir.PICTURESAPPDIR, getResources().getString(R.string.app_name),
                Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
                    @Override
                    public void onSaveDone(String path, Uri uri) {
                        // shareUri is stored, but ShareActivity receives the file path.
                        shareUri = uri;
                        hideSavingDialog();
                        openShare(path);
                    }

                    @Override
                    public void onSaveFail(Exception e) {
                        hideSavingDialog();
                        Toast.makeText(PIPMainActivity.this, "picture save failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openShare(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(PIPMainActivity.this, ShareActivity.class);
        intent.putExtra("share_uri", path);
        startActivityForResult(intent, 272);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keyed on result code 2 from the photo picker. The new image goes through the same
        // loadBitmap path, so the current template is reapplied to it.
        if (resultCode == 2) {
            Uri sourceUri = data.getParcelableExtra("uri");
            if (sourceUri == null) {
                Toast.makeText(this, "picture load failed", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            imageUri = sourceUri;
            loadBitmap(imageUri);
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared template repository, then recycles the decoded photo and releases
        // the effect view.
        PipRepository.getInstance().release();
        recycleBitmap(bitmap);
        if (effectView != null) {
            effectView.release();
        }
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void showSavingDialog() {
        try {
            // Any earlier dialog is removed before a new one is built. Exceptions are swallowed,
            // so a failing dialog transaction does not stop the save that follows.
            if (savingDialog != null) {
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (transaction != null) {
                    transaction.remove(savingDialog);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                savingDialog = null;
            }
            if (savingDialog == null) {
                savingDialog = new ProgressDialogFragment();
                savingDialog.setDialogType(0);
                Bundle args = new Bundle();
                args.putString("text", "Saving...");
                savingDialog.setArguments(args);
            }
            savingDialog.show(getSupportFragmentManager(), "Saving...");
        } catch (Exception e) {
        }
    }

    public void hideSavingDialog() {
        try {
            if (savingDialog != null) {
                // dismissAllowingStateLoss lets the dialog close even when the save finishes after
                // the activity state has been saved.
                savingDialog.dismissAllowingStateLoss();
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if ((savingDialog != null) && (transaction != null)) {
                    transaction.remove(savingDialog);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                savingDialog = null;
            }
        } catch (Exception e) {

        }
    }
}
