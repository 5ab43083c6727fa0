/*
 * Shows the saved result image after an editing flow. It reads the image path from saved state or
 * the launching intent, and closes with a toast when that path is empty; otherwise it fills a
 * small preview, a share dialog, a native ad and five task shortcuts. Tapping the small preview
 * animates a larger copy of the same bitmap toward the screen centre, using a scale and pivot
 * computed once and cached in fields that the show and hide paths share. The back button, home
 * button and back key leave only after a full-screen ad request resolves. A counter kept in
 * preferences decides whether a rating dialog appears on entry.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.share.ShareHelper;
import org.galmerix.lib.util.DisplayUtils;
import org.galmerix.lib.util.PreferencesUtil;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedShareBackStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.hometask.presenter.HomeTaskContract;
import photoeditor.collageframe.collagemaker.hometask.presenter.HomeTaskPresenterImpl;
import photoeditor.collageframe.collagemaker.mvpbase.BaseActivity;
import photoeditor.collageframe.collagemaker.rate.RateHelper;
import photoeditor.collageframe.collagemaker.widget.ShareDialog;
import photoeditor.collageframe.collagemaker.widget.share.ShareToView;

public class ShareActivity extends BaseActivity<HomeTaskContract.Presenter> implements View.OnClickListener, HomeTaskContract.View {

    /**
     * Built and initialised in onCreate; if either step throws, the exception is only printed and
     * the screen carries on.
     */
    private ShareHelper shareHelper;
    /**
     * Decoded once from the saved file and shown by both the small preview and the big preview
     * views.
     */
    private Bitmap previewBitmap;
    private ImageView bigPreviewView;
    private ShareDialog shareDialog;
    private View touchMaskView;
    private View backButton;
    private View homeButton;
    /**
     * Scale and pivot for the enlarge animation; both stay unset until computeImageLayout first
     * runs, and a null previewOffset is the signal that it has not run yet.
     */
    private float previewScale;
    private float[] previewOffset;
    /**
     * Path of the image to share; written to the instance state, so a recreated screen does not
     * rely on the original intent.
     */
    private String saveUri = null;

    /**
     * Supplies the presenter whose openTask the shortcut tabs call, by delegating to the protected
     * createHomeTaskPresenter, which a subclass may override.
     */
    @Override
    protected HomeTaskContract.Presenter createPresenter() {
        return createHomeTaskPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen, AdAnalyticsManager.pageScreen, "分享页");
        setContentView(R.layout.pc_activity_share);
        // Saved state takes priority over the intent, so after recreation onCreate uses the path
        // that onSaveInstanceState wrote.
        if (null != savedInstanceState) {
            saveUri = savedInstanceState.getString("save_uri");
        } else {
            saveUri = getIntent().getStringExtra("share_uri");
        }
        // With no path there is nothing to show, so the screen closes before any view is wired;
        // onDestroy still runs afterwards and copes with the dialog still being null.
        if (TextUtils.isEmpty(saveUri)) {
            Toast.makeText(this, R.string.photoSaveFail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        shareDialog = new ShareDialog(this);
        initViews(saveUri);

        // A failure here is swallowed after printing, so a share helper problem never stops the
        // screen from opening.
        try {
            shareHelper = new ShareHelper(this);
            shareHelper.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initRate();
        loadNativeAd();
    }

    private void loadNativeAd() {
        // Full-width, wrap-height, centred slot inside the middle container, passed to the ad
        // controller for the native share ad.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        AdController.getInstance(this).showNativeAd(this, "native_share", (ViewGroup) findViewById(R.id.share_middle_container), params, 1);
    }

    /**
     * The counter is stored as a string. If it is absent it becomes 0; a value of 0 or less is
     * raised by one; and any positive value other than 100 is reset to 0 and shows the rating
     * dialog one second later. Tracing from absent: visit 1 stores 0, visit 2 stores 1, visit 3
     * resets to 0 and prompts, visit 4 stores 1, and visit 5 prompts. A stored 100 leaves both the
     * counter and the dialog alone.
     */
    private void initRate() {
        String str = PreferencesUtil.get(this, "collage_maker_plus_share", "collage_maker_plus_share_into_num");
        if (null != str) {
            int num = Integer.parseInt(str);
            Log.d("ShareActivity", "initRate: " + num);
            if (num != 100) {
                if (num > 0) {
                    PreferencesUtil.put(this, "collage_maker_plus_share", "collage_maker_plus_share_into_num", "0");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed run can land after the user has left, so the dialog is
                            // skipped once the activity is finishing.
                            if (!isFinishing()) {
                                new RateHelper().showRateDialog(ShareActivity.this);
                            }
                        }
                    }, 1000);

                } else {
                    num++;
                    PreferencesUtil.put(this, "collage_maker_plus_share", "collage_maker_plus_share_into_num", num + "");
                }
            }
        } else {
            PreferencesUtil.put(this, "collage_maker_plus_share", "collage_maker_plus_share_into_num", "0");
        }

    }

    private void initViews(String path) {
        // Decodes the saved file with a 900 by 900 request; the one bitmap feeds the small preview
        // now and the big preview later.
        previewBitmap = BitmapScaler.decodeSampled(path, 900, 900);
        backButton = findViewById(R.id.share_back);
        homeButton = findViewById(R.id.share_home);
        bigPreviewView = (ImageView) findViewById(R.id.iv_share_big_bmp_preview);
        // The mask covers the screen while the big preview is open; a tap on it collapses the
        // preview.
        touchMaskView = findViewById(R.id.touch_event_mask_view);
        touchMaskView.setOnClickListener(this);

        ImageView imageView = (ImageView) findViewById(R.id.img_small_preview);
        imageView.setImageBitmap(previewBitmap);
        imageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        findViewById(R.id.share_to_view_icon).setOnClickListener(this);

        setupShareView(path);

        findViewById(R.id.collage).setOnClickListener(tabClickListener);
        findViewById(R.id.single).setOnClickListener(tabClickListener);
        findViewById(R.id.pip).setOnClickListener(tabClickListener);
        findViewById(R.id.template).setOnClickListener(tabClickListener);
        findViewById(R.id.scrapbook).setOnClickListener(tabClickListener);

        adjustLayoutHeights();
    }

    private void setupShareView(String path) {
        ShareToView shareToView = new ShareToView(this);
        shareToView.setActivity(this);
        shareToView.setSharePath(path);
        shareDialog.setShareView(shareToView);
    }


    /**
     * Sizes two containers from the screen width using integer math. On a 1080-pixel-wide screen
     * the background gets 1080 * 4 / 3 = 1440 and the small preview container gets 1080 * 3 / 4 =
     * 810.
     */
    private void adjustLayoutHeights() {
        int windowWidth = DisplayUtils.getScreenWidth(this);
        View shareActivityBg = findViewById(R.id.share_activity_bg);
        ViewGroup.LayoutParams layoutParams = shareActivityBg.getLayoutParams();
        layoutParams.height = windowWidth * 4 / 3;
        shareActivityBg.setLayoutParams(layoutParams);

        View smallPreviewBg = findViewById(R.id.small_preview_container);
        ViewGroup.LayoutParams previewParams = smallPreviewBg.getLayoutParams();
        previewParams.height = windowWidth * 3 / 4;
        smallPreviewBg.setLayoutParams(previewParams);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks for the views wired in initViews; the back and home buttons differ only in
        // which ad slot and exit path exitWithAd takes.
        switch (v.getId()) {
            case R.id.img_small_preview:

                showPreview();

                break;
            case R.id.share_back:
                exitWithAd(true);
                break;
            case R.id.share_home:
                exitWithAd(false);
                break;

            case R.id.share_to_view_icon:
                if (null != shareDialog) {
                    shareDialog.show();
                }
                break;

            case R.id.touch_event_mask_view:
                hidePreview();
                break;

        }
    }

    /**
     * Each shortcut asks the presenter to open the named task and then closes this screen, with no
     * ad request, unlike the back and home buttons.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.scrapbook:
                    presenter.openTask("scrapbook");
                    finish();
                    break;
                case R.id.single:
                    presenter.openTask("single");
                    finish();
                    break;
                case R.id.collage:
                    presenter.openTask("collage");
                    finish();
                    break;
                case R.id.pip:
                    presenter.openTask("pip");
                    finish();
                    break;
                case R.id.template:
                    presenter.openTask("template");
                    finish();
                    break;
            }
        }
    };

    /**
     * Requests a full-screen ad and waits for its listener before leaving. From home, a closed ad
     * records the share click time and then starts HomeActivity in a new task that clears the back
     * stack. From back, a closed ad records the back click time and then just finishes. On
     * failure, both paths leave the same way without recording anything.
     */
    private void exitWithAd(boolean fromBackButton) {
        if (!fromBackButton) {
            AdController.getInstance(this).requestAd(this, "full_share_share", new TimedShareBackStrategy(this, 0), new AdController.AdListener() {

                @Override
                public void onAdClosed() {
                    ClickTimeStore.recordShareClick(ShareActivity.this, "sp_op_click", System.currentTimeMillis());
                    Intent intent = new Intent(ShareActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailed() {
                    Intent intent = new Intent(ShareActivity.this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            AdController.getInstance(this).requestAd(this, "full_share_back", new TimedShareBackStrategy(this, 1), new AdController.AdListener() {

                @Override
                public void onAdClosed() {
                    ClickTimeStore.recordBackClick(ShareActivity.this, "sp_op_click", System.currentTimeMillis());
                    finish();
                }

                @Override
                public void onAdFailed() {
                    finish();
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        AdController.getInstance(this).setSourceActivity("ShareActivity");
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the path so that onCreate can restore it from the bundle instead of the intent.
        outState.putString("save_uri", saveUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the big preview's measured width and on-screen position, so its numbers are meaningful
     * only once that view has been laid out. It runs on the first show or hide, and its results
     * are reused after that.
     */
    private void computeImageLayout() {
        // Height that keeps the bitmap's aspect ratio at the view's width: a 900x600 bitmap in a
        // 1080-wide view gets 1080 * 600 / 900 = 720.
        int imageHeight = (int) (bigPreviewView.getWidth() * ((previewBitmap.getHeight() * 1.0f) / previewBitmap.getWidth()));
        ViewGroup.LayoutParams params = bigPreviewView.getLayoutParams();
        params.height = imageHeight;
        bigPreviewView.setLayoutParams(params);
        bigPreviewView.setImageBitmap(previewBitmap);

        float dstWidth = DisplayUtils.getScreenWidth(this) * 0.7f;
        float screenWidth = DisplayUtils.getScreenWidth(this);
        float screenHeight = DisplayUtils.getScreenHeight(this);
        float viewWidth = bigPreviewView.getWidth();
        float viewHeight = imageHeight;

        // The target width is 70% of the screen width, capped so that the scaled height still fits
        // the screen. On a 1080x1920 screen with that 1080x720 view, this gives min(756 / 1080,
        // 1920 / 720) = 0.7.
        previewScale = Math.min(dstWidth / viewWidth, screenHeight/viewHeight);

        // Screen position where the scaled view's top-left corner must land for the view to be
        // centred: round((1080 - 756) / 2) = 162 across and round((1920 - 504) / 2) = 708 down.
        float dstViewLeft = Math.round((screenWidth - viewWidth * previewScale) * 0.5f);
        float dstViewTop = Math.round((screenHeight - viewHeight * previewScale) * 0.5f);
        int[] location = new int[2];
        bigPreviewView.getLocationOnScreen(location);

        // Converts the screen target into an offset from the view's own top-left corner, which is
        // the frame that the ScaleAnimation pivot uses.
        float dstLeft = dstViewLeft - location[0];
        float dstTop = dstViewTop - location[1];

        // The view's own corner (0, 0) must end at (dstLeft, dstTop) after scaling, and that
        // requirement fixes the pivot.
        previewOffset = computePivot(new float[]{0 ,0}, new float[]{dstLeft, dstTop}, previewScale);
    }

    /**
     * Shows the mask and the big preview, then runs a 300 ms grow from scale 1 to previewScale;
     * fill-after keeps the enlarged frame once the animation ends.
     */
    private void showPreview() {
        touchMaskView.setVisibility(View.VISIBLE);
        bigPreviewView.setVisibility(View.VISIBLE);
        if (null == previewOffset) {
            computeImageLayout();
        }
        ScaleAnimation animation = new ScaleAnimation(1, previewScale, 1, previewScale, previewOffset[0], previewOffset[1]);
        animation.setDuration(300);
        animation.setFillAfter(true);
        bigPreviewView.setAnimation(animation);
        animation.start();
    }

    /**
     * Hides the mask and makes the big preview invisible, then plays the reverse 300 ms shrink
     * from previewScale back to 1 about the same pivot.
     */
    private void hidePreview() {
        touchMaskView.setVisibility(View.GONE);
        bigPreviewView.setVisibility(View.INVISIBLE);

        if (null == previewOffset) {
            computeImageLayout();
        }

        ScaleAnimation animation = new ScaleAnimation(previewScale, 1, previewScale, 1, previewOffset[0], previewOffset[1]);
        animation.setDuration(300);
        bigPreviewView.setAnimation(animation);
        animation.start();
    }

    // Pivot point about which scaling by the given factor moves start onto end
    private float[] computePivot(float[] start, float[] end, float scale) {
        // Scaling by s about pivot p sends x to p + s(x - p), so solving for start to land on end
        // gives p = (end - s * start) / (1 - s). For example, with start 0, s = 2 and end -100, p
        // = 100, and 100 + 2(0 - 100) = -100. At s = 1 no pivot moves anything, so the result
        // stays at (0, 0).
        float[] res = new float[2];
        if (scale != 1) {
            res[0] = (end[0] - start[0] * scale) / (1 - scale);
            res[1] = (end[1] - start[1] * scale) / (1 - scale);

        }

        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back collapses an open big preview first; only when the preview is not visible does it
        // leave through the same ad path as the back button. Other keys go to the superclass.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (bigPreviewView.getVisibility() == View.VISIBLE) {
                    hidePreview();
                } else {
                    exitWithAd(true);
                }

                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing; the dialog stays null when onCreate
        // closed early on an empty path.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * Protected presenter factory; returns a new HomeTaskPresenterImpl on each call.
     */
    protected HomeTaskContract.Presenter createHomeTaskPresenter() {
        return new HomeTaskPresenterImpl();
    }


    /**
     * Gives the presenter this activity as its context, implementing the HomeTaskContract.View
     * method.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
