// Stand-in for the maker's filter bar group: the first child is the header, a tap on it shows or hides the
// other children (the content), and the listener hears each step (no animation).
package com.collageframe.libfilter.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {
    public interface OnExpandableLayoutListener {
        void onExpandStart();
        void onCollapseStart();
        void onExpandFinish();
        void onAnimationEnd();
    }

    private OnExpandableLayoutListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent(false);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) collapse(); else expand();
            }
        });
    }

    public void setonExpandableLayoutListener(OnExpandableLayoutListener l) { listener = l; }

    public void expand() {
        if (listener != null) listener.onExpandStart();
        expanded = true;
        showContent(true);
        if (listener != null) {
            listener.onExpandFinish();
            listener.onAnimationEnd();
        }
    }

    public void collapse() {
        if (!expanded) return;
        expanded = false;
        if (listener != null) listener.onCollapseStart();
        showContent(false);
    }

    private void showContent(boolean show) {
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(show ? VISIBLE : GONE);
    }
}
