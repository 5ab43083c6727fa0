/*
 * A horizontal scroll view that creates a single horizontal LinearLayout as its content, with 10
 * dp padding on each side and the scrollbar hidden. Callers add item views to that container
 * through getLinearLayout.
 */
package photoeditor.collageframe.collagemaker.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.galmerix.lib.util.DisplayUtils;

public class WHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;
    private OnItemClickListener itemClickListener;

    public WHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public WHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the container exists whether the view is built in code or
     * inflated from XML.
     */
    private void init(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here are the FrameLayout ones that HorizontalScrollView inherits.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        container.setPadding(DisplayUtils.dpToPx(context, 10f), 0, DisplayUtils.dpToPx(context, 10f), 0);
        // A HorizontalScrollView accepts only one direct child, so items must go into this
        // container, not into the scroll view.
        addView(container);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

    }

    /**
     * Returns the single container that holds all item views.
     */
    public LinearLayout getLinearLayout() {
        return container;
    }

}
