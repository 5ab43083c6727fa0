/*
 * Runs a full-screen magazine-style collage editor. It parses a template layout from the launching
 * intent into the collage view and lets the user switch between one bottom panel at a time: photo
 * picker, per-cell tool, filter bar or sticker bar, plus a separate template strip. Every show
 * method first calls resetToolbar, which empties the shared tool container, releases the previous
 * panel and restores the collage area's margins and the bottom-bar icons; each show method then
 * resizes the collage area to leave room for its own panel. Back handling steps down from the
 * loading view to an open panel, then the template strip, and finally to an exit ad. Sharing
 * requests an ad and then, whether the ad closed or failed, saves the composed bitmap and opens
 * the share screen. The photo picker is built on the first onResume, so code that uses it relies
 * on the activity having resumed once.
 */
package photoeditor.collageframe.collagemaker.activity.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baiwang.squaremaker.mag.model.PuzzleInfo;
import com.baiwang.squaremaker.mag.model.PuzzleInfoParser;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.baiwang.squaremaker.mag.view.MagDrawView;
import com.baiwang.squaremaker.mag.view.MagOverlayView;
import com.baiwang.squaremaker.mag.view.MagToolView;
import com.baiwang.squaremaker.mag.view.MagView;
import com.collageframe.libbecommoncollage.ViewAnimUtils;
import com.collageframe.libfilter.filterbar.SquareUILidowFilterView;
import com.collageframe.libfreecollage.widget.label.ISShowTextStickerView;
import com.collageframe.libstickercollage.stickervertical.VerStickerView;
import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.ui.StickerMaterialDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galmerix.instafilter.resource.FilterResource;
import org.galmerix.instatextview.textview.BMInstaTextView;
import org.galmerix.instatextview.textview.InstaTextConfig;
import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.bitmap.output.save.BitmapSaver;
import org.galmerix.lib.bitmap.output.save.SaveDoneListener;
import org.galmerix.lib.bitmap.output.save.SaveDir;
import org.galmerix.lib.resource.BMImageRes;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.storage.StorageType;
import org.galmerix.lib.util.DisplayUtils;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.MaterialLibraryActivitySub;
import photoeditor.collageframe.collagemaker.activity.ShareActivity;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.ad.strategy.back.TimedMagazineBackStrategy;
import photoeditor.collageframe.collagemaker.ad.strategy.trigger.ImmediateTriggerStrategy;
import photoeditor.collageframe.collagemaker.b.analytics.ClickTimeStore;
import photoeditor.collageframe.collagemaker.material.ui.MagMaterialLib;
import photoeditor.collageframe.collagemaker.widget.TriggerLoadView;

import pl.droidsonroids.gif.GifImageView;

public class ThemeActivity extends BMFragmentActivityTemplate {
    private FrameLayout rootLayout;
    private ImageView animImageView;
    /**
     * Masked copy of the chosen cell, used only by the fly-in animation; it is recycled and
     * cleared 50 ms after that animation ends.
     */
    private Bitmap animBitmap;
    private VerStickerView stickerView;
    private BMInstaTextView instaTextView;
    private FrameLayout topContainer;
    /**
     * Holds the collage view; every panel method rewrites its top and bottom margins and its
     * height so the collage fits above the open panel.
     */
    RelativeLayout magViewParent;
    /**
     * Built once, on the first onResume, and then reused: it is added to and removed from
     * toolContainer rather than recreated, and it is released only in onDestroy.
     */
    PhotoSelectView photoSelectView;
    private MagView magView;
    /**
     * Layout of the current template; loadPuzzleInfo replaces it, and if opening or parsing
     * throws, the previous value stays.
     */
    private PuzzleInfo puzzleInfo;
    private MagListAdapter materialAdapter;
    /**
     * Holds the one open bottom panel; the back handlers treat a non-zero child count as "a panel
     * is open".
     */
    private FrameLayout toolContainer;
    /**
     * Created by showMagTool and set to null by resetToolbar, so each tap on a cell builds a fresh
     * tool view bound to that cell's index.
     */
    private MagToolView magToolView;
    private MagOverlayView magOverlay;
    private SquareUILidowFilterView filterView;
    private GifImageView giftAnimView;
    private FrameLayout bannerAdContainer;
    private TriggerLoadView loadingView;
    private View nextButton;
    private View shareButton;
    private View themePanel;
    private ImageView themeIcon;
    private ImageView filterIcon;
    private ImageView stickerIcon;
    private ImageView photoselIcon;
    private TextView themeLabel;
    private TextView filterLabel;
    private TextView stickerLabel;
    private TextView photoselLabel;
    /**
     * Extra dp added to a panel's height when the collage's bottom margin is computed; for
     * example, 20 + 150 gives a 170 dp margin for the filter bar.
     */
    private int bottomOffset = 20;
    /**
     * Time of the last accepted tap on the collage's other tap path; it changes only when a tap is
     * accepted. With taps at 1000, 1300 and 1600 ms, the second is dropped (300 ms gap), and the
     * third is accepted because it is compared with 1000.
     */
    private long lastClickTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen,
                AdAnalyticsManager.pageScreen,
                "杂志页_Magazine");
        // The no-title feature has to be requested before setContentView; Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pc_activity_theme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        initMagList();
        initLateViews();
    }

    /**
     * Finds the views used after setup. Tapping the gift animation requests a full-screen ad; if
     * the ad fails, the loading view starts, and a Back press cancels it.
     */
    private void initLateViews() {
        loadingView = (TriggerLoadView) findViewById(R.id.trigger_loading) ;
        giftAnimView = (GifImageView) findViewById(R.id.image_gift_anim) ;
        giftAnimView.setImageResource(R.drawable.gif_ad_1) ;
        giftAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdController.getInstance(ThemeActivity.this)
                        .requestAd(ThemeActivity.this, "ad_full_trigger", new ImmediateTriggerStrategy(ThemeActivity.this),
                                new AdController.AdListener() {
                                    @Override
                                    public void onAdFailed() {
                                        if (loadingView!=null){
                                            loadingView.startLoading();
                                        }
                                    }
                                });
            }
        });

        bannerAdContainer=(FrameLayout)findViewById(R.id.ly_banner_ad_container);
    }

    private void initViews() {
        // Collage view and its parent; the parent's layout params are what every panel method
        // resizes.
        magView = (MagView) findViewById(R.id.mag_view);
        magViewParent = (RelativeLayout) findViewById(R.id.rl_magview_parent);
        toolContainer = (FrameLayout) findViewById(R.id.fl_tool);
        // Receives taps, photo-count changes and display-size changes from the collage view and
        // turns them into panel changes.
        magView.setOnMagContentChangeListener(new MagView.OnMagContentChangeListener() {
            public void onItemClick(boolean b, int index, Rect rect) {
                // On this path a second tap toggles: if the photo picker or the cell tool is
                // already open, the tap clears the selection and closes the panel; otherwise it
                // opens the cell tool for the tapped index and rect.
                if (b) {
                    if(toolContainer.indexOfChild(photoSelectView)!=-1){
                        if (magView != null) {
                            if (magView.getDrawView() != null) {
                                magView.getDrawView().clearSelection();
                            }
                        }
                        resetToolbar();
                    }
                    else if (magToolView != null && toolContainer.indexOfChild(magToolView) != -1) {
                        if (magView != null) {
                            if (magView.getDrawView() != null) {
                                magView.getDrawView().clearSelection();
                            }
                        }
                        resetToolbar();
                    } else {
                        showMagTool(index, rect);
                    }
                } else {
                    //防按钮多次触发
                    long curTime=Calendar.getInstance().getTimeInMillis();
                    if(curTime-lastClickTime>500){
                        lastClickTime=curTime;
                    }else {
                        return;
                    }

                    // On the other path, an open cell tool is closed first. Because resetToolbar
                    // empties toolContainer, the check below then finds no picker and opens it, so
                    // a tap here switches from the cell tool straight to the picker.
                    if (magToolView != null&&toolContainer.indexOfChild(magToolView) != -1) {
                        if (magView != null) {
                            if (magView.getDrawView() != null) {
                                magView.getDrawView().clearSelection();
                            }
                        }
                        resetToolbar();
                    }
                    if(toolContainer.indexOfChild(photoSelectView)==-1){
                        showPhotoSelect();
                    }else {
                        if (magView != null) {
                            if (magView.getDrawView() != null) {
                                magView.getDrawView().clearSelection();
                            }
                        }
                        resetToolbar();
                    }
                }
            }

            @Override
            public void onPhotoChanged(int index, int count) {
                // Forwards the change to the picker so its list matches the collage; this relies
                // on the picker having been built in onResume.
                photoSelectView.notifyPhotoChanged(index, count);
            }

            @Override
            public void onContentChanged() {

            }

            @Override
            public void onDisplaySizeChanged(final int width, int height) {
                // Sizes the text overlay to the collage's displayed size so text stickers cover
                // the same area.
                if (instaTextView != null) {
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) instaTextView.getLayoutParams();
                    layoutParams.width=width;
                    layoutParams.height=height;

                    // The params are changed in place but applied through post, so setLayoutParams
                    // runs on a later turn of the view's message queue instead of inside this
                    // callback.
                    instaTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            instaTextView.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        });
        nextButton = findViewById(R.id.vNext);
        shareButton = findViewById(R.id.vShare);
        // Starts with Next shown and Share hidden; resetToolbar swaps these, so Share appears only
        // when no panel is open.
        shareButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // Next only calls resetToolbar, so unlike the other close paths it leaves the collage's
        // cell selection as it is.
        findViewById(R.id.vNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolbar();
            }
        });
        findViewById(R.id.vShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen,
                        "点击", "Share");
                shareWithAd();

            }
        });
        // Works like the Back key in onKeyDown, without the loading-view check: close an open
        // panel first, then the template strip, and only then offer the exit ad.
        findViewById(R.id.vBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolContainer.getChildCount() != 0) {
                    if (magView != null) {
                        if (magView.getDrawView() != null) {
                            magView.getDrawView().clearSelection();
                        }
                    }
                    resetToolbar();
                } else {
                    if(themePanel.getVisibility() == View.VISIBLE){
                        // The template strip is opened with the top bar hidden by updateBottomBar,
                        // so hiding the strip brings the top bar back down.
                        ViewAnimUtils.showFromTop(topContainer,DisplayUtils.dpToPx(ThemeActivity.this,50),null, null);
                        themePanel.setVisibility(View.GONE);
                    }
                    else{
                        AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen,
                                "点击", "Back");
                        showExitAd();
                    }
                }
            }
        });
        findViewById(R.id.lib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen,
                        "点击", "跳转素材库");
                Intent it = new Intent(ThemeActivity.this, MagMaterialLib.class);
                // Request code 1; onActivityResult reads the chosen template from the "magres"
                // extra and applies it.
                startActivityForResult(it.putExtra("theme_activity", true), 1);
            }
        });

        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen, "点击", "Filter");
                logBottomEvent(ThemeActivity.this, "filter");
                // showFilterBar calls resetToolbar, which resets every icon, so the highlight has
                // to be applied after it; in the reverse order it would be wiped out.
                showFilterBar();
                updateBottomBar(filterIcon);
            }
        });

        findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen, "点击", "Sticker");
                logBottomEvent(ThemeActivity.this, "sticker");
                showStickerBar();
                updateBottomBar(stickerIcon);
            }
        });

        findViewById(R.id.btn_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalyticsManager.getInstance(ThemeActivity.this).logEvent(AdAnalyticsManager.themeScreen, "点击", "模板");
                logBottomEvent(ThemeActivity.this, "theme");
                // The template strip is not a child of toolContainer, so after this the container
                // stays empty; that is why the back handlers check the strip's visibility on its
                // own.
                resetToolbar();
                themePanel.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent.getLayoutParams();

                // Leaves 150 + bottomOffset = 170 dp below the collage for the strip, the same as
                // the cell tool and filter bar use.
                layoutParams.bottomMargin = DisplayUtils.dpToPx(ThemeActivity.this, (bottomOffset + 150));
                layoutParams.topMargin = DisplayUtils.dpToPx(ThemeActivity.this, 0);
                layoutParams.height = DisplayUtils.getScreenHeight(ThemeActivity.this) - layoutParams.topMargin - layoutParams.bottomMargin;
                magViewParent.setLayoutParams(layoutParams);

                nextButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);

                ViewAnimUtils.showFromBottom((ViewGroup) themePanel, DisplayUtils.dpToPx(ThemeActivity.this, 150), null);
                updateBottomBar(themeIcon);
            }
        });
        findViewById(R.id.iv_theme_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel();
            }
        });
        findViewById(R.id.theme_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel();
            }
        });

        findViewById(R.id.theme_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel();
            }
        });

        // No updateBottomBar call is needed here because showPhotoSelect highlights the photo icon
        // itself.
        findViewById(R.id.btn_photosel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logBottomEvent(ThemeActivity.this, "photo");
                showPhotoSelect();
            }
        });

        instaTextView = (BMInstaTextView) findViewById(R.id.instaTextView);
        // The text config is initialised before the overlay is used. The overlay then draws onto
        // the collage's sticker canvas, and the collage holds the overlay's text view, so the two
        // share one sticker surface.
        InstaTextConfig.init(this);
        instaTextView.getShowTextView().setStickerCanvasView(magView.getSfcView_faces());
        magView.attachTextView(instaTextView.getShowTextView());

        // These lookups come after the listeners above are registered, but those listeners run
        // only on user taps after onCreate has finished, when these fields are already set.
        themePanel = findViewById(R.id.view_theme);
        themeIcon = (ImageView) findViewById(R.id.iv_theme);
        filterIcon  = (ImageView) findViewById(R.id.iv_filter);
        stickerIcon = (ImageView) findViewById(R.id.iv_sticker);
        photoselIcon = (ImageView) findViewById(R.id.iv_photosel);
        themeLabel = (TextView) findViewById(R.id.tv_theme);
        filterLabel = (TextView) findViewById(R.id.tv_filter);
        stickerLabel = (TextView) findViewById(R.id.tv_sticker);
        photoselLabel = (TextView) findViewById(R.id.tv_photosel);
        topContainer = (FrameLayout) findViewById(R.id.fl_top);
    }

    /**
     * Shared by the strip's down, close and confirm buttons, so all three do the same thing: clear
     * the cell selection and return to the base layout.
     */
    private void closePanel() {
        if (magView != null) {
            if (magView.getDrawView() != null) {
                magView.getDrawView().clearSelection();
            }
        }
        resetToolbar();
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap and fills it with the theme colour using
     * SRC_IN, which keeps each pixel's alpha and replaces its colour; a half-transparent icon
     * pixel comes out half-transparent in the theme colour. The input is recycled, so callers must
     * not use it afterwards, and null or recycled input returns null.
     */
    public Bitmap tintBitmap(Bitmap bitmap) {

        Bitmap newBm = null;
        if( bitmap == null) return newBm;
        if (bitmap == null || bitmap.isRecycled()) {
            return newBm;
        }

        newBm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBm);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawColor(getResources().getColor(R.color.app_theme_color), PorterDuff.Mode.SRC_IN);
        bitmap.recycle();
        return newBm;
    }

    /**
     * Hides the top bar and highlights one of the four bottom icons by comparing it by identity:
     * the matching icon is drawn tinted with a theme-coloured label, and the other three are drawn
     * plain with the main colour. Each call decodes the four asset images again; a view that
     * matches none of the icons only hides the top bar.
     */
    private void updateBottomBar(ImageView bar) {

        ViewAnimUtils.hideToTop(topContainer,DisplayUtils.dpToPx(this,50),null,null);

        if(bar == themeIcon){
            themeIcon.setImageBitmap(
                    tintBitmap(BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_template.png")));
            filterIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_filter.png"));
            stickerIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_stickers.png"));
            photoselIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_image.png"));
            themeLabel.setTextColor(getResources().getColor(R.color.app_theme_color));
            filterLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            stickerLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            photoselLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        }
        if(bar == filterIcon){
            filterIcon.setImageBitmap(
                    tintBitmap(BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_filter.png")));
            themeIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_template.png"));
            stickerIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_stickers.png"));
            photoselIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_image.png"));
            themeLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            filterLabel.setTextColor(getResources().getColor(R.color.app_theme_color));
            stickerLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            photoselLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        }
        if(bar == stickerIcon){
            stickerIcon.setImageBitmap(
                    tintBitmap(BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_stickers.png")));
            filterIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_filter.png"));
            themeIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_template.png"));
            photoselIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_image.png"));
            themeLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            filterLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            stickerLabel.setTextColor(getResources().getColor(R.color.app_theme_color));
            photoselLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        }
        if(bar == photoselIcon){
            photoselIcon.setImageBitmap(
                    tintBitmap(BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_image.png")));
            filterIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_filter.png"));
            stickerIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_stickers.png"));
            themeIcon.setImageBitmap(
                    BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_template.png"));
            themeLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            filterLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            stickerLabel.setTextColor(getResources().getColor(R.color.app_main_color));
            photoselLabel.setTextColor(getResources().getColor(R.color.app_theme_color));
        }


    }

    /**
     * Both ad outcomes lead to saveAndShare, so sharing goes ahead whether or not an ad appears;
     * the share click time is recorded only when an ad was actually shown and closed.
     */
    private void shareWithAd() {
        AdController.getInstance(this).requestAd(this, "full_magazine_share",
                new TimedMagazineBackStrategy(this, 0),
                new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        saveAndShare();
                        ClickTimeStore.recordShareClick(ThemeActivity.this, "sp_op_click", System.currentTimeMillis());
                    }

                    @Override
                    public void onAdFailed() {
                        saveAndShare();
                    }

                });
    }

    /**
     * Saves the collage's composed bitmap as a JPEG in the app-named pictures folder. On success
     * it opens the share screen with the saved file path in "share_uri"; on failure it shows a
     * snackbar on the decor view. The window check guards that failure path.
     */
    private void saveAndShare() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            BitmapSaver.saveBitmap(magView.getContext(),
                    magView.getResultBitmap(),
                    SaveDir.PICTURESAPPDIR,
                    getResources().getString(R.string.app_name),
                    Bitmap.CompressFormat.JPEG,
                    new SaveDoneListener() {
                        @Override
                        public void onSaveDone(final String path, Uri uri) {
                            dismissProcessDialog();
                            Intent intent = new Intent(ThemeActivity.this, ShareActivity.class);
                            intent.putExtra("share_uri", path);
                            startActivity(intent);
                        }

                        @Override
                        public void onSaveFail(Exception e) {
                            dismissProcessDialog();
                            MessageUtil.showSnackbar(getWindow().getDecorView(), R.string.photoSaveFail, -1);
                        }
                    });
        }
    }

    /**
     * Parses the template passed in "magres", then builds the horizontal template strip. The
     * strip's data arrives later through the resource manager's callback, and tapping an item
     * applies that template through applyMagResource.
     */
    public void initMagList() {
        final MagazineTemplate rs = (MagazineTemplate) getIntent().getSerializableExtra("magres");
        if (rs == null) {
            finish();
        }
        // A parse error is caught here so that the template strip still gets set up.
        try {
            loadPuzzleInfo(rs);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        materialAdapter = new MagListAdapter(this, new MagListAdapter.OnMagResClickListener() {
            public void onMagResClick(MagazineTemplate rs) {
                applyMagResource(rs);
            }
        });
        RecyclerView listView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager toolbarLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(toolbarLayoutManager);
        listView.setAdapter(materialAdapter);
        MagazineResManager.getInstance().loadMagList(new MagazineResManager.OnMagListLoadedListener() {
            public void onLoaded(List<MagazineTemplate> lst) {
                materialAdapter.setData(lst);
            }
        });
    }

    /**
     * Reparses the template, redraws the collage with its layout, and tells the picker how many
     * photos the layout takes. The picker must exist by then, which holds once onResume has run.
     */
    public void applyMagResource(MagazineTemplate rs) {
        loadPuzzleInfo(rs);
        magView.setPuzzleInfo(puzzleInfo, true);
        photoSelectView.setPhotosCount(puzzleInfo.getPhotosCount());
    }

    /**
     * Opens the per-cell tool for the tapped cell. resetToolbar has just removed and dropped any
     * earlier tool, so a new one is created and added each time, and its listener captures this
     * call's index, so rotate and mirror act on the tapped cell.
     */
    public void showMagTool(final int index, Rect rect) {
        resetToolbar();

        ViewAnimUtils.hideToTop(topContainer,DisplayUtils.dpToPx(this,50),null,null);

        if (magToolView == null) {
            magToolView = new MagToolView(this);
            toolContainer.addView(magToolView);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent.getLayoutParams();
        // The bottom margin is followed by a height equal to screen height minus both margins.
        // With a 0 top margin and a 170 dp bottom margin on a 1920 px mdpi screen, the height is
        // 1750.
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this, bottomOffset + 150);
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 0);
        layoutParams.height = DisplayUtils.getScreenHeight(this) - layoutParams.topMargin - layoutParams.bottomMargin;
        magViewParent.setLayoutParams(layoutParams);

        nextButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);

        ViewAnimUtils.showFromBottom(magToolView, DisplayUtils.dpToPx(this, 150), null);

        magToolView.setOnMagToolItemClickListener(new MagToolView.OnMagToolItemClickListener() {
            public void onFilterClick() {
                showFilterBar();
            }

            public void onRotateClick() {
                // Each tap rotates the cell at index by another 90 degrees.
                magView.rotate(90, index);

            }

            @Override
            public void onReplaceClick() {
                // Opening the picker resets the toolbar, which removes this tool view and drops
                // the reference to it.
                showPhotoSelect();

            }

            @Override
            public void onMirrorClick() {
                magView.setMirror(index);
            }

            public void onCloseClick() {
                if (magToolView != null&&toolContainer.indexOfChild(magToolView) != -1) {
                    if (magView != null) {
                        if (magView.getDrawView() != null) {
                            magView.getDrawView().clearSelection();
                        }
                    }
                    resetToolbar();
                }
            }
        });
    }

    /**
     * Reads PuzzleInfo.xml for a template and tags it with where its files live. Asset templates
     * join the directory and file name directly, so the directory is expected to end with a
     * separator, as in "t1/" giving "t1/PuzzleInfo.xml"; cached templates have "/" inserted. Other
     * location types leave puzzleInfo unchanged.
     */
    private void loadPuzzleInfo(MagazineTemplate rs) {
        if (rs.getLocationType() == ResourceItem.LocationType.ASSERT) {
            try {
                String path = rs.getAssetDir();
                puzzleInfo = PuzzleInfoParser.parse(getResources().getAssets().open(path + "PuzzleInfo.xml"));
                if (puzzleInfo != null) {
                    puzzleInfo.setPath(path);
                    puzzleInfo.setStorageType(StorageType.ASSERT);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (rs.getLocationType() == ResourceItem.LocationType.CACHE) {
            try {
                String path = rs.getAssetDir();
                puzzleInfo = PuzzleInfoParser.parse(new FileInputStream(new File(path + "/PuzzleInfo.xml")));
                if (puzzleInfo != null) {
                    puzzleInfo.setPath(path);
                    puzzleInfo.setStorageType(StorageType.SDCARD);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        if (resultCode == RESULT_OK || requestCode == PhotoSelectView.REQUEST_PICK) {
            switch (requestCode) {
                case 1: {
                    final MagazineTemplate rs = (MagazineTemplate) data.getSerializableExtra("magres");
                    if (rs != null) {
                        // Posting with a 0 ms delay runs applyMagResource on a later turn of the
                        // main-thread queue rather than inside this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyMagResource(rs);
                            }
                        }, 0);
                    }
                }
                break;
                case PhotoSelectView.REQUEST_PICK: {
                    photoSelectView.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        } else if (resultCode == 1638|| resultCode == 1640){
            if (stickerView != null){
                stickerView.setNormalShow(false);
                stickerView.reloadStickers();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //注册Home键广告监听
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
        if (photoSelectView == null) {
            // This runnable is posted before photoSelectView is assigned, but the 200 ms delay
            // means it runs after the assignment below. It needs puzzleInfo to have parsed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoSelectView.setPhotosCount(puzzleInfo.getPhotosCount());
                }
            }, 200);
            photoSelectView = new PhotoSelectView(this);
            int toolbarHeight = DisplayUtils.dpToPx(this, 300);
            photoSelectView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toolbarHeight));
            photoSelectView.setOnPhotoSelectViewClickListener(new PhotoSelectView.OnPhotoSelectViewClickListener() {
                // Sets the new photos and marks the tapped index for animation (-1 when no item
                // was tapped), then reapplies the layout so the cells redraw; the fly-in animation
                // runs only for a tapped item.
                public void onPhotosSelected(List<Uri> lstUris, List<Bitmap> lstBitmaps, View selItem, int selIndex) {
                    magView.setPhotos(lstBitmaps, lstUris);
                    magView.setAnmidrawIndex(selItem == null ? -1 : selIndex);
                    magView.setPuzzleInfo(puzzleInfo, true);
                    if (selItem != null && selIndex != -1) {
                        animateSelectedPhoto(magView.getDrawView(), selItem, selIndex, lstBitmaps);
                    }
                }

                @Override
                public void onClose() {
                    if (magView != null) {
                        if (magView.getDrawView() != null) {
                            magView.getDrawView().clearSelection();
                        }
                    }
                    resetToolbar();
                }
            });
            showPhotoSelect();
            rootLayout = (FrameLayout)findViewById(R.id.root);
        }
        // Refreshes the template strip each time the activity resumes, for example on return from
        // the library.
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Crops the chosen photo to its cell's crop rect and cuts it to the cell's mask shape. It
     * places the result over the tapped picker item, then moves and scales it onto the cell over
     * 500 ms, hides it 50 ms after the animation ends and redraws the cell.
     */
    public void animateSelectedPhoto(final MagDrawView drawView, View selItem, final int selIndex, List<Bitmap> lstBitmaps) {
        Bitmap maskBitmap = drawView.getMaskBitmap(selIndex);
        Rect cropRect = drawView.getCropRect(selIndex);
        // Takes a mutable ARGB_8888 copy and crops it; the crop rect has to lie inside the photo,
        // because Bitmap.createBitmap throws for a region out of bounds.
        Bitmap photoBitmap = Bitmap.createBitmap(lstBitmaps.get(selIndex).copy(Bitmap.Config.ARGB_8888, true),
                cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        Bitmap maskedBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas newCanvas = new Canvas(maskedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An offscreen layer confines the DST_IN step to the photo's pixels; restoreToCount then
        // composites the layer into maskedBitmap.
        int sc = newCanvas.saveLayer(0, 0, newCanvas.getWidth(), newCanvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        RectF out = new RectF();
        out.left = 0;
        out.top = 0;
        out.right = newCanvas.getWidth();
        out.bottom = newCanvas.getHeight();
        newCanvas.drawBitmap(photoBitmap, null, out, paint);
        // With DST_IN the photo is kept only where the mask is opaque, its alpha multiplied by the
        // mask's alpha; with no mask the photo stays unmasked.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (maskBitmap != null) {
            newCanvas.drawBitmap(maskBitmap, null, out, paint);
        }
        paint.setXfermode(null);
        newCanvas.restoreToCount(sc);
        animBitmap = maskedBitmap;

        if (animBitmap != null) {
            if (animImageView == null) {
                animImageView = new ImageView(this);
                rootLayout.addView(animImageView);
            }
            Rect drawRect = drawView.getDrawRect(selIndex);
            int width = selItem.getWidth();
            // Keeps the cell's aspect ratio at the picker item's width. For a 200 px item and a
            // 400 x 300 cell, the height is 150 and both scale factors below are 2.0.
            int height = (int) ((float) width * drawRect.height() / drawRect.width());
            int[] cellLocation = new int[2];
            drawView.getLocationOnScreen(cellLocation);
            // Adds the cell's offset inside the draw view to the draw view's screen position,
            // giving the cell's screen coordinates.
            cellLocation[0] = cellLocation[0] + drawRect.left;
            cellLocation[1] = cellLocation[1] + drawRect.top;
            int[] itemLocation = new int[2];
            selItem.getLocationOnScreen(itemLocation);
            animImageView.setVisibility(ImageView.VISIBLE);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) animImageView.getDrawable();
            // An image left from an earlier run is detached from the view before its bitmap is
            // recycled, so the view never draws a recycled bitmap.
            if (bitmapDrawable != null) {
                bitmapDrawable.setCallback(null);
                animImageView.setImageBitmap(null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            animImageView.setImageBitmap(animBitmap);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    width, height);

            // Screen coordinates are used as margins inside rootLayout; they line up when the root
            // starts at the screen's top-left, as in this full-screen, no-title window.
            layoutParams.leftMargin = itemLocation[0];
            layoutParams.topMargin = itemLocation[1];

            animImageView.setLayoutParams(layoutParams);

            // The distance from the item to the cell; the scale factors grow the item-sized view
            // to the cell's size around the default top-left pivot.
            int toX = cellLocation[0] - itemLocation[0];
            int toY = cellLocation[1] - itemLocation[1];
            float xScale = (float) drawRect.width() / width;
            float yScale = (float) drawRect.height() / height;
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    0.0f, toX, 0.0F, toY);
            translateAnimation.setDuration(500);
            final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, xScale, 1.0f, yScale);
            scaleAnimation.setDuration(500);
            // fillAfter keeps the view at the cell until the delayed runnable hides it, so the
            // image does not jump back to the picker item when the animation ends.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(true);
            set.addAnimation(scaleAnimation);
            set.addAnimation(translateAnimation);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Handler handler = new Handler();
                    // The 50 ms delay lets the cell redraw under the image before the image is
                    // hidden and animBitmap is recycled and cleared.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animImageView.setVisibility(ImageView.GONE);
                            animImageView.setImageBitmap(null);
                            if (animBitmap != null && !animBitmap.isRecycled()) {
                                animBitmap.recycle();
                                animBitmap = null;
                            }
                        }
                    }, 50);
                    drawView.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            animImageView.startAnimation(set);
        }
    }

    /**
     * Builds a new filter bar each time. A chosen filter is applied to every cell at once, and the
     * collage gets 170 dp of bottom margin.
     */
    public void showFilterBar() {
        resetToolbar();
        filterView = new SquareUILidowFilterView(this, 0);
        filterView.setOnSquareUiFilterToolBarViewListener(new SquareUILidowFilterView.OnSquareUiFilterToolBarViewListener() {
            public void onClose() {
                if (filterView != null) {
                    if (magView != null) {
                        if (magView.getDrawView() != null) {
                            magView.getDrawView().clearSelection();
                        }
                    }
                    resetToolbar();
                }
            }

            public void onFilterSelected(ResourceItem f, int pos, int tabPos, String str) {
                magView.setAllFilters((FilterResource) f);
            }
        });
        toolContainer.addView(filterView);
        ViewAnimUtils.showFromBottom(filterView, DisplayUtils.dpToPx(this, 150),null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this, bottomOffset + 150);
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 0);
        layoutParams.height = DisplayUtils.getScreenHeight(this) - layoutParams.topMargin - layoutParams.bottomMargin;
        magViewParent.setLayoutParams(layoutParams);

        nextButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only Back is handled here; other keys, such as volume, go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean isConsumeKey = false;

        // While the loading view shows, Back only cancels loading and returns false without
        // passing the key to super.
        if(loadingView!=null && loadingView.getVisibility()== View.VISIBLE){
            loadingView.cancelLoading();
            return isConsumeKey;
        }

        // Same order as the on-screen back button: close an open panel, then the template strip,
        // and only then the exit ad.
        if (toolContainer.getChildCount() != 0) {
            if (magView != null) {
                if (magView.getDrawView() != null) {
                    magView.getDrawView().clearSelection();
                }
            }
            resetToolbar();
        } else {
            if(themePanel.getVisibility() == View.VISIBLE){
                ViewAnimUtils.showFromTop(topContainer,DisplayUtils.dpToPx(this,50),null,null);
                themePanel.setVisibility(View.GONE);
            }
            else{
                showExitAd();
            }
        }

        isConsumeKey = true;

        return isConsumeKey;
    }

    /**
     * Exit ad: if it was shown and closed, the back click time is recorded and the activity
     * finishes; if it failed, an exit dialog is shown instead of finishing directly.
     */
    protected void showExitAd() {
        AdController.getInstance(this).requestAd(this, "full_magazine_back",
                new TimedMagazineBackStrategy(this, 1),
                new AdController.AdListener() {
                    @Override
                    public void onAdClosed() {
                        ClickTimeStore.recordBackClick(ThemeActivity.this, "sp_op_click", System.currentTimeMillis());
                        finish();
                    }

                    @Override
                    public void onAdFailed() {
                        MessageUtil.showExitDialog(ThemeActivity.this, null);
                    }
                });
    }

    /**
     * Opens the sticker bar, which is taller than the other panels, so the collage gets 220 + 20 =
     * 240 dp of bottom margin. Chosen stickers are loaded one by one and added to the text
     * overlay's sticker view as each bitmap arrives.
     */
    private void showStickerBar() {
        resetToolbar();
        stickerView = new VerStickerView(this, true);
        toolContainer.addView(stickerView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent
                .getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this, bottomOffset + 220);
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 0);
        layoutParams.height = DisplayUtils.getScreenHeight(this)
                - layoutParams.topMargin - layoutParams.bottomMargin;
        magViewParent.setLayoutParams(layoutParams);

        nextButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);

        ViewAnimUtils.showFromBottom(
                stickerView,
                DisplayUtils.dpToPx(this, 220),null );

        stickerView.setOnStickerNewChooseListener(new VerStickerView.OnStickerNewChooseListener() {
            @Override
            public void onStickersChosen(List<ResourceItem> lstResources) {
                // An empty choice closes the bar and shows the text overlay again.
                if (lstResources.size() == 0) {
                    resetToolbar();
                    instaTextView.setVisibility(View.VISIBLE);
                }
                final ISShowTextStickerView textSticker = (ISShowTextStickerView) instaTextView
                        .getShowTextView();
                // The limit counts the stickers on the canvas and the ones chosen now, so a choice
                // that would take the canvas past 10 is refused.
                if (textSticker.getStickerCount() + lstResources.size() > 10) {
                    String pattern = getResources().getString(
                            R.string.max_selected_sticker_cnt);
                    String strError = String.format(pattern, Integer.valueOf(10));
                    Toast.makeText(ThemeActivity.this, strError, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Each chosen item is cast to BMImageRes. Loading is asynchronous, so stickers
                    // are added in the order their loads finish, and a failed load only shows a
                    // toast.
                    for (int i = 0; i < lstResources.size(); i++) {
                        final ResourceItem resource = lstResources.get(i);

                        ((BMImageRes) resource).getImageBitmap(ThemeActivity.this, new BMImageRes.OnImageLoadListener() {

                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                if (instaTextView != null) {

                                    if (textSticker != null) {
                                        textSticker.addSticker(bitmap);
                                    }
                                }
                            }

                            @Override
                            public void onImageLoadFailed() {
                                Toast.makeText(
                                        ThemeActivity.this,
                                        "Resource Load faile !",
                                        Toast.LENGTH_LONG).show();
                            }

                        });
                    }
                }
            }

            @Override
            public void onLibraryClick() {
                // Request code 1638; onActivityResult handles the result codes 1638 and 1640 by
                // reloading an open sticker panel's list.
                Intent it = new Intent(ThemeActivity.this, MaterialLibraryActivitySub.class);
                it.putExtra("for_result", true);
                startActivityForResult(it, 1638);
            }

            @Override
            public void onStickerGroupClick(Sticker sticker) {
                Intent intent = new Intent(ThemeActivity.this,
                        StickerMaterialDetailActivity.class);
                intent.putExtra("sticker", sticker);
                intent.putExtra("for_result", true);
                startActivityForResult(intent, 1911);
            }

            // Cancel and confirm both clear the selection, reset the toolbar and show the text
            // overlay again.
            @Override
            public void onCancel() {
                if (magView != null) {
                    if (magView.getDrawView() != null) {
                        magView.getDrawView().clearSelection();
                    }
                }
                resetToolbar();
                instaTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConfirm() {
                if (magView != null) {
                    if (magView.getDrawView() != null) {
                        magView.getDrawView().clearSelection();
                    }
                }
                resetToolbar();
                instaTextView.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * resetToolbar removes every child first; that matters because the picker is reused and adding
     * a view that still has a parent throws IllegalStateException. The bottom margin is the
     * picker's pixel height plus bottomOffset: at density 2.0 the picker is 600 px, so the margin
     * is 620 and the collage height is the screen height minus 620.
     */
    private void showPhotoSelect() {
        resetToolbar();
        toolContainer.addView(photoSelectView);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent
                .getLayoutParams();
        layoutParams.bottomMargin = photoSelectView.getLayoutParams().height + bottomOffset;
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 0);
        layoutParams.height = DisplayUtils.getScreenHeight(this) - layoutParams.topMargin
                - layoutParams.bottomMargin;
        magViewParent.setLayoutParams(layoutParams);
        nextButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        ViewAnimUtils.showFromBottom(photoSelectView, photoSelectView.getLayoutParams().height,null);

        updateBottomBar(photoselIcon);

    }

    /**
     * Returns to the base layout: template strip hidden, 50 dp top margin for the top bar and 60
     * dp bottom margin, Share shown, and every panel removed and released except the reusable
     * picker. For example, at density 3.0 on a 1920 px screen the collage gets 1920 - 150 - 180 =
     * 1590 px. It also resets all four icons to plain and slides the top bar back in.
     */
    void resetToolbar() {

        themePanel.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magViewParent
                .getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this, 60);
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 50);
        layoutParams.height = DisplayUtils.getScreenHeight(this)
                - layoutParams.topMargin - layoutParams.bottomMargin;
        magViewParent.setLayoutParams(layoutParams);
        nextButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        toolContainer.removeAllViews();
        if (magOverlay != null) {
            magOverlay.release();
            magOverlay = null;
        }
        if (magToolView != null) {
            magToolView = null;
        }
        if (filterView != null) {
            filterView.release();
            filterView = null;
        }
        if (stickerView != null) {
            stickerView.release();
            stickerView = null;
        }
        themeIcon.setImageBitmap(
                BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_template.png"));
        filterIcon.setImageBitmap(
                BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_filter.png"));
        stickerIcon.setImageBitmap(
                BitmapScaler.getImageFromAssets(getResources(),"bottombar/square_bottom_icon_stickers.png"));
        photoselIcon.setImageBitmap(
                BitmapScaler.getImageFromAssets(getResources(),"bottom_iv/img_theme_image.png"));
        themeLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        filterLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        stickerLabel.setTextColor(getResources().getColor(R.color.app_main_color));
        photoselLabel.setTextColor(getResources().getColor(R.color.app_main_color));

        ViewAnimUtils.showFromTop(topContainer,DisplayUtils.dpToPx(this,50),null,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoSelectView != null) {
            photoSelectView.release();
            photoSelectView = null;
        }
        magView.release();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        //反注册Home键广告监听
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }

    /**
     * Sends one "bottom_func_click" event with a value of 1; the tapped function's name goes under
     * the key "theme_bottom_event".
     */
    private static void logBottomEvent(Context cxt, String action) {
        Map<String, String> mapEvent = new HashMap<String, String>();
        mapEvent.put("theme_bottom_event", action);
        MobclickAgent.onEventValue(cxt, "bottom_func_click", mapEvent, 1);
    }
}
