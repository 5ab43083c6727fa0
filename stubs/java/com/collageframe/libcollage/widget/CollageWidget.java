// Stand-in for the maker's collage library widget: a container the PIP filter bar may hold and dispose.
package com.collageframe.libcollage.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CollageWidget extends FrameLayout {
    public CollageWidget(Context context) { super(context); }

    public void dispose() { removeAllViews(); }
}
