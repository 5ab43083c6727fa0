// Stand-in for the maker's free-collage editor: the "uris" photos in a grid by template index, tool buttons
// calling the hooks (no tool logic); share hands the composed page to onCollageBitmapReady.
package com.collageframe.libfreecollage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.collageframe.libfreecollage.R;
import com.collageframe.libfreecollage.widget.collage.TemplateTopBar;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.bitmap.BitmapListener;
import org.galmerix.lib.bitmap.BitmapLoader;

public abstract class TemplateFreeCollageActivity extends BMFragmentActivityTemplate {
    private static final String[] TOOLS = {"Background", "Frame", "Blur", "Sticker", "Ratio"};
    private static final int SIZE = 960, GAP = 12;
    private final List<Bitmap> photos = new ArrayList<>();
    private boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_editor_main);
        ((TemplateTopBar) findViewById(R.id.lib_top_bar)).setOnTemplateTopBarListener(new TemplateTopBar.TopBarListener() {
            @Override
            public void onTopBarClick(TemplateTopBar.TopBarAction action) {
                if (action == TemplateTopBar.TopBarAction.TOP_BACK) {
                    onBackPressed();
                } else {
                    showProcessDialog();
                    onCollageBitmapReady(compose());
                }
            }
        });
        LinearLayout tools = findViewById(R.id.lib_tools);
        for (int i = 0; i < TOOLS.length; i++) {
            final int tool = i;
            TextView t = new TextView(this);
            t.setText(TOOLS[i]);
            t.setPadding(24, 0, 24, 0);
            t.setGravity(android.view.Gravity.CENTER);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { toolClicked(tool); }
            });
            tools.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        List<String> uris = getIntent().getStringArrayListExtra("uris");
        if (uris == null) return;
        for (String u : uris) {
            BitmapLoader.load(this, Uri.parse(u), SIZE, new BitmapListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) photos.add(bitmap);
                    ((ImageView) findViewById(R.id.lib_image)).setImageBitmap(compose());
                }
            });
        }
    }

    /** The photos in a grid on a square page: template index 0 gives about as many columns as rows, index k gives k columns. */
    private Bitmap compose() {
        Bitmap page = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(page);
        c.drawColor(Color.WHITE);
        int n = photos.size();
        if (n == 0) return page;
        int cols = CollageActivityState.templateIndex > 0 ? Math.min(n, CollageActivityState.templateIndex) : (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols, w = (SIZE - GAP) / cols, h = (SIZE - GAP) / rows;
        for (int i = 0; i < n; i++) {
            Bitmap p = photos.get(i);
            int x = GAP + (i % cols) * w, y = GAP + (i / cols) * h;
            Rect cell = new Rect(x, y, x + w - GAP, y + h - GAP);
            float s = Math.min((float) cell.width() / p.getWidth(), (float) cell.height() / p.getHeight());
            int pw = Math.round(p.getWidth() * s), ph = Math.round(p.getHeight() * s);
            int l = cell.centerX() - pw / 2, t = cell.centerY() - ph / 2;
            c.drawBitmap(p, null, new Rect(l, t, l + pw, t + ph), null);
        }
        return page;
    }

    private void toolClicked(int tool) {
        if (tool == 0) onBackgroundClick();
        else if (tool == 1) onFrameClick();
        else if (tool == 2) onBlurClick();
        else if (tool == 3) {
            onStickerClick();
            startActivity(new Intent(this, getMaterialLibraryActivityClass()));
        } else onRadioClick();
    }

    @Override
    public void onBackPressed() {
        if (!interceptBackPressed()) onBackClicked();
    }

    public void setFromHome(boolean fromHome) { this.fromHome = fromHome; }

    protected boolean interceptBackPressed() { return false; }

    protected void onBackClicked() { finish(); }

    public void onCollageBitmapReady(Bitmap bitmap) { dismissProcessDialog(); }

    protected abstract Class getMaterialLibraryActivityClass();

    protected void onBackgroundClick() { }

    protected void onFrameClick() { }

    protected void onBlurClick() { }

    protected void onStickerClick() { }

    protected void onRadioClick() { }
}
