// Stand-in for the maker's effect store screen: lists the effects with a downloaded badge; a tap
// downloads one, or, when started with "effect_home_more" or "effect_home_select", hands back a
// downloaded one with result code 113 under "effect_home_select". The effect it was started with
// under "effect_home_select" is handed back with RESULT_OK instead, when a tap finds it downloaded
// and when its download ends.
package com.winflag.libfuncview.effect.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffect;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectGroup;
import com.winflag.libfuncview.effect.onlinestore.model.OnlineEffectManager;
import org.galmerix.lib.onlinestore.download.DownloadTask;

public abstract class OLSEffectActivity extends Activity {
    private LinearLayout list;
    private OnlineEffect selected;

    protected abstract Class getSettingActivityClass();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected = (OnlineEffect) getIntent().getSerializableExtra("effect_home_select");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(OLSEffectActivity.this, getSettingActivityClass()));
            }
        });
        page.addView(settings);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        page.addView(scroll);
        setContentView(page);
    }

    @Override protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        list.removeAllViews();
        for (OnlineEffectGroup group : OnlineEffectManager.getInstance().getGroups()) {
            for (final OnlineEffect e : group.getEffects()) {
                LinearLayout row = new LinearLayout(this);
                ImageView icon = new ImageView(this);
                Glide.with(this).load(e.getImagePath()).into(icon);
                row.addView(icon, 96, 96);
                TextView name = new TextView(this);
                name.setText(e.getShowText() + (e.isDownloaded() ? "  [Downloaded]" : ""));
                row.addView(name);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (!e.isDownloaded()) downloadItem(e);
                        else if (isSelected(e)) handBack(e);
                        else if (selected != null || getIntent().hasExtra("effect_home_more")) {
                            setResult(113, new Intent().putExtra("effect_home_select", e));
                            finish();
                        }
                    }
                });
                list.addView(row);
            }
        }
    }

    private boolean isSelected(OnlineEffect effect) {
        return selected != null && selected.getUniqid().equals(effect.getUniqid());
    }

    /** The effect the store was started with, downloaded: handed back with RESULT_OK. */
    private void handBack(OnlineEffect effect) {
        setResult(RESULT_OK, new Intent().putExtra("effect_home_select", effect.reload()));
        finish();
    }

    public void downloadItem(final OnlineEffect effect) {
        if (effect == null) return;
        DownloadTask task = new DownloadTask();
        task.setCallback(new DownloadTask.Callback() {
            @Override public void onStart() { }

            @Override public void onProgress(Integer... progress) { }

            @Override public void onResult(Object result) {
                if (!Boolean.TRUE.equals(result)) {
                    Toast.makeText(OLSEffectActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                } else if (isSelected(effect)) {
                    handBack(effect);
                } else {
                    showList();
                }
            }
        });
        task.start(effect.getImagePath(), effect.getLocalPath());
    }
}
