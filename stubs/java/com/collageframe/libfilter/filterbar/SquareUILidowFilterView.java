// Stand-in for the maker's magazine filter bar: a row of filter groups with a close button and the chosen
// group's filters below; a tap on a filter is reported to the listener (no rendering here).
package com.collageframe.libfilter.filterbar;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.galmerix.lib.resource.ResourceItem;
import org.galmerix.lib.util.DisplayUtils;
import org.galmerix.lib.util.PreferencesUtil;

public class SquareUILidowFilterView extends LinearLayout {
    public interface OnSquareUiFilterToolBarViewListener {
        void onClose();
        void onFilterSelected(ResourceItem res, int pos, int tabPos, String name);
    }

    private static final int[] GROUP_IDS = {0, 2, 3, 4, 5, 7};
    private static final String[] NAMES = {"Favorite", "Classic", "Sweet", "Lomo", "Film", "B&W"};
    private final LinearLayout items;
    private OnSquareUiFilterToolBarViewListener listener;

    public SquareUILidowFilterView(Context context, int mode) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 150)));
        LinearLayout tabs = new LinearLayout(context);
        addView(tabs);
        for (int i = 0; i <= NAMES.length; i++) {
            final int tab = i;
            TextView t = new TextView(context);
            t.setText(i < NAMES.length ? NAMES[i] : "  X  ");
            t.setPadding(20, 20, 20, 20);
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tab < NAMES.length) showGroup(tab);
                    else if (listener != null) listener.onClose();
                }
            });
            tabs.addView(t);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        items = new LinearLayout(context);
        scroll.addView(items);
        addView(scroll);
        showGroup(1);
    }

    private void showGroup(final int tab) {
        items.removeAllViews();
        final String fav = PreferencesUtil.get(getContext(), "FilterLike", "IsFilterLike");
        final FilterGroupManager group = new FilterGroupManager(getContext(), GROUP_IDS[tab], fav);
        ResourceItem[] res = new ResourceItem[group.getCount()];
        for (int i = 0; i < res.length; i++) res[i] = group.getRes(i);
        final FilterAdapter adapter = new FilterAdapter(getContext(), res, 0);
        adapter.setExpanded(true);
        for (int i = 0; i < res.length; i++) {
            final int pos = i;
            View v = adapter.getView(i, null, items);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onFilterSelected(group.getRes(pos), pos, tab, fav);
                }
            });
            items.addView(v);
        }
    }

    public void setOnSquareUiFilterToolBarViewListener(OnSquareUiFilterToolBarViewListener l) { listener = l; }

    public void release() {
        items.removeAllViews();
        listener = null;
    }
}
