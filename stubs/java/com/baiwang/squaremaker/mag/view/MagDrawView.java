// Stand-in for the maker's magazine page view: draws the template background and each cell's photo,
// centre-cropped to the cell, turned, mirrored and masked; reports cell taps to its MagView.
package com.baiwang.squaremaker.mag.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import com.baiwang.squaremaker.mag.model.PuzzleInfo;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.storage.StorageType;

public class MagDrawView extends View {
    final MagView owner;
    PuzzleInfo info;
    List<Bitmap> photos = new ArrayList<>();
    int[] rotations = new int[0];
    boolean[] mirrors = new boolean[0];
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    MagDrawView(Context context, MagView owner) {
        super(context);
        this.owner = owner;
    }

    void setInfo(PuzzleInfo info) {
        this.info = info;
        int n = info == null ? 0 : info.getPhotosCount();
        rotations = new int[n];
        mirrors = new boolean[n];
        selected = -1;
        invalidate();
    }

    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    /** The page fitted into this view, centred. */
    RectF pageRect() {
        float s = Math.min((float) getWidth() / info.width, (float) getHeight() / info.height);
        float w = info.width * s, h = info.height * s;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private Bitmap load(String name) {
        if (info == null || name == null) return null;
        if (info.getStorageType() == StorageType.ASSERT) return BitmapScaler.getImageFromAssets(getContext().getResources(), info.getPath() + name);
        return BitmapScaler.decodeFile(info.getPath() + "/" + name, null);
    }

    public Bitmap getMaskBitmap(int i) { return load(info.masks.get(i)); }

    /** The part of photo i that fills cell i: the largest centred rect of the cell's shape (as turned). */
    public Rect getCropRect(int i) {
        Bitmap p = photos.get(i);
        Rect c = info.cells.get(i);
        boolean turned = rotations[i] % 180 != 0;
        float aspect = turned ? (float) c.height() / c.width() : (float) c.width() / c.height();
        int w = p.getWidth(), h = p.getHeight();
        if ((float) w / h > aspect) w = Math.max(1, Math.round(h * aspect)); else h = Math.max(1, Math.round(w / aspect));
        int l = (p.getWidth() - w) / 2, t = (p.getHeight() - h) / 2;
        return new Rect(l, t, l + w, t + h);
    }

    /** Cell i in this view's coordinates. */
    public Rect getDrawRect(int i) {
        RectF r = map(info.cells.get(i), pageRect(), info.width);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    private static RectF map(Rect c, RectF page, float pageWidth) {
        float s = page.width() / pageWidth;
        return new RectF(page.left + c.left * s, page.top + c.top * s, page.left + c.right * s, page.top + c.bottom * s);
    }

    /** Draws the page into the given rect of the canvas. */
    void drawPage(Canvas canvas, RectF page) {
        canvas.drawColor(Color.WHITE);
        Bitmap bg = load(info.background);
        if (bg != null) canvas.drawBitmap(bg, null, page, paint);
        for (int i = 0; i < info.cells.size() && i < photos.size(); i++) {
            Rect crop = getCropRect(i);
            Matrix m = new Matrix();
            m.postRotate(rotations[i]);
            if (mirrors[i]) m.postScale(-1, 1);
            Bitmap piece = Bitmap.createBitmap(photos.get(i), crop.left, crop.top, crop.width(), crop.height(), m, true);
            RectF cell = map(info.cells.get(i), page, info.width);
            int sc = canvas.saveLayer(cell, null);
            canvas.drawBitmap(piece, null, cell, paint);
            Bitmap mask = getMaskBitmap(i);
            if (mask != null) {
                Paint mp = new Paint(paint);
                mp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, null, cell, mp);
            }
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info == null || getWidth() == 0) return;
        drawPage(canvas, pageRect());
        if (selected >= 0) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(6);
            p.setColor(0xFFFF6699);
            canvas.drawRect(getDrawRect(selected), p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (info == null) return false;
        if (e.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < info.cells.size(); i++) {
                Rect r = getDrawRect(i);
                if (r.contains((int) e.getX(), (int) e.getY())) {
                    selected = i;
                    invalidate();
                    owner.cellTapped(i < photos.size(), i, r);
                    break;
                }
            }
        }
        return true;
    }
}
