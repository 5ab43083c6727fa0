/*
 * Composes a picture-in-picture square and renders it to the screen or to a bitmap with the same
 * layout. setBitmaps derives a blurred background and a front crop from the photo. setPipRect
 * stores the window as fractions of the preview square and recrops the front. drawSquare stacks
 * four layers: the blur, the post image, the front in the window and the pre image. onDraw and
 * getResultBitmap both go through drawSquare. Because the window is stored as fractions, the
 * layout scales to any square side. release recycles the derived and template bitmaps but never
 * the photo itself.
 */
package photoeditor.collageframe.collagemaker.activity.pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.galmerix.lib.filter.gpu.FilterCatalog;
import org.galmerix.lib.filter.gpu.GPUFilterType;
import org.galmerix.lib.filter.gpu.father.GPUImageFilter;

/**
 * The pip picture in a square: the photo blurred as background, the template's post image, the
 * photo inside the pip rect, and the template's pre image on top. Filters are kept as built by
 * FilterCatalog; the pixels pass through them unchanged.
 */
public class EffectPIPView extends View {
    /**
     * Bitmap filtering smooths the small blur bitmap as it is scaled up, and the blur depends on
     * that to finish its softening.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Bitmap src, blurBitmap, frontBitmap, postImage, preImage;
    /** The pip rect as fractions of the square; null shows the photo over the whole square. */
    private RectF pipRect;
    private int previewSize;
    /**
     * The default level 50 gives blur a shrink factor of 1 + 50 / 4 = 13.
     */
    private int blurLevel = 50;
    private GPUImageFilter foregroundFilter, backgroundFilter;

    public EffectPIPView(Context context) {
        super(context);
    }

    public EffectPIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterType(GPUFilterType type) {
        setForegroundFilter(type);
        setBackgroundFilter(type);
    }

    public void setForegroundFilter(GPUFilterType type) {
        foregroundFilter = FilterCatalog.createFilter(getContext(), type);
        invalidate();
    }

    public void setBackgroundFilter(GPUFilterType type) {
        backgroundFilter = FilterCatalog.createFilter(getContext(), type);
        invalidate();
    }

    public void setBitmaps(Bitmap bitmap) {
        src = bitmap;
        blurBitmap = blur(src, blurLevel);
        // Without a pip rect, the front is the photo object itself. With a rect, the full photo
        // size is passed, so cut takes the largest centred piece that has the rect's shape.
        frontBitmap = pipRect == null ? src : cut(src, src.getWidth(), src.getHeight());
        invalidate();
    }

    public void setBlurLevel(int level) {
        blurLevel = level;
        if (src != null) {
            // Only the background is rebuilt, because the front crop does not depend on the level.
            blurBitmap = blur(src, level);
        }
        invalidate();
    }

    /** x, y, w and h are in the previewSize square; the photo is centre-cropped to the rect's shape. */
    public void setPipRect(float x, float y, float w, float h, int bmpW, int bmpH, int previewSize) {
        this.previewSize = previewSize;
        // Example: x=100, y=50, w=300 and h=200 in a 612 square give the fractions 0.163, 0.082,
        // 0.654 and 0.408.
        pipRect = new RectF(x / previewSize, y / previewSize, (x + w) / previewSize, (y + h) / previewSize);
        if (src != null) {
            frontBitmap = cut(src, bmpW, bmpH);
        }
        invalidate();
    }

    public void setPipImages(Bitmap post, Bitmap pre) {
        postImage = post;
        preImage = pre;
        invalidate();
    }

    public Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public Bitmap getResultBitmap() {
        // The bitmap is rendered at previewSize once setPipRect has set it, and otherwise at the
        // view's shorter side. The result is null with no photo, after release, or before layout.
        int size = previewSize > 0 ? previewSize : Math.min(getWidth(), getHeight());
        if (src == null || src.isRecycled() || size <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawSquare(new Canvas(out), size);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (src != null && !src.isRecycled()) {
            // The composition fills the top-left square whose side is min(width, height).
            drawSquare(canvas, Math.min(getWidth(), getHeight()));
        }
    }

    private void drawSquare(Canvas c, float size) {
        RectF full = new RectF(0, 0, size, size);
        drawCropped(c, blurBitmap, full);
        if (postImage != null) {
            c.drawBitmap(postImage, null, full, paint);
        }
        // The stored fractions are scaled back to the current square's side.
        RectF r = pipRect == null ? full
                : new RectF(pipRect.left * size, pipRect.top * size, pipRect.right * size, pipRect.bottom * size);
        drawCropped(c, frontBitmap, r);
        if (preImage != null) {
            c.drawBitmap(preImage, null, full, paint);
        }
    }

    private void drawCropped(Canvas c, Bitmap b, RectF dst) {
        // The source is cropped centrally to the destination's aspect ratio, so it fills dst
        // without stretching.
        c.drawBitmap(b, centreCrop(b.getWidth(), b.getHeight(), dst.width() / dst.height()), dst, paint);
    }

    /** The part of the photo the pip rect shows; bmpW and bmpH are clamped to the photo. */
    private Bitmap cut(Bitmap b, int bmpW, int bmpH) {
        // The crop is centred within the top-left area of the photo that is bmpW by bmpH, clamped
        // to the photo's size.
        Rect r = centreCrop(Math.min(bmpW, b.getWidth()), Math.min(bmpH, b.getHeight()), pipRect.width() / pipRect.height());
        return Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height());
    }

    private static Rect centreCrop(int w, int h, float aspect) {
        int cw = w, ch = h;
        // Example: w=400, h=300 and aspect 1 make 400 > 300, so cw=300 and l=50, which gives
        // Rect(50, 0, 350, 300). Math.max keeps at least one pixel for extreme aspects.
        if (w > h * aspect) {
            cw = Math.max(1, Math.round(h * aspect));
        } else {
            ch = Math.max(1, Math.round(w / aspect));
        }
        int l = (w - cw) / 2, t = (h - ch) / 2;
        return new Rect(l, t, l + cw, t + ch);
    }

    /**
     * CPU blur: the photo shrunk by 1 + level / 4 and smoothed with a 3x3 box; drawing it scaled up
     * with filtering finishes the blur. Level 0 keeps the photo sharp.
     */
    static Bitmap blur(Bitmap src, int level) {
        // Levels 0 to 3 give f=1 and return the photo itself. Level 50 gives f=13, so a 1300x975
        // photo shrinks to 100x75.
        int f = 1 + Math.max(0, level) / 4;
        if (f == 1) {
            return src;
        }
        int w = Math.max(1, src.getWidth() / f), h = Math.max(1, src.getHeight() / f);
        int[] p = new int[w * h], q = new int[w * h];
        Bitmap.createScaledBitmap(src, w, h, true).getPixels(p, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the image, so edge pixels average fewer neighbours. n
                // counts them: 4 at a corner, 6 on an edge and 9 inside.
                for (int yy = Math.max(0, y - 1); yy <= Math.min(h - 1, y + 1); yy++) {
                    for (int xx = Math.max(0, x - 1); xx <= Math.min(w - 1, x + 1); xx++, n++) {
                        int c = p[yy * w + xx];
                        // The unsigned shift keeps alpha in 0 to 255 without sign extension.
                        a += c >>> 24;
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                    }
                }
                // Each average stays within 0 to 255, so repacking cannot spill into the next
                // channel.
                q[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return Bitmap.createBitmap(q, w, h, Bitmap.Config.ARGB_8888);
    }

    public void release() {
        for (Bitmap b : new Bitmap[]{blurBitmap, frontBitmap, postImage, preImage}) {
            // src is skipped because blurBitmap or frontBitmap may be the photo itself, at a level
            // below 4 or with no pip rect.
            if (b != null && b != src && !b.isRecycled()) {
                b.recycle();
            }
        }
        src = blurBitmap = frontBitmap = postImage = preImage = null;
        foregroundFilter = backgroundFilter = null;
    }
}
