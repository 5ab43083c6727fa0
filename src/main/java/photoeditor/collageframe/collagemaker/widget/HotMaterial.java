/*
 * Builds its views in code as a vertical block: a header row holding an icon, a title that takes
 * the spare width and a "more" link, above a horizontally scrolling row of item cells.
 * setDataSourceGroup stores a HotMaterialGroup and calls refresh, which rebuilds every cell from
 * it. refreshItem updates one existing cell's image and badge, and can turn on the item's
 * downloaded flag by asking the library that matches the item's payload. A tap on a cell is
 * reported to the listener from setListeners, with the index and the item taken from the group
 * that is current at tap time. setItemLayoutParams must come before the group is set, because the
 * template is only read while cells are being built.
 */
package photoeditor.collageframe.collagemaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;

import java.util.List;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;
import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialGroup;

/**
 * One hot group on the home screen: a header with the group's icon, title and a "more" button,
 * over a horizontal row of its items. Items not yet downloaded carry a download badge.
 */
public class HotMaterial extends LinearLayout {

    /**
     * Holds the item-tap callback interface.
     */
    public static class HotMaterialCallbacks {
        public interface HotMaterialItemListener {
            void onItemClick(int itemIndex, HomeTaskItem taskItem);
        }
    }

    private final ImageView icon;
    private final TextView title;
    private final TextView more;
    private final LinearLayout row;
    /**
     * Size and margin template for each cell. refresh copies it for every cell, so a change to it
     * takes effect only at the next refresh. When it is null, cells are 120dp squares.
     */
    private ViewGroup.MarginLayoutParams itemParams;
    private HotMaterialGroup group;
    private HotMaterialCallbacks.HotMaterialItemListener itemListener;

    public HotMaterial(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        header.addView(icon, new LayoutParams(dp(24), dp(24)));
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 makes the title fill the space between the icon and "more".
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = new TextView(context);
        more.setText(R.string.hot_more);
        more.setTextColor(Color.DKGRAY);
        header.addView(more);
        addView(header);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        scroll.addView(row);
        addView(scroll);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setMore(boolean show) {
        more.setVisibility(show ? VISIBLE : GONE);
    }

    public void setItemLayoutParams(ViewGroup.MarginLayoutParams params) {
        itemParams = params;
    }

    public void setDataSourceGroup(HotMaterialGroup group) {
        this.group = group;
        refresh();
    }

    public void setListeners(HotMaterialCallbacks.HotMaterialItemListener itemListener, View.OnClickListener moreListener) {
        this.itemListener = itemListener;
        more.setOnClickListener(moreListener);
    }

    /** Rebuilds the header and the whole row from the group. */
    public void refresh() {
        // The row is cleared before the null check, so a null group leaves an empty row. The
        // header keeps its previous title and icon.
        row.removeAllViews();
        if (group == null) {
            return;
        }
        title.setText(group.getTitle());
        // Hides the icon when the group has no icon string, so the title moves to the left edge.
        icon.setVisibility(TextUtils.isEmpty(group.getIcon()) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(group.getIcon())) {
            Glide.with(getContext()).load(group.getIcon()).into(icon);
        }
        List<HomeTaskItem> items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the loop index for the click listener to capture.
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            ImageView badge = new ImageView(getContext());
            badge.setImageResource(R.drawable.bm_download);
            cell.addView(badge, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Looks the item up through the group field at click time rather than
                        // keeping the item from build time.
                        itemListener.onItemClick(index, group.getItems().get(index));
                    }
                }
            });
            // Each cell gets its own params object, so cells never share mutable layout params.
            MarginLayoutParams lp = itemParams == null ? new MarginLayoutParams(dp(120), dp(120))
                    : new MarginLayoutParams(itemParams);
            // Always replaces the template's right margin with 8dp, spacing the cells apart.
            lp.rightMargin = dp(8);
            // Wraps the params in LinearLayout params because the cell's parent is the row.
            row.addView(cell, new LayoutParams(lp));
            // The cell has to be in the row before this call, because refreshItem checks the row's
            // child count and reads the child at this index.
            refreshItem(i);
        }
    }

    /**
     * Reads the item again: its image, and its payload's download state from the library, so a
     * finished download marks the item downloaded and drops its badge.
     */
    public void refreshItem(int index) {
        // Ignores indexes without a built cell, for example a call before refresh or an index from
        // a larger list.
        if (group == null || index < 0 || index >= row.getChildCount()) {
            return;
        }
        HomeTaskItem item = group.getItems().get(index);
        Object payload = item.getPayload();
        // Checks only items not yet marked. The payload's type picks the checker:
        // StickerDownloader for Sticker, StickerFactory for MagazineTemplate, and reload then
        // isDownloaded for OnlineEffect. Any other payload is never marked here. The flag is only
        // ever set to true, never cleared.
        if (!item.isDownloaded() && (payload instanceof Sticker
                ? new StickerDownloader(getContext()).isDownloaded((Sticker) payload)
                : payload instanceof MagazineTemplate
                ? new StickerFactory(getContext()).isDownloaded((MagazineTemplate) payload)
                : payload instanceof OnlineEffect && ((OnlineEffect) payload).reload().isDownloaded())) {
            item.setDownloaded(true);
        }
        // Index-based cell lookup; this assumes the row still matches the group's item order from
        // the last refresh.
        FrameLayout cell = (FrameLayout) row.getChildAt(index);
        // Loads the value returned by getTitle into the cell's first child, the image added first
        // in refresh, showing the placeholder until it arrives.
        Glide.with(getContext()).load(item.getTitle())
                .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_300).centerCrop())
                .into((ImageView) cell.getChildAt(0));
        // Child 1 is the badge, added second in refresh, so changing the order of the addView
        // calls there would break this.
        cell.getChildAt(1).setVisibility(item.isDownloaded() ? GONE : VISIBLE);
    }
}
