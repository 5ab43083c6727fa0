package photoeditor.collageframe.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image on which the user draws a closed path with a finger. getClipBitmap gives the part
 * of the image inside the path, or the whole image while no path is drawn.
 */
public class ClipPathView extends ImageView {
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean hasPath;

    public ClipPathView(Context context) {
        this(context, null);
    }

    public ClipPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        path.reset();
        hasPath = false;
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                hasPath = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                path.close();
                RectF b = new RectF();
                path.computeBounds(b, true);
                // A tap or a line too thin to enclose anything counts as no path.
                hasPath = b.width() > 1 && b.height() > 1;
                if (!hasPath) {
                    path.reset();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, linePaint);
    }

    public Bitmap getClipBitmap() {
        if (bitmap == null || !hasPath) {
            return bitmap;
        }
        // The path is in view coordinates; the inverse image matrix brings it onto the bitmap.
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        toBitmap.preTranslate(-getPaddingLeft(), -getPaddingTop());
        // The drawable's bounds (scaled by density, or stretched by FIT_XY) map onto the pixels.
        Rect d = getDrawable().getBounds();
        toBitmap.postScale((float) bitmap.getWidth() / d.width(), (float) bitmap.getHeight() / d.height());
        Path clip = new Path();
        path.transform(toBitmap, clip);
        RectF bounds = new RectF();
        clip.computeBounds(bounds, true);
        if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                || bounds.width() < 1 || bounds.height() < 1) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.translate(-bounds.left, -bounds.top);
        c.clipPath(clip);
        c.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
