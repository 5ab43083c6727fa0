/*
 * A horizontal filter bar with six collapsible filter groups, each of which expands to show a list
 * of filter thumbnails. Construction first clears one icon cache directory on external storage and
 * makes sure another exists. It then inflates the layout, labels the group headers and registers
 * an expand listener on each group. Expanding a group collapses the others, loads that group's
 * filters into its own list view with a new adapter, and then scrolls the bar toward that group's
 * header. Tapping a filter passes the resource, position, group id and stored favorites string to
 * the registered listener. The expand callbacks share currentGroupName, currentGroupIndex and
 * itemCount.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.collageframe.libcollage.widget.CollageWidget;
import com.collageframe.libfilter.filterbar.ExpandableLayout;
import com.collageframe.libfilter.filterbar.FilterAdapter;
import com.collageframe.libfilter.filterbar.FilterGroupManager;

import java.io.File;
import java.util.HashMap;

import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.resource.widget.BMWBHorizontalListView;

import photoeditor.collageframe.collagemaker.R;

public class PIPFilterView extends FrameLayout {

    protected CollageWidget contentView;
    private BMWBHorizontalListView filterListView;
    private FilterAdapter filterAdapter;
    /**
     * Position of the most recently tapped item in the current group's list, written by the click
     * handler.
     */
    protected int selectedPosition;
    private FilterGroupManager filterDataSource;
    private Bitmap filterBitmap = null;
    private FilterSelectListener filterListener;
    private ImageView favoriteIcon;
    private ImageView classicIcon;
    private ImageView sweetIcon;
    private ImageView lomoIcon;
    private ImageView filmIcon;
    private ImageView bwIcon;
    private ExpandableLayout favoriteLayout;
    private ExpandableLayout classicLayout;
    private ExpandableLayout sweetLayout;
    private ExpandableLayout lomoLayout;
    private ExpandableLayout filmLayout;
    private ExpandableLayout bwLayout;
    /**
     * Holds the type passed to either constructor; nothing else in this class reads it.
     */
    private int filterMode = 0;
    private HorizontalScrollView scrollView;
    /**
     * Number of filters in the group loaded last, set by loadGroupFilters and reset to 0 when any
     * group starts collapsing. It sizes the list width and sets the scroll compensation in
     * collapseOtherGroups.
     */
    private int itemCount = 0;
    /**
     * Panel position (0 to 5, taken from groupIndexMap) of the last group whose expansion started;
     * collapseOtherGroups compares the next group's position against it.
     */
    private int currentGroupIndex = 0;
    /**
     * Pixel width of one header or filter item; 65 is only a default until setupViews reads the
     * dimension resource, and all list-width and scroll arithmetic multiplies by it.
     */
    private int itemWidth = 65;
    private int scrollTarget;
    /**
     * Group id passed to FilterGroupManager (0, 2, 3, 4, 5 or 7), which differs from the panel
     * position held in currentGroupIndex.
     */
    private int currentGroup = 0;
    /**
     * Maps each group name to itself; setupGroupIcons reads the header label text from it.
     */
    HashMap<String, String> groupNames = new HashMap<>();
    /**
     * Panel order Favorite, Classic, Film, Sweet, B&W, Lomo; this position indexes groupLayouts
     * and counts headers in scrollToGroup.
     */
    HashMap<String, Integer> groupIndexMap = new HashMap<>();
    /**
     * Maps a group name to the resource id of that group's horizontal list view, looked up by
     * loadGroupFilters.
     */
    HashMap<String, Integer> groupViewIdMap = new HashMap<>();
    private final String favoriteName = "Favorite";
    private final String winterName = "Winter";
    private final String classicName = "Classic";
    private final String sweetName = "Sweet";
    private final String lomoName = "Lomo";
    private final String filmName = "Film";
    private final String fadeName = "Fade";
    private final String bwName = "B&W";
    private final String vintageName = "Vintage";
    private final String haloName = "Halo";
    /**
     * Name of the group being expanded; each onExpandStart sets it before loadGroupFilters looks
     * up the list view by it.
     */
    String currentGroupName = "";
    /**
     * ExpandableLayouts indexed by panel position, so scrollToGroup can walk every group before a
     * given one.
     */
    private ExpandableLayout[] groupLayouts;
    
    private Context context;

    /**
     * Creates the filter bar.
     *
     * @param context
     * @param type filter mode
     */
    public PIPFilterView(Context context, int type) {
        // Both constructors clear the icon cache, ensure the collage icon directory exists and
        // only then build the views, so file work finishes before the layout is inflated.
        super(context);
        this.context = context;
        this.filterMode = type;
        this.clearSquareMakerIcons();
        createCollageIconDir();
        this.setupViews(context);

    }

    /**
     * Creates the filter bar.
     *
     * @param context
     * @param attrs
     * @param type filter mode
     */
    public PIPFilterView(Context context, AttributeSet attrs, int type) {
        super(context, attrs);
        this.context  = context;
        this.filterMode = type;
        this.clearSquareMakerIcons();
        createCollageIconDir();
        this.setupViews(context);
    }

    /**
     * Sets the listener notified when a filter is selected.
     *
     * @param listener
     */
    public void setOnSquareUiFilterToolBarViewListener(PIPFilterView.FilterSelectListener listener) {
        this.filterListener = listener;
    }

    /**
     * The bitmap kept here is recycled by release unless it is already recycled.
     */
    public void setFilterBitmap(Bitmap bitmap) {
        filterBitmap = bitmap;
    }

    /**
     * Inflates the layout into this view, then fills the lookup maps. groupNames must be filled
     * before setupGroupIcons reads labels from it, and groupLayouts only after it, because
     * setupGroupIcons assigns the layout fields.
     */
    private void setupViews(Context context) {
        ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pc_pip_ui_filter_view, this,
                true);
        // Converts the dimension resource to pixels and truncates it to an int.
        itemWidth = (int) getResources().getDimension(R.dimen.fliter_group_head_img_width);
        groupNames.put(favoriteName, favoriteName);
        groupNames.put(classicName, classicName);
        groupNames.put(sweetName, sweetName);
        groupNames.put(lomoName, lomoName);
        groupNames.put(filmName, filmName);
        groupNames.put(bwName, bwName);

        groupIndexMap.put(favoriteName, 0);
        groupIndexMap.put(classicName, 1);
        groupIndexMap.put(filmName, 2);
        groupIndexMap.put(sweetName, 3);
        groupIndexMap.put(bwName, 4);
        groupIndexMap.put(lomoName, 5);
        setupGroupIcons();
        // Array size comes from groupIndexMap, six entries, so each panel position 0 to 5 gets
        // exactly one layout.
        groupLayouts = new ExpandableLayout[groupIndexMap.size()];
        groupLayouts[groupIndexMap.get(favoriteName)] = favoriteLayout;
        groupLayouts[groupIndexMap.get(classicName)] = classicLayout;
        groupLayouts[groupIndexMap.get(sweetName)] = sweetLayout;
        groupLayouts[groupIndexMap.get(lomoName)] = lomoLayout;
        groupLayouts[groupIndexMap.get(filmName)] = filmLayout;
        groupLayouts[groupIndexMap.get(bwName)] = bwLayout;
        // Favorite, Classic, Film, Sweet, B&W and Lomo map to the list ids ending in 0, 2, 5, 3, 7
        // and 4, the same numbers passed to loadGroupFilters for each group.
        groupViewIdMap.put(favoriteName, R.id.hrzlvFilter0);
        groupViewIdMap.put(classicName, R.id.hrzlvFilter2);
        groupViewIdMap.put(filmName, R.id.hrzlvFilter5);
        groupViewIdMap.put(sweetName, R.id.hrzlvFilter3);
        groupViewIdMap.put(bwName, R.id.hrzlvFilter7);
        groupViewIdMap.put(lomoName, R.id.hrzlvFilter4);


    }

    /**
     * Loads six header bitmaps from assets, binds them and their labels to the inflated views, and
     * registers the expand and collapse callbacks. It relies on setupViews having inflated the
     * layout first.
     */
    private void setupGroupIcons() {
        Bitmap favoriteBit, classicBit, sweetBit, lomoBit,
                filmBit, bwBit;

        favoriteBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/like.png");
        classicBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/classic.png");
        sweetBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/sweet.png");
        lomoBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/lomo.png");
        filmBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/film.png");
        bwBit = BitmapScaler.getImageFromAssets(getResources(),
                "filter/group/bw.png");
        // findViewById only finds these views because the layout was inflated into this view
        // beforehand.
        favoriteIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon);
        favoriteIcon.setImageBitmap(favoriteBit);
        ((TextView) findViewById(R.id.txt_name)).setText(groupNames
                .get(favoriteName));

        classicIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon2);
        classicIcon.setImageBitmap(classicBit);
        ((TextView) findViewById(R.id.txt_name2)).setText(groupNames
                .get(classicName));

        sweetIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon3);
        sweetIcon.setImageBitmap(sweetBit);
        ((TextView) findViewById(R.id.txt_name3)).setText(groupNames
                .get(sweetName));

        lomoIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon4);
        lomoIcon.setImageBitmap(lomoBit);
        ((TextView) findViewById(R.id.txt_name4)).setText(groupNames
                .get(lomoName));

        filmIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon5);
        filmIcon.setImageBitmap(filmBit);
        ((TextView) findViewById(R.id.txt_name5)).setText(groupNames
                .get(filmName));

        bwIcon = (ImageView) findViewById(R.id.img_FilterGroup_icon7);
        bwIcon.setImageBitmap(bwBit);
        ((TextView) findViewById(R.id.txt_name7)).setText(groupNames
                .get(bwName));

        favoriteLayout = (ExpandableLayout) findViewById(R.id.filter_group_favorite);

        favoriteLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                // Runs first because it reads the previous group's itemCount and compares against
                // the old currentGroupIndex; both are overwritten below. currentGroupName must
                // also be set before loadGroupFilters, which picks the list view by that name.
                collapseOtherGroups(groupIndexMap
                        .get(favoriteName));
                currentGroupName = favoriteName;
                loadGroupFilters(0);
                currentGroupIndex = groupIndexMap
                        .get(favoriteName);
            }

            // Zeroing itemCount means a later collapseOtherGroups scrolls back by nothing unless
            // another group has been loaded in between.
            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            // Scrolls once the expand animation is done, when the header positions are final.
            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap.get(favoriteName));
            }

            // Marks the new adapter as expanded and redraws it; filterAdapter was created by
            // loadGroupFilters during onExpandStart.
            @Override
            public void onAnimationEnd() {
                refreshAdapter();
            }
        });

        classicLayout = (ExpandableLayout) findViewById(R.id.filter_group_classic);
        classicLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                collapseOtherGroups(groupIndexMap
                        .get(classicName));
                currentGroupName = classicName;
                // Classic sits at panel position 1 but loads FilterGroupManager group 2; the group
                // id and the panel position are separate numbers.
                loadGroupFilters(2);
                currentGroupIndex = groupIndexMap
                        .get(classicName);

            }

            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap.get(classicName));
            }

            @Override
            public void onAnimationEnd() {
                refreshAdapter();

            }
        });

        sweetLayout = (ExpandableLayout) findViewById(R.id.filter_group_sweet);
        sweetLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                collapseOtherGroups(groupIndexMap
                        .get(sweetName));
                currentGroupName = sweetName;
                loadGroupFilters(3);
                currentGroupIndex = groupIndexMap.get(sweetName);
            }

            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap.get(sweetName));
            }

            @Override
            public void onAnimationEnd() {
                refreshAdapter();

            }
        });

        lomoLayout = (ExpandableLayout) findViewById(R.id.filter_group_lomo);
        lomoLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                collapseOtherGroups(groupIndexMap
                        .get(lomoName));
                currentGroupName = lomoName;
                loadGroupFilters(4);
                currentGroupIndex = groupIndexMap.get(lomoName);
            }

            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap.get(lomoName));
            }

            @Override
            public void onAnimationEnd() {
                refreshAdapter();

            }
        });

        filmLayout = (ExpandableLayout) findViewById(R.id.filter_group_film);

        filmLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                collapseOtherGroups(groupIndexMap
                        .get(filmName));
                currentGroupName = filmName;
                loadGroupFilters(5);
                currentGroupIndex = groupIndexMap.get(filmName);

            }

            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap
                        .get(filmName));
            }

            @Override
            public void onAnimationEnd() {
                refreshAdapter();
            }
        });

        bwLayout = (ExpandableLayout) findViewById(R.id.filter_group_bw);

        bwLayout.setonExpandableLayoutListener(new ExpandableLayout.OnExpandableLayoutListener() {

            @Override
            public void onExpandStart() {
                collapseOtherGroups(groupIndexMap.get(bwName));
                currentGroupName = bwName;
                loadGroupFilters(7);
                currentGroupIndex = groupIndexMap.get(bwName);

            }

            @Override
            public void onCollapseStart() {
                itemCount = 0;
            }

            @Override
            public void onExpandFinish() {
                scrollToGroup(groupIndexMap.get(bwName));
            }

            @Override
            public void onAnimationEnd() {
                refreshAdapter();

            }
        });


        // The scroll container for the whole bar, used by scrollToGroup and collapseOtherGroups.
        scrollView = (HorizontalScrollView) findViewById(R.id.hrzScrollView);

    }

    /**
     * Counts the visible group layouts that come before index and scrolls to that many item
     * widths. For example, with itemWidth 60 and the layouts at positions 0 and 2 visible, index 3
     * gives a target of 120 px.
     */
    protected void scrollToGroup(int index) {
        int groupOpenCount = 0;
        for (int i = 0; i < index; i++) {
            if (groupLayouts[i].getVisibility() == View.VISIBLE)
                groupOpenCount++;
        }

        scrollTarget = itemWidth * (groupOpenCount);
        scrollView.smoothScrollTo(scrollTarget, 0);
    }

    /**
     * Requires filterAdapter to be set, which happens once any group has loaded its filters.
     */
    protected void refreshAdapter() {
        filterAdapter.setExpanded(true);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Calls collapse on all six layouts, including the one at index, and then may shift the scroll
     * position.
     */
    protected void collapseOtherGroups(int index) {
        favoriteLayout.collapse();
        classicLayout.collapse();
        sweetLayout.collapse();
        lomoLayout.collapse();
        filmLayout.collapse();
        bwLayout.collapse();
        // Only moving to a group further right shifts the content, so the scroll goes left by the
        // old group's list width. For example, itemCount 10 and itemWidth 60 scroll by -600 px,
        // while itemCount 0 leaves it unchanged.
        if (index > currentGroupIndex) {
            // compensate for the filter items of the previously open group
            scrollView.scrollBy(-itemWidth * itemCount, 0);
        }

    }

    /**
     * Loads the filters of a group into its list.
     *
     * @param group
     */
    private void loadGroupFilters(int group) {
        // Stored so the click handler can compare against the group that is loaded now.
        currentGroup = group;

        // The stored favorites string is handed to FilterGroupManager and forwarded on every
        // selection.
        final String likedFilters = org.galmerix.lib.util.PreferencesUtil.get(
                context, "FilterLike", "IsFilterLike");

        // Picks the list view by currentGroupName, so each group fills its own list view and not a
        // shared one.
        filterListView = (BMWBHorizontalListView) findViewById(groupViewIdMap
                .get(currentGroupName));
        filterDataSource = new FilterGroupManager(getContext(),
                group, likedFilters);
        itemCount = filterDataSource.getCount();
        // The list is made exactly wide enough for all items; 12 filters at 60 px give 720 px
        // inside the horizontal scroll view.
        filterListView.getLayoutParams().width = itemWidth * itemCount;

        final int count = itemCount;
        final org.galmerix.instafilter.resource.FilterResource[] filters = new org.galmerix.instafilter.resource.FilterResource[count];
        for (int i = 0; i < count && i < filters.length; i++) {
            filters[i] = (org.galmerix.instafilter.resource.FilterResource) filterDataSource
                    .getRes(i);
        }
        // The previous group's adapter is disposed before it is replaced, so only one adapter is
        // live at a time.
        if (filterAdapter != null) {
            filterAdapter.dispose();
        }
        // 0x00FFFFFF: transparent white
        filterAdapter = new FilterAdapter(context, filters, 16777215);
        // The click listener captures group and likedFilters as they were at load time; a later
        // load installs a new listener.
        filterListView.setAdapter(filterAdapter);
        filterListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // The resource is fetched again from filterDataSource by position, not
                        // from the filters array.
                        selectedPosition = position;
                        org.galmerix.instafilter.resource.FilterResource filter = (org.galmerix.instafilter.resource.FilterResource) filterDataSource
                                .getRes(position);
                        if (filterListener != null) {
                            // The group id passed on is the FilterGroupManager id, for example 7
                            // for B&W, not the panel position 4.
                            filterListener.onFilterSelected(filter,
                                    position, group, likedFilters);
                            // The selection highlight is updated only when a listener is
                            // registered.
                            filterAdapter.setSelectPosition(position);
                            if (currentGroup == 0 && position == 0) {
                            }
                        }
                    }
                });
    }

    /**
     * Releases the list, widget and bitmap held by this view.
     */
    public void release() {
        // The adapter is detached before the list reference is dropped, so the view no longer
        // holds it.
        if (filterListView != null) {
            filterListView.setAdapter(null);
            filterListView = null;
        }
        if (contentView != null) {
            contentView.dispose();
        }
        contentView = null;
        clearSquareMakerIcons();
        // Checking isRecycled first keeps a second release from recycling the same bitmap twice;
        // the field is nulled either way.
        if (filterBitmap != null && !filterBitmap.isRecycled()) {
            filterBitmap.recycle();
        }
        filterBitmap = null;

    }
    /**
     * Listener for filter selection.
     */
    public static interface FilterSelectListener {
        /**
         * Called when a filter is selected.
         *
         * @param data selected filter
         * @param index position in the list
         * @param type filter group
         * @param name stored favorite filters
         */
        void onFilterSelected(org.galmerix.lib.resource.ResourceItem data, int index, int type, String name);
    }

    // deletes the cached filter icons on external storage
    private void clearSquareMakerIcons() {
        // Builds the path from the external storage root and passes it on; a missing directory is
        // ignored by deleteDirectoryContents.
        String fileStr = Environment.getExternalStorageDirectory().getPath() + "/SquareMakerFilterIcon";
        clearDirectoryPath(fileStr);
    }

    /**
     * Creates the directory and any missing parents on first use; the result of mkdirs is not
     * checked.
     */
    private void createCollageIconDir() {
        String fileStr = Environment.getExternalStorageDirectory().getPath() + "/CollageFilterIcon";
        File dir = new File(fileStr);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void clearDirectoryPath(String fileStr) {
        File file = new File(fileStr);
        deleteDirectoryContents(file);
    }

    // recursively deletes the directory and everything in it
    private void deleteDirectoryContents(File dir) {
        // A null, missing or non-directory path does nothing, so clearing an absent cache is
        // harmless.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Subdirectories are removed recursively. Entries that are neither file nor directory
            // are left alone. listFiles answers null for a directory that can't be listed.
            File[] files = dir.listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectoryContents(file);
                }
            }
            // The directory is deleted last because File.delete fails on a directory that still
            // has entries.
            dir.delete();
        }
    }

}
