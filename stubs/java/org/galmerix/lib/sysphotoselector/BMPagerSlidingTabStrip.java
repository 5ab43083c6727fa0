// Stand-in for the maker's photo picker library tab row: one text tab per title, tapped to choose.
package org.galmerix.lib.sysphotoselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BMPagerSlidingTabStrip extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private int textColor = Color.WHITE;
    private int current;

    public BMPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(String[] titles, final OnTabClickListener listener) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int pos = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = pos;
                    setTextColor(textColor);
                    listener.onTabClick(pos);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setTextColor(textColor);
    }

    /** The current tab in full colour, the others at half alpha. */
    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? color : (color & 0x00FFFFFF) | 0x80000000);
        }
    }
}
