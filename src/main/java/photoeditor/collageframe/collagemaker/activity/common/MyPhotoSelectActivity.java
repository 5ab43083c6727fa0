/*
 * Multi-photo picker screen built on the library's photo selector, adding a remove-all button, a
 * banner ad and a gift-icon ad trigger to it. When the base selector reports the finished picks,
 * the chosen URIs become strings and are forwarded on the same launching Intent to either the
 * template collage screen or the free collage screen, depending on the EXTRA_TASK extra. Lifecycle
 * hooks pair analytics and home-key watcher registration between resume and pause. A visible ad
 * loading view takes the back key away from the normal exit.
 */
package photoeditor.collageframe.collagemaker.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.galmerix.lib.cache.ImageCache;
import org.galmerix.lib.sysphotoselector.BMCommonPhotoSelectorActivity;
import org.galmerix.lib.sysphotoselector.SelectedPhotoHolder;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.MainActivity;
import photoeditor.collageframe.collagemaker.activity.free.FreeCollageActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class MyPhotoSelectActivity extends BMCommonPhotoSelectorActivity {

    private GifImageView giftAnimView;
    private TriggerLoadView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-screen analytics event each time this screen is created; the same
        // constant is passed as both category and action.
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,AdAnalyticsManager.pageScreen,"多张选图");
        findViewById(R.id.ly_removeall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through both the selector and the shared SelectedPhotoHolder
                // singleton so the two stay in step; the grid is then redrawn and the counter
                // label is formatted with a literal 0 rather than read back from either store.
                selector.clearSelection();
                SelectedPhotoHolder.getInstance().clear();
                adapter.notifyDataSetChanged();
                String text = String.format(getResources().getString(R.string.photoselector_common_photo_selected_number), 0);
                selectedCountView.setText(text);
            }
        });

        setupBannerAd();
        setupGiftAd();
    }

    private void setupGiftAd() {
        loadingView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_2);
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the gift icon requests the full-screen trigger ad; only the failure
                // callback is overridden, and it starts the loading view.
                AdController.getInstance(MyPhotoSelectActivity.this)
                        .requestAd(MyPhotoSelectActivity.this, "ad_full_trigger",
                                new ImmediateTriggerStrategy(MyPhotoSelectActivity.this),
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
    }

    private void setupBannerAd() {
        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.ly_banner_ad_container);
        // Hands the container to the controller under the gallery banner key; no listener is kept
        // for the result.
        AdController.getInstance(this).attachCachedAd(this, "banner_gallery", bannerContainer);
    }

    @Override
    public void onPhotoSelectorFinish(List<Uri> uriList) {
        dismissProcessDialog();

        String s;
        ArrayList<String> photoList = new ArrayList<>();
        // The launching Intent itself is redirected rather than a new one built, so every extra it
        // arrived with, including EXTRA_TASK, travels on to the next screen.
        Intent intent = getIntent();
        String task = intent.getStringExtra("EXTRA_TASK");
        // Only the exact value "collage" routes to MainActivity; a null or any other task goes to
        // FreeCollageActivity.
        if ("collage".equals(task)) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.setClass(this, FreeCollageActivity.class);
        }
        for (int i = 0; i < uriList.size(); i++) {
            s = uriList.get(i).toString();
            photoList.add(s);
        }

        // With an empty pick list nothing is started and this screen stays open; the progress
        // dialog has already been dismissed above.
        if (photoList.size() != 0) {
            intent.putStringArrayListExtra("uris", photoList);
            startActivity(intent);
        }
    }

    @Override
    public void onSelectorClose() {
        dismissProcessDialog();
        super.onSelectorClose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        AdController.getInstance(this).setSourceActivity("Gallery");
        // Registered here and unregistered in onPause, so the home-key watcher is active only
        // while this screen is in the foreground.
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
        // Clears the shared ImageCache singleton before the base teardown runs.
        ImageCache.getInstance().clear();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key cancels a visible ad loading view instead of leaving
        if (keyCode == KeyEvent.KEYCODE_BACK && loadingView != null
                && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.cancelLoading();

            // Skipping super keeps the default back handling, which would close the screen, from
            // running while the loading view is cancelled.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
