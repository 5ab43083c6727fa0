// Stand-in for the maker's single-photo editor: shows the "uri" photo, a row of tool buttons that call the
// tool hooks (no tool logic), share hands the photo as shown to onShareBitmap, back calls onBackClicked.
package com.winflag.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.collageframe.libfreecollage.widget.collage.TemplateTopBar;
import com.collageframe.libstickercollage.stickervertical.store.Sticker;
import com.winflag.snappic.R;
import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.bitmap.BitmapListener;
import org.galmerix.lib.bitmap.BitmapLoader;

public abstract class SnapPicMain2Activity extends BMFragmentActivityTemplate {
    private static final String[] TOOLS = {"Mosaic", "Filter", "Sticker", "Snap", "Text", "Scene", "Square",
            "Effect", "Stretch", "Slim", "Enlarge", "Curve", "Editor"};
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_editor_main);
        ((TemplateTopBar) findViewById(R.id.lib_top_bar)).setOnTemplateTopBarListener(new TemplateTopBar.TopBarListener() {
            @Override
            public void onTopBarClick(TemplateTopBar.TopBarAction action) {
                if (action == TemplateTopBar.TopBarAction.TOP_BACK) onBackClicked();
                else if (photo != null) onShareBitmap(photo);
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
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) {
            BitmapLoader.load(this, uri, DimensionUtil.getImageSize(this, "middle"), new BitmapListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    photo = bitmap;
                    ((ImageView) findViewById(R.id.lib_image)).setImageBitmap(bitmap);
                }
            });
        }
    }

    private void toolClicked(int tool) {
        onToolSelected();
        switch (tool) {
            case 0: onMosaicClicked(); break;
            case 1: onFilterClicked(); break;
            case 2:
                onStickerClicked((Sticker) getIntent().getSerializableExtra("sticker_home"));
                startActivity(new Intent(this, getMaterialLibraryClass()));
                break;
            case 3: onSnapClicked(true); break;
            case 4: onTextClicked(); break;
            case 5: onSceneClicked(); break;
            case 6: onSquareClicked(); break;
            case 7: onEffectClicked(); break;
            case 8: onStretchClicked(); break;
            case 9: onSlimbodyClicked(); break;
            case 10: onEnlargerClicked(); break;
            case 11: onCurveClicked(); break;
            default: onEditorClicked();
        }
    }

    @Override
    public void onBackPressed() { onBackClicked(); }

    public void onBackClicked() { finish(); }

    public void onShareBitmap(Bitmap bitmap) { }

    protected abstract Class getMaterialLibraryClass();

    protected void onToolSelected() { }

    protected void onMosaicClicked() { }

    protected void onFilterClicked() { }

    protected void onStickerClicked(Sticker sticker) { }

    protected void onSnapClicked(boolean snap) { }

    protected void onTextClicked() { }

    protected void onSceneClicked() { }

    protected void onSquareClicked() { }

    protected void onEffectClicked() { }

    protected void onStretchClicked() { }

    protected void onSlimbodyClicked() { }

    protected void onEnlargerClicked() { }

    protected void onCurveClicked() { }

    protected void onEditorClicked() { }
}
