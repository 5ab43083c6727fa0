// Stand-in for the maker's magazine canvas: the template page with the user's photos in its cells; per-cell
// turn and mirror; listener calls; the page and its stickers composed into one bitmap (filters kept, not drawn).
package com.baiwang.squaremaker.mag.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.baiwang.squaremaker.mag.model.PuzzleInfo;
import com.collageframe.libfreecollage.widget.label.ISShowTextStickerView;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.instafilter.resource.FilterResource;

public class MagView extends FrameLayout {
    public interface OnMagContentChangeListener {
        void onItemClick(boolean hasPhoto, int index, Rect rect);
        void onPhotoChanged(int index, int count);
        void onContentChanged();
        void onDisplaySizeChanged(int width, int height);
    }

    private final MagDrawView drawView;
    private OnMagContentChangeListener listener;
    private ISShowTextStickerView textView;
    private FilterResource filter;

    public MagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawView = new MagDrawView(context, this);
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMagContentChangeListener(OnMagContentChangeListener l) { listener = l; }

    public MagDrawView getDrawView() { return drawView; }

    public View getSfcView_faces() { return drawView; }

    public void attachTextView(ISShowTextStickerView v) { textView = v; }

    void cellTapped(boolean hasPhoto, int index, Rect rect) {
        if (listener != null) listener.onItemClick(hasPhoto, index, rect);
    }

    public void setPuzzleInfo(PuzzleInfo info, boolean reset) {
        drawView.setInfo(info);
        if (listener != null) listener.onContentChanged();
        reportSize();
    }

    public void setPhotos(List<Bitmap> photos, List<Uri> uris) {
        drawView.photos = new ArrayList<>(photos);
        drawView.invalidate();
        if (listener != null) listener.onPhotoChanged(photos.size() - 1, photos.size());
    }

    public void setAnmidrawIndex(int index) { }

    public void rotate(int degrees, int index) {
        drawView.rotations[index] = (drawView.rotations[index] + degrees) % 360;
        drawView.invalidate();
    }

    public void setMirror(int index) {
        drawView.mirrors[index] = !drawView.mirrors[index];
        drawView.invalidate();
    }

    public void setAllFilters(FilterResource f) {
        filter = f;
        drawView.invalidate();
    }

    /** The page at the template's size with every cell's photo and the added stickers. */
    public Bitmap getResultBitmap() {
        PuzzleInfo info = drawView.info;
        if (info == null) return null;
        Bitmap out = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        drawView.drawPage(c, new RectF(0, 0, info.width, info.height));
        if (textView != null) textView.drawStickers(c, info.width, info.height);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() { reportSize(); }
        });
    }

    private void reportSize() {
        if (listener == null || drawView.info == null || getWidth() == 0) return;
        RectF page = drawView.pageRect();
        listener.onDisplaySizeChanged(Math.round(page.width()), Math.round(page.height()));
    }

    public void release() {
        drawView.photos.clear();
        textView = null;
    }
}
