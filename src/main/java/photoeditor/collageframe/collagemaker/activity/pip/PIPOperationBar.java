/*
 * A bottom control bar for the PIP editor. It offers a horizontal template list fed by the shared
 * PipRepository, a photo thumbnail that asks for a new image, a blur seek bar, and foreground and
 * background filter strips. Apart from the selected template index and the two thumbnail source
 * bitmaps, every choice is forwarded through PipOpListener. The host must call setPipOpListener
 * before reapplySelection, since a selection made without a listener is only highlighted.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import org.galmerix.lib.bitmap.BitmapUtils;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.resource.widget.BMWBHorizontalListView;

import photoeditor.collageframe.collagemaker.R;

public class PIPOperationBar extends RelativeLayout {

    private Context context;
    private BMWBHorizontalListView listView;
    private PipAdapter adapter;
    private ImageView iconImage;
    private PipOpListener opListener;
    /**
     * Template list position. It starts at 1, and setPositionFromIndex never lowers it to 0.
     */
    private int selectedIndex = 1;
    private SeekBar blurSeekBar;
    /**
     * Passed to each new filter strip; nothing in this class changes it from 0.
     */
    private int filterIndex;
    private PIPFilterView foregroundFilterView;
    private PIPFilterView backgroundFilterView;
    private ImageView moduleIcon;
    private ImageView foregroundIcon;
    private ImageView backgroundIcon;
    /**
     * Source images for the filter strip thumbnails, supplied by setFilterBitmaps; this class does
     * not recycle them.
     */
    private Bitmap foreBitmap;
    private Bitmap backBitmap;
    private FrameLayout filterContainer;

    public PIPOperationBar(Context context) {
        super(context);
        init(context);
    }

    public PIPOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PIPOperationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into the bar itself, so children are found with the bar's own
        // findViewById.
        inf.inflate(R.layout.pc_view_pip_op_bar, this, true);
        // The adapter is created before the list view is looked up, so it can be attached right
        // away.
        setupAdapter();
        filterContainer = (FrameLayout) findViewById(R.id.filter_container);
        iconImage = (ImageView) findViewById(R.id.img_icon);
        listView = (BMWBHorizontalListView) findViewById(R.id.pip_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                setUmengDotEvent("pip_material_" + position);
                // The tapped position is stored before selectItem, because selectItem highlights
                // selectedIndex rather than its argument.
                selectedIndex = position;
                selectItem(position);
            }
        });

        findViewById(R.id.img_icon).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (opListener != null) {
                    opListener.onPickPhoto();
                }
            }
        });

        setupBlurSeekBar();
        setupTabs();
        // Foreground is the mode selected at start, though its filter strip is only built once
        // bitmaps arrive.
        bindModeIcons();
    }

    private void bindModeIcons() {
        moduleIcon = (ImageView) findViewById(R.id.pip_module_iv);
        foregroundIcon = (ImageView) findViewById(R.id.pip_fore_g_iv);
        backgroundIcon = (ImageView) findViewById(R.id.pip_back_g_iv);
        moduleIcon.setOnClickListener(tabClickListener);
        foregroundIcon.setOnClickListener(tabClickListener);
        backgroundIcon.setOnClickListener(tabClickListener);

        resetModeIcons();
        foregroundIcon.setSelected(true);
    }

    private void resetModeIcons() {
        moduleIcon.setSelected(false);
        foregroundIcon.setSelected(false);
        backgroundIcon.setSelected(false);
    }

    private void setupTabs() {
        final TextView tab = (TextView) findViewById(R.id.pip_tab);
        final ImageView tabIcon = (ImageView) findViewById(R.id.pip_tab_icon);
        final TextView filterTab = (TextView) findViewById(R.id.pip_filter_tab);
        final ImageView filterTabIcon = (ImageView) findViewById(R.id.pip_filter_tab_icon);
        FrameLayout pipTabContainer = (FrameLayout) findViewById(R.id.pip_tab_container);

        // The effect tab shows the template list and blur controls and hides the filter panel.
        pipTabContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIcon.setVisibility(View.VISIBLE);
                filterTabIcon.setVisibility(View.INVISIBLE);
                tab.setTextColor(getResources().getColor(R.color.appColorPrimary));
                filterTab.setTextColor(Color.parseColor("#333333"));
                findViewById(R.id.pip_filter_op).setVisibility(View.GONE);
                findViewById(R.id.ll_bar_container).setVisibility(View.VISIBLE);
                if (opListener != null)
                    opListener.onEffectTabClicked();
            }
        });

        FrameLayout pipFilterTabContainer = (FrameLayout) findViewById(R.id.pip_filter_tab_container);

        // The filter tab also fires onImageClick, so the host pushes its current bitmaps back
        // through setFilterBitmaps. The foreground strip is then rebuilt with fresh thumbnails
        // each time the tab opens.
        pipFilterTabContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTabIcon.setVisibility(View.VISIBLE);
                tabIcon.setVisibility(View.INVISIBLE);
                filterTab.setTextColor(getResources().getColor(R.color.appColorPrimary));
                tab.setTextColor(Color.parseColor("#333333"));
                findViewById(R.id.pip_filter_op).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bar_container).setVisibility(View.GONE);
                if (opListener != null)
                    opListener.onFilterTabClicked();
                if (opListener != null)
                    opListener.onImageClick();
            }
        });
    }

    /**
     * If the adapter returns no item, the listener is skipped, but selectedIndex is still
     * highlighted.
     */
    private void selectItem(int pos) {
        PipItem item = (PipItem) adapter.getItem(pos);
        if (item != null) {
            if (opListener != null) {
                opListener.onItemSelected(item);
            }
        }

        adapter.setSelectedPosition(selectedIndex);
    }

    private void setupAdapter() {
        adapter = new PipAdapter(context);
        // The repository holds this listener, so items loaded later replace the list. The items it
        // already holds are shown first, so the list fills at once when it has them.
        PipRepository.PipListener listener = new PipRepository.PipListener() {
            @Override
            public void onItemsLoaded(List<PipItem> pipItems) {
                adapter.setItems(pipItems);
            }
        };
        PipRepository.getInstance().setListener(listener);

        adapter.setItems(PipRepository.getInstance().getItems());
        PipRepository.getInstance().loadItems(context);
    }

    private void setupBlurSeekBar() {
        blurSeekBar = (SeekBar) findViewById(R.id.pip_blur_seek_bar);

        // Only onStopTrackingTouch reports, so the blur is applied once per drag rather than on
        // every progress step.
        SeekBar.OnSeekBarChangeListener blurListener = new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (opListener != null) {
                    opListener.onBlurChanged(seekBar.getProgress());
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        };

        blurSeekBar.setOnSeekBarChangeListener(blurListener);
    }


    public void setIconBitmap(Bitmap bitmap) {
        iconImage.setImageBitmap(bitmap);
    }

    private void showBackgroundFilter() {

        resetModeIcons();
        backgroundIcon.setSelected(true);
        // Both strips are released and removed first, so the container holds at most one strip at
        // a time.
        clearFilterViews();
        backgroundFilterView = new PIPFilterView(context, filterIndex);
        // Without a usable bitmap the new strip is never added, which leaves the container empty.
        if (backBitmap == null || backBitmap.isRecycled()) {
            return;
        }
        // Thumbnail side is 58 scaled by density / 1.5. At density 3.0 that is 3 * 58 / 1.5 = 116
        // px; at 1.5 it is 58 px.
        int cellSize = (int) (getResources().getDisplayMetrics().density * 58f / 1.5);
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(backBitmap, cellSize, cellSize);

        backgroundFilterView.setFilterBitmap(scaledBitmap);
        // After removeAllViews the new strip is normally not a child, so the check below adds it.
        int viewIndex = filterContainer.indexOfChild(backgroundFilterView);

        backgroundFilterView
                .setOnSquareUiFilterToolBarViewListener(new PIPFilterView.FilterSelectListener() {
                    @Override
                    public void onFilterSelected(ResourceItem filter, int w, int h, String filterName) {

                        if (opListener != null) {
                            opListener.onBackgroundFilterSelected(filter, w, h,
                                    filterName);
                        }
                    }
                });
        if (viewIndex == -1) {
            filterContainer.addView(backgroundFilterView);
        }
    }

    private void showForegroundFilter() {

        resetModeIcons();
        foregroundIcon.setSelected(true);
        clearFilterViews();

        foregroundFilterView = new PIPFilterView(context, filterIndex);
        if (foreBitmap == null || foreBitmap.isRecycled()) {
            return;
        }
        int cellSize = (int) (getResources().getDisplayMetrics().density * 58f / 1.5);
        Bitmap scaledBitmap = BitmapUtils.scaleBitmap(foreBitmap, cellSize, cellSize);

        foregroundFilterView.setFilterBitmap(scaledBitmap);
        int viewIndex = filterContainer.indexOfChild(foregroundFilterView);

        foregroundFilterView
                .setOnSquareUiFilterToolBarViewListener(new PIPFilterView.FilterSelectListener() {
                    @Override
                    public void onFilterSelected(ResourceItem filter, int w, int h, String filterName) {

                        if (opListener != null) {
                            opListener.onForegroundFilterSelected(filter, w,
                                    h, filterName);
                        }

                    }
                });
        if (viewIndex == -1) {
            filterContainer.addView(foregroundFilterView);
        }
    }

    /**
     * Parameters come background first; the host passes its blurred image as the background and
     * its front image as the foreground. The foreground strip is then shown whatever mode was
     * selected.
     */
    public void setFilterBitmaps(Bitmap backBitmap, Bitmap foreBitmap) {
        this.foreBitmap = foreBitmap;
        this.backBitmap = backBitmap;

        showForegroundFilter();
    }

    private void clearFilterViews() {
        filterContainer.removeAllViews();
        if (backgroundFilterView != null) {
            backgroundFilterView.release();
        }
        backgroundFilterView = null;
        if (foregroundFilterView != null) {
            foregroundFilterView.release();
        }
        foregroundFilterView = null;
    }

    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pip_fore_g_iv:
                    // Either filter mode hides the blur bar, while the module mode shows it and
                    // hides the filter container.
                    filterContainer.setVisibility(View.VISIBLE);
                    blurSeekBar.setVisibility(View.GONE);
                    showForegroundFilter();
                    break;
                case R.id.pip_back_g_iv:
                    filterContainer.setVisibility(View.VISIBLE);
                    blurSeekBar.setVisibility(View.GONE);
                    showBackgroundFilter();
                    break;
                case R.id.pip_module_iv:
                    filterContainer.setVisibility(View.GONE);
                    blurSeekBar.setVisibility(View.VISIBLE);
                    resetModeIcons();
                    moduleIcon.setSelected(true);

                    break;
            }
        }
    };

    public interface PipOpListener {

        void onItemSelected(PipItem item);

        void onImageClick();

        void onForegroundFilterSelected(ResourceItem filter, int w, int h,
                                        String filterName);

        void onBackgroundFilterSelected(ResourceItem filter, int w, int h,
                                        String filterName);

        void onBlurChanged(int blurLocation);

        void onPickPhoto();

        void onEffectTabClicked();

        void onFilterTabClicked();
    }

    public void setPipOpListener(PipOpListener listener) {
        this.opListener = listener;
    }

    private void setUmengDotEvent(String eventName) {


    }

    public void setPositionFromIndex(int position) {
        // Example: the intent's default index 0 is rejected, so selectedIndex stays 1. Any index
        // not below getCount() is rejected too, and getCount() reflects only the items the adapter
        // holds at this moment.
        if (position < 1 || adapter == null || position >= adapter.getCount()) {
            return;
        }

        selectedIndex = position;
    }

    /**
     * Sends the stored selection to the listener again, so it has an effect only after
     * setPipOpListener.
     */
    public void reapplySelection() {
        selectItem(selectedIndex);
    }

}
