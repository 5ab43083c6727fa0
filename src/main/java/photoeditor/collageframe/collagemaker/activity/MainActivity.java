/*
 * The collage editing screen builds a MainTopBar from the intent's "collage_style" and "uris"
 * extras and receives its back and share callbacks. Both callbacks go through AdController: back
 * finishes the activity or shows an exit dialog, and share saves the collage as a PNG and opens
 * ShareActivity whether the ad closes or fails. As an Observer, the activity slides the top
 * container in or out when notified. A gift GIF requests a trigger ad, and if that ad fails a
 * loading view is shown, which the back key cancels first.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.collageframe.libbecommoncollage.CollageAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.aurona.libcommoncollage.activity.CollageActivityConfig;
import org.galmerix.lib.bitmap.output.save.BitmapSaver;
import org.galmerix.lib.bitmap.output.save.SaveDir;
import org.galmerix.lib.bitmap.output.save.SaveDoneListener;
import org.galmerix.lib.activity.BMFragmentActivityTemplate;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedCollageBackStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.application.CollageMakerApplication;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.widget.MainTopBar;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BMFragmentActivityTemplate implements Observer,MainTopBar.MainTopBarListener{
    private FrameLayout topContainer;
    private FrameLayout adContainer;
    private String collageStyle;
    private ViewGroup rootLayout;
    private ArrayList<String> uriList;
    private MainTopBar topBar;
    private GifImageView giftAnimView;
    private TriggerLoadView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The low-memory flag is copied from the application into the collage config before
        // super.onCreate, so it is set before any base-class setup runs.
        CollageActivityConfig.lowMemoryDevice = CollageMakerApplication.lowMemoryDevice;
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen, "拼图_Collage");
        setContentView(R.layout.pc_activity_main);
        Intent intent=getIntent();
        collageStyle=intent.getStringExtra("collage_style");
        // A missing extra gives null here, and the value is passed to the top bar unchanged.
        uriList=intent.getStringArrayListExtra("uris");
        // The top bar and the gift view both look up views, so they must be set up after
        // setContentView.
        initTopBar();
        initGiftAnim();
    }

    private void initTopBar() {
        topContainer=(FrameLayout)findViewById(R.id.main_top);
        adContainer=(FrameLayout)findViewById(R.id.collage_main_ad);
        // The bar is configured by a builder chain with this activity as its listener, which is
        // how showBackAdThenExit and shareWithAd get called.
        topBar=new MainTopBar(this).setLayoutId(R.id.main).setUris(uriList).setActivity(this).setListener(this);
        topBar.setMode(collageStyle);
        topContainer.addView(topBar);
        rootLayout= (ViewGroup)findViewById(R.id.ly_root);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the result is false when a visible loading view was cancelled and true
        // when the back-ad flow starts. Other keys defer to the base class.
        boolean isEnd = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(loadingView!=null && loadingView.getVisibility()== View.VISIBLE){
                loadingView.cancelLoading();
                isEnd = false;
            }else{
                // The activity is not finished here. It finishes in onAdClosed, or from the exit
                // dialog that a failed ad shows.
                showBackAdThenExit();
            }
        }else{
            isEnd=super.onKeyDown(keyCode, event);
        }
        return isEnd;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(MainActivity.this);
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(MainActivity.this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    @Override
    protected void onDestroy() {
        if(topBar!=null){
            // The top bar is released before the base activity is destroyed; topBar is null only
            // if onCreate did not reach initTopBar.
            topBar.release();
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the top bar first, which assumes onCreate created topBar.
        topBar.handleActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void update(Observable o, Object arg) {
        // The argument must be an Integer holding a View visibility value; a null or non-Integer
        // argument throws here. If the container is 120 px tall, GONE animates translationY to
        // -120.
        int visibility=((Integer)arg).intValue();
        // For View.GONE the top container slides up by its own height. Any other value slides it
        // back to 0.
        if(visibility== View.GONE){
            topContainer.animate().translationY(-topContainer.getHeight()).setDuration(CollageAnimation.DURATION).start();
        }else{
            topContainer.animate().translationY(0).setDuration(CollageAnimation.DURATION).start();
        }
    }


    @Override
    public void showBackAdThenExit() {
        // The click is logged before the ad request. If the ad closes, the back-click time is
        // stored under "sp_op_click" and the activity finishes; if it fails, the exit dialog takes
        // over.
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.collageScreen, "点击", "Back");
        AdController.getInstance(this).requestAd(this, "full_collage_back", new TimedCollageBackStrategy(this, 1),
                new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        ClickTimeStore.recordBackClick(MainActivity.this,"sp_op_click",System.currentTimeMillis());
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        MessageUtil.showExitDialog(MainActivity.this, null);
                    }
                });
    }

    @Override
    public void shareWithAd(final Bitmap bitmap, final View view) {
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.collageScreen, "点击", "Share");
        // Both outcomes end in shareCollage, but only a closed ad records the share-click time.
        AdController.getInstance(this).requestAd(this, "full_collage_share", new TimedCollageBackStrategy(this, 0),
                new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        ClickTimeStore.recordShareClick(MainActivity.this,"sp_op_click",System.currentTimeMillis());
                        shareCollage(bitmap,view);
                    }

                    @Override
                    public void onAdFailed() {
                        shareCollage(bitmap,view);
                    }
                });
    }

    private void shareCollage(final Bitmap bitmap,final View targetView){
        // Saving is skipped when there is no window or decor view, because the failure path needs
        // the decor view for its snackbar.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // The bitmap is saved as a PNG in the app's pictures folder, named after the app. Each
            // outcome dismisses the progress dialog before continuing.
            BitmapSaver.saveBitmap(MainActivity.this, bitmap, SaveDir.PICTURESAPPDIR, getResources()
                            .getString(R.string.app_name),
                    Bitmap.CompressFormat.PNG, new SaveDoneListener() {
                        @Override
                        public void onSaveDone(String path, Uri uri) {
                            dismissProcessDialog();
                            final Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                            // ShareActivity receives the saved file path under "share_uri".
                            intent.putExtra("share_uri", path);
                            startActivity(intent);
                        }

                        @Override
                        public void onSaveFail(Exception e) {
                            dismissProcessDialog();
                            final View decorView = getWindow().getDecorView();
                            MessageUtil.showSnackbar(decorView,
                                    R.string.photoSaveFail, -1);
                        }
                    });
        }
    }

    private void initGiftAnim() {
        loadingView = (TriggerLoadView) findViewById(R.id.trigger_loading);
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim);
        giftAnimView.setImageResource(R.drawable.gif_ad_1);
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the gift starts a new trigger-ad request. On failure the loading
                // view starts, and onKeyDown checks that view first.
                AdController.getInstance(MainActivity.this).requestAd(MainActivity.this, "ad_full_trigger", new ImmediateTriggerStrategy(MainActivity.this),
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

}
