/*
 * Builds a full-size overlay in code that stays hidden until startLoading makes it visible and
 * cancelLoading hides it again. In the centre it shows a spinner above the loading text.
 */
package photoeditor.collageframe.collagemaker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import photoeditor.collageframe.collagemaker.R;

/**
 * Loading overlay: gone until startLoading, then a spinner and a line of text over a dimmed
 * background that takes the touches meant for the screen below.
 */
public class TriggerLoadView extends FrameLayout {

    public TriggerLoadView(Context context) {
        // For creating the view in code; passes null attributes to the main constructor.
        this(context, null);
    }

    public TriggerLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GONE takes no space and gets no touches, so the screen below works normally until
        // startLoading.
        setVisibility(GONE);
        // Being clickable makes the overlay consume the taps that land on it.
        setClickable(true);
        // Black at alpha 0x99 (153 of 255), roughly 60% opaque.
        setBackgroundColor(0x99000000);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.trigger_loading_text);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void cancelLoading() {
        setVisibility(GONE);
    }
}
