// Stand-in for the maker's coins library dialog frame: a message and buttons, shown inside the
// coins page's dialog container; a button closes it, then runs its action.
package com.galmerix.libnotifycoins.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CoinDialog extends LinearLayout {
    protected final TextView text;

    public CoinDialog(Context context, String message) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xF0FFFFFF);
        setClickable(true);
        text = new TextView(context);
        text.setText(message);
        addView(text);
    }

    protected Button button(String label, final Runnable action) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                close();
                if (action != null) action.run();
            }
        });
        addView(b);
        return b;
    }

    public void close() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
