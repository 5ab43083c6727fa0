// Stand-in for the maker's sticker detail screen: shows the "sticker" group's images and downloads it
// through StickerDownloader; then it hands the group back (result code 1638 under "for_result" when
// started for a result, else RESULT_OK under "sticker").
package com.collageframe.libstickercollage.stickervertical.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;

public class StickerMaterialDetailActivity extends Activity {
    private Sticker sticker;
    private StickerDownloader downloader;
    private TextView state;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sticker = (Sticker) getIntent().getSerializableExtra("sticker");
        if (sticker == null) {
            finish();
            return;
        }
        downloader = new StickerDownloader(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(sticker.getName());
        page.addView(name);
        for (String image : sticker.getImages()) {
            ImageView iv = new ImageView(this);
            Glide.with(this).load("file:///android_asset/" + sticker.dir + image).into(iv);
            page.addView(iv, 160, 160);
        }
        state = new TextView(this);
        page.addView(state);
        Button button = new Button(this);
        final boolean downloaded = downloader.isDownloaded(sticker);
        button.setText(downloaded ? "Use" : "Download");
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (downloaded) done();
                else download();
            }
        });
        page.addView(button);
        setContentView(page);
    }

    private void download() {
        downloader.download(this, sticker, new StickerDownloader.StickerDownloadListener() {
            @Override public void onProgress(int progress, int max) { state.setText(progress * 100 / max + "%"); }

            @Override public void onSuccess() {
                onStickerDownload(sticker.getUniqid());
                done();
            }

            @Override public void onFailure() {
                boolean locked = sticker.getPrice() > 0 && !downloader.isBought(StickerMaterialDetailActivity.this, sticker);
                state.setText(locked ? "Unlock it with coins first" : "Download failed");
            }
        });
    }

    protected void onStickerDownload(String id) { }

    private void done() {
        Sticker s = downloader.reload(sticker);
        if (getIntent().getBooleanExtra("for_result", false)) setResult(1638, new Intent().putExtra("for_result", s));
        else setResult(RESULT_OK, new Intent().putExtra("sticker", s));
        finish();
    }
}
