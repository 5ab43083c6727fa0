// Stand-in for the maker's text library overlay: a frame holding the text and sticker layer.
package org.galmerix.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.collageframe.libfreecollage.widget.label.ISShowTextStickerView;

public class BMInstaTextView extends FrameLayout {
    private final ISShowTextStickerView showTextView;

    public BMInstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTextView = new ISShowTextStickerView(context);
        addView(showTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ISShowTextStickerView getShowTextView() { return showTextView; }
}
