// Stand-in for the maker's magazine overlay view: a layer over the page that can be released.
package com.baiwang.squaremaker.mag.view;

import android.content.Context;
import android.view.View;

public class MagOverlayView extends View {
    public MagOverlayView(Context context) { super(context); }

    public void release() { setBackground(null); }
}
