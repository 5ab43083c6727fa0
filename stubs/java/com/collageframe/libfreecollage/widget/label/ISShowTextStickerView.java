// Stand-in for the maker's text and sticker layer: holds the added sticker bitmaps and draws them
// over the canvas view it is linked to (no moving, scaling or text editing).
package com.collageframe.libfreecollage.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ISShowTextStickerView extends View {
    private final List<Bitmap> stickers = new ArrayList<>();
    private View canvasView;

    public ISShowTextStickerView(Context context) { super(context); }

    public void setStickerCanvasView(View v) { canvasView = v; }

    public void addSticker(Bitmap bitmap) {
        stickers.add(bitmap);
        invalidate();
        if (canvasView != null) canvasView.invalidate();
    }

    public int getStickerCount() { return stickers.size(); }

    /** Draws the stickers on a w x h page: each a quarter of the width, placed in a row from the top left. */
    public void drawStickers(Canvas c, int w, int h) {
        float s = w / 4f;
        for (int i = 0; i < stickers.size(); i++) {
            Bitmap b = stickers.get(i);
            float x = (i % 4) * s, y = (i / 4) * s % Math.max(1, h - s);
            float bh = s * b.getHeight() / Math.max(1, b.getWidth());
            c.drawBitmap(b, null, new RectF(x, y, x + s, y + bh), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) { drawStickers(canvas, getWidth(), getHeight()); }
}
