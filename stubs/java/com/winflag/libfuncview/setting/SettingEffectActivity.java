// Stand-in for the maker's effect settings screen: lists the downloaded effects, each with a
// button that deletes its file.
package com.winflag.libfuncview.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectGroup;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;
import java.io.File;

public class SettingEffectActivity extends Activity {
    private LinearLayout list;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        showList();
    }

    private void showList() {
        list.removeAllViews();
        for (OnlineEffectGroup group : OnlineEffectManager.getInstance().getGroups()) {
            for (final OnlineEffect e : group.getEffects()) {
                if (!e.isDownloaded()) continue;
                LinearLayout row = new LinearLayout(this);
                TextView name = new TextView(this);
                name.setText(e.getShowText());
                row.addView(name);
                Button delete = new Button(this);
                delete.setText("Delete");
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        new File(e.getLocalPath()).delete();
                        showList();
                    }
                });
                row.addView(delete);
                list.addView(row);
            }
        }
    }
}
