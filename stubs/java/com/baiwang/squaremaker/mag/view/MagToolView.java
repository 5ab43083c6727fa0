// Stand-in for the maker's magazine cell tool bar: filter, rotate, replace, mirror and close buttons.
package com.baiwang.squaremaker.mag.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.galmerix.lib.util.DisplayUtils;

public class MagToolView extends LinearLayout {
    public interface OnMagToolItemClickListener {
        void onFilterClick();
        void onRotateClick();
        void onReplaceClick();
        void onMirrorClick();
        void onCloseClick();
    }

    private static final String[] NAMES = {"Filter", "Rotate", "Replace", "Mirror", "Close"};
    private OnMagToolItemClickListener listener;

    public MagToolView(Context context) {
        super(context);
        setBackgroundColor(0xFFF2F2F2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 150)));
        for (int i = 0; i < NAMES.length; i++) {
            final int tool = i;
            TextView t = new TextView(context);
            t.setText(NAMES[i]);
            t.setGravity(Gravity.CENTER);
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (tool == 0) listener.onFilterClick();
                    else if (tool == 1) listener.onRotateClick();
                    else if (tool == 2) listener.onReplaceClick();
                    else if (tool == 3) listener.onMirrorClick();
                    else listener.onCloseClick();
                }
            });
            addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnMagToolItemClickListener(OnMagToolItemClickListener l) { listener = l; }
}
