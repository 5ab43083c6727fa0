// Stand-in for the maker's sticker library screen: lists the sticker groups with icon, name and a
// downloaded badge; a tap opens the detail screen, or, when started for a result, hands back a
// downloaded group with result code 1638 under "for_result".
package com.collageframe.libstickercollage.stickervertical.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.collageframe.libstickercollage.stickervertical.sticker.StickerManager;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;

public abstract class MaterialLibraryActivity extends Activity {
    private LinearLayout list;
    private boolean forResult;

    public abstract Class getDetailActivityClass();

    public abstract Class getCoinsActivityClass();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forResult = getIntent().getBooleanExtra("for_result", false);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button coins = new Button(this);
        coins.setText("Coins");
        coins.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(MaterialLibraryActivity.this, getCoinsActivityClass()));
            }
        });
        page.addView(coins);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        page.addView(scroll);
        setContentView(page);
    }

    @Override protected void onResume() {
        super.onResume();
        list.removeAllViews();
        StickerDownloader downloader = new StickerDownloader(this);
        for (Sticker group : StickerManager.getInstance().getStickers()) {
            final Sticker s = downloader.reload(group);
            LinearLayout row = new LinearLayout(this);
            ImageView icon = new ImageView(this);
            Glide.with(this).load(s.getIcon()).into(icon);
            row.addView(icon, 96, 96);
            TextView name = new TextView(this);
            name.setText(s.getName() + (s.isDownloaded() ? "  [Downloaded]" : ""));
            row.addView(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { open(s); }
            });
            list.addView(row);
        }
    }

    private void open(Sticker s) {
        if (forResult && s.isDownloaded()) {
            setResult(1638, new Intent().putExtra("for_result", s));
            finish();
            return;
        }
        Intent intent = new Intent(this, getDetailActivityClass());
        intent.putExtra("sticker", s);
        intent.putExtra("for_result", forResult);
        startActivityForResult(intent, 1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1638) {
            setResult(1638, data);
            finish();
        }
    }
}
