/*
 * Adapter for the list of PIP template thumbnails. setItems and setSelectedPosition each trigger a
 * full redraw. getView reuses one ImageView per row, sets the item's asset thumbnail and colours
 * the selected row's background, which shows through the padding as a frame.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.galmerix.lib.bitmap.BitmapScaler;

import photoeditor.collageframe.collagemaker.R;

/**
 * The pip template list: one thumbnail per item, read from the item's asset path (empty when
 * missing); the selected item is framed in the app colour.
 */
public class PipAdapter extends BaseAdapter {
    private final Context context;
    private List<PipItem> items = new ArrayList<>();
    /**
     * -1 marks no row as selected.
     */
    private int selectedPosition = -1;

    public PipAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PipItem> items) {
        // null becomes an empty list, so getCount and getView never see null. A non-null list is
        // kept as given, not copied.
        this.items = items == null ? new ArrayList<PipItem>() : items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** Null for a position outside the list. */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            // Rows are a 64 dp square. On a density-2 screen that is 128 px, with 8 px of padding
            // forming the frame.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(size / 16, size / 16, size / 16, size / 16);
        }
        // The image is set on every bind, so a recycled view never keeps the previous row's
        // thumbnail.
        iv.setImageBitmap(BitmapScaler.getImageFromAssets(context.getResources(), items.get(position).getThumbPath()));
        // 0 is transparent and clears the frame a recycled view may still carry from a selected
        // row.
        iv.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.appColorPrimary) : 0);
        return iv;
    }
}
