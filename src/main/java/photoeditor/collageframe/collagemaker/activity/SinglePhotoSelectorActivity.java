/*
 * Photo picker that routes the chosen image according to a launch mode read from the function
 * extra, which defaults to 1. Mode 1 opens SingleActivity with the image and two forwarded extras.
 * Mode 2 returns the image to the caller with result code 2. Mode 5 opens PIPMainActivity with a
 * pip index. Each of these modes closes the picker. It also places the gallery banner ad, offers a
 * GIF trigger ad with a loading fallback, and clears the shared image cache when destroyed.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.winflag.snappic.activity.SquarePhotoSelectorActivity;

import org.galmerix.lib.cache.ImageCache;
import org.galmerix.lib.sysphotoselector.BMPagerSlidingTabStrip;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.pip.PIPMainActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class SinglePhotoSelectorActivity extends SquarePhotoSelectorActivity {
    private GifImageView giftAnimView;
    private TriggerLoadView triggerLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen, AdAnalyticsManager.pageScreen, "单张选图");
        // Overwrites the inherited functionType with the intent's mode, after super.onCreate has
        // already run.
        functionType = getIntent().getIntExtra("function", 1);
        final BMPagerSlidingTabStrip tabs = (BMPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTextColor(Color.BLACK);
        loadBannerAd();
        initTriggerAd();
    }

    private void initTriggerAd() {
        triggerLoadView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_2);

        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdController.getInstance(SinglePhotoSelectorActivity.this).requestAd(SinglePhotoSelectorActivity.this, "ad_full_trigger",
                        new ImmediateTriggerStrategy(SinglePhotoSelectorActivity.this), new AdController.AdListener() {
                            @Override
                            public void onAdFailed() {
                                if (null != triggerLoadView) {
                                    triggerLoadView.startLoading();
                                }
                            }
                        });
            }
        });
    }


    private void loadBannerAd() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ly_banner_ad_container);
        // Hands the banner container to the ad controller under the gallery banner slot.
        AdController.getInstance(this).attachCachedAd(this, "banner_gallery", frameLayout);
    }

    /**
     * Guards against a second selection: once the flag is set, later onPhotoSelected calls return
     * at once. This holds even when the first uri was null or the mode matched no branch.
     */
    private boolean uriHandled = false;

    @Override
    protected void onPhotoSelected(Uri uri) {
        if (uriHandled) return;
        uriHandled = true;
        if (uri != null) {
            if (functionType == 1) {// 单张页面
                Intent intent = new Intent(this, SingleActivity.class);
                intent.putExtra("uri", uri);
                intent.putExtra("effect_home_select", getIntent().getSerializableExtra("effect_home_select"));
                intent.putExtra("sticker_home", getIntent().getSerializableExtra("sticker_home"));
                this.startActivity(intent);
                finish();
            } else if (functionType == 2) {
                Intent data = new Intent();
                data.putExtra("uri", uri);
                this.setResult(2, data);
                finish();
            } else if (functionType == 5) {// pip
                Intent intent = new Intent(this, PIPMainActivity.class);
                intent.putExtra("uri", uri);
                // Passes the pip slot index through, defaulting to 0 when the launcher gave none.
                intent.putExtra("pip_index", getIntent().getIntExtra("pip_index",0));
                this.startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        AdController.getInstance(this).setSourceActivity("Gallery");
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    /**
     * Any returned result closes this picker; finish is called before the superclass handles the
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ImageCache singleton, dropping its entries for every user of that cache, not
        // just this screen.
        ImageCache.getInstance().clear();
    }

    /**
     * While the trigger loading view is visible, back only cancels it and returns false; otherwise
     * back and every other key go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (triggerLoadView != null && triggerLoadView.getVisibility() == View.VISIBLE){
                    triggerLoadView.cancelLoading();
                    handled = false;
                }else{
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }
}
