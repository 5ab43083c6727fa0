/*
 * Draws one dot per banner page and highlights the dot for the page the pager has selected.
 * setViewCount sets how many dots there are and moves the highlight back to the first one.
 * setViewPager adds a page-change listener that moves the highlight and redraws. Each dot sits in
 * a square slot whose side is twice the dot's diameter, and that slot size sets both the measured
 * width and the measured height.
 */
package photoeditor.collageframe.collagemaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots for the banner pager. The pager has count + 2 pages when count > 1, so a page position
 * maps to the dot position % count.
 */
public class HomeTopViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Six density-independent pixels converted to device pixels. Each dot is drawn with radius dot
     * / 2, so its diameter is dot, and its slot is 2 * dot wide.
     */
    private final float dot;
    private int count;
    private int current;

    public HomeTopViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // count stays 0 until setViewCount is called, and position % 0 would throw
                // ArithmeticException, so page changes are ignored until there are dots.
                if (count > 0) {
                    current = position % count;
                    invalidate();
                }
            }
        });
    }

    public void setViewCount(int count) {
        this.count = count;
        // Moves the highlight back to the first dot so it never points past the end of a shorter
        // new count.
        current = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size is count slots wide and one slot high. For example, count 3 at density 2
        // gives dot 12, which asks for 72 by 24; resolveSize lets the parent's spec cap or
        // override this.
        setMeasuredDimension(resolveSize((int) (count * dot * 2), widthMeasureSpec),
                resolveSize((int) (dot * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the first dot, with the row centred in the view. For example, width 100, count
        // 3 and dot 12 give (100 - 72) / 2 + 12 = 26, then 50 and 74.
        float left = (getWidth() - count * dot * 2) / 2 + dot;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white; the others are white at about half alpha.
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(left + i * dot * 2, getHeight() / 2f, dot / 2, paint);
        }
    }
}
