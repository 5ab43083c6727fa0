// Stand-in for the maker's filter list adapter: one thumbnail and name per filter, shown once the group is
// expanded; the selected item is highlighted.
package com.collageframe.libfilter.filterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.util.DisplayUtils;

public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final ResourceItem[] items;
    private final int color;
    private Bitmap[] thumbs;
    private boolean expanded;
    private int selected = -1;

    public FilterAdapter(Context context, ResourceItem[] items, int color) {
        this.context = context;
        this.items = items;
        this.color = color;
        thumbs = new Bitmap[items.length];
    }

    public void setExpanded(boolean e) { expanded = e; }

    public void setSelectPosition(int pos) {
        selected = pos;
        notifyDataSetChanged();
    }

    public void dispose() { thumbs = new Bitmap[items.length]; }

    @Override
    public int getCount() { return expanded ? items.length : 0; }

    @Override
    public Object getItem(int i) { return items[i]; }

    @Override
    public long getItemId(int i) { return i; }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        v.setBackgroundColor(i == selected ? 0x66FF6699 : color);
        if (thumbs[i] == null) thumbs[i] = BitmapScaler.getImageFromAssets(context.getResources(), items[i].getIconFileName());
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(thumbs[i]);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int s = DisplayUtils.dpToPx(context, 48);
        v.addView(iv, new LinearLayout.LayoutParams(s, s));
        TextView tv = new TextView(context);
        tv.setText(items[i].getName());
        tv.setTextSize(10);
        tv.setSingleLine();
        v.addView(tv);
        return v;
    }
}
