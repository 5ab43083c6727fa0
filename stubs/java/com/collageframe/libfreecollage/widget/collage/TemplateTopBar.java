// Stand-in for the maker's free-collage top bar: back, a title and save/next, reported to a listener.
package com.collageframe.libfreecollage.widget.collage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.collageframe.libfreecollage.R;

public class TemplateTopBar extends LinearLayout {
    public enum TopBarAction { TOP_BACK, TOP_SHARE }

    public interface TopBarListener {
        void onTopBarClick(TopBarAction action);
    }

    private TopBarListener listener;

    public TemplateTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.lib_template_top_bar, this);
        click(R.id.top_back, TopBarAction.TOP_BACK);
        click(R.id.tv_save, TopBarAction.TOP_SHARE);
    }

    private void click(int id, final TopBarAction action) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTopBarClick(action);
            }
        });
    }

    public void setOnTemplateTopBarListener(TopBarListener l) { listener = l; }
}
