// Stand-in for the maker's base library online image view: an ImageView.
package org.galmerix.lib.onlineImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BMImageViewOnline extends ImageView {
    public BMImageViewOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
