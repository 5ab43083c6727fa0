/*
 * Combines a top bar (back, layout and share buttons) with a square collage view, which the bar
 * inserts into the activity's container. It is set up with chained setters and then setMode.
 * setMode needs setActivity and setLayoutId first; its first call creates the CollageView,
 * reserves one bitmap slot per uri and loads each photo asynchronously. Both the on-screen view
 * and the shared bitmap are drawn by drawCollage from the rectangles that cells() returns, so what
 * is shared matches what is shown. A tap on a cell records replaceIndex and starts the picker, and
 * handleActivityResult then swaps that cell's uri and reloads its bitmap. release removes the
 * observers and recycles every loaded bitmap.
 */
package photoeditor.collageframe.collagemaker.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.galmerix.lib.bitmap.BitmapLoader;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;

/**
 * The collage editor's top bar. setMode lays the photos out as a collage in the container whose id
 * setLayoutId gives; the bar offers back, a layout panel and share, and a tapped cell's photo is
 * replaced through the single photo picker. An activity that is an Observer is told View.GONE
 * while the layout panel is open and View.VISIBLE when it closes.
 */
public class MainTopBar extends LinearLayout {
    /** The collage styles; null or any other value is the grid for the photo count. */
    public static final String STYLE_GRID = "grid", STYLE_ROW = "row", STYLE_COLUMN = "column";
    /**
     * Request code for the picker. handleActivityResult ignores results that carry any other code.
     */
    static final int REQUEST_REPLACE = 0x4d54;
    /**
     * Side in pixels of the square bitmap built for sharing, regardless of the view's size on
     * screen.
     */
    private static final int OUTPUT_SIZE = 1080;

    private int layoutId;
    /**
     * uris and bitmaps are matched by index. A bitmap slot holds null until its load finishes.
     */
    private final List<String> uris = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private FragmentActivity activity;
    private MainTopBarListener listener;
    private String mode;
    /**
     * -1 until a cell is tapped, so picker results are ignored before the first tap.
     */
    private int replaceIndex = -1;
    private CollageView collageView;
    private LinearLayout panel;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * java.util.Observable only notifies after setChanged has been called. This override calls it
     * every time, so each notification reaches the observers.
     */
    private final Observable panelState = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public interface MainTopBarListener {
        void showBackAdThenExit();

        void shareWithAd(Bitmap bitmap, View view);
    }

    public MainTopBar(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        setBackgroundColor(getResources().getColor(R.color.appColorPrimary));
        addView(button(R.string.mtb_back, v -> {
            if (listener != null) listener.showBackAdThenExit();
        }));
        // A zero-width spacer with weight 1 pushes the layout and share buttons to the right end.
        addView(new View(context), new LayoutParams(0, 1, 1));
        addView(button(R.string.mtb_layout, v -> showPanel(true)));
        addView(button(R.string.mtb_share, v -> {
            // Each tap builds a new 1080-pixel bitmap and hands it to the listener. Before setMode
            // has created the collage, the tap does nothing.
            if (listener != null && collageView != null) listener.shareWithAd(compose(OUTPUT_SIZE), v);
        }));
    }

    public MainTopBar setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Copies the caller's list so later changes to it have no effect here; null gives an empty
     * list. Slots in bitmaps are only added by the first setMode, so uris added after that draw as
     * grey cells.
     */
    public MainTopBar setUris(ArrayList<String> uris) {
        this.uris.clear();
        if (uris != null) this.uris.addAll(uris);
        return this;
    }

    public MainTopBar setActivity(FragmentActivity activity) {
        this.activity = activity;
        // Only an activity that implements Observer is registered, and Observable does not
        // register the same observer twice.
        if (activity instanceof Observer) panelState.addObserver((Observer) activity);
        return this;
    }

    public MainTopBar setListener(MainTopBarListener listener) {
        this.listener = listener;
        return this;
    }

    /** The first call puts the collage into the container and loads the photos. */
    public void setMode(String style) {
        mode = style;
        // Without an activity, nothing is created, and later calls only store the style. layoutId
        // must name a ViewGroup in the activity, or the cast or addView fails.
        if (collageView == null && activity != null) {
            collageView = new CollageView(getContext());
            ((ViewGroup) activity.findViewById(layoutId)).addView(collageView,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            for (int i = 0; i < uris.size(); i++) {
                // The slot has to exist before load starts, so the async callback can store into
                // its own index.
                bitmaps.add(null);
                load(i);
            }
        }
        // Later calls only redraw with the new style and reuse the bitmaps already loaded.
        if (collageView != null) collageView.invalidate();
    }

    private void load(final int index) {
        // Passes 720 to the loader. The callback stores the result in this index's slot and
        // redraws.
        BitmapLoader.load(getContext(), Uri.parse(uris.get(index)), 720, bmp -> {
            // The bounds check skips a result that arrives after release has cleared the list.
            if (index < bitmaps.size()) bitmaps.set(index, bmp);
            collageView.invalidate();
        });
    }

    /** Takes the single picker's answer (result code 2, "uri") for the cell tapped last. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the chosen photo as a Uri extra named "uri".
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra("uri");
        // Accepts only this request code, result code 2, a non-null uri and a replaceIndex inside
        // uris.
        if (requestCode == REQUEST_REPLACE && resultCode == 2 && uri != null
                && replaceIndex >= 0 && replaceIndex < uris.size()) {
            uris.set(replaceIndex, uri.toString());
            load(replaceIndex);
        }
    }

    public void release() {
        // Detaches the observers so the activity is no longer told about panel changes.
        panelState.deleteObservers();
        for (Bitmap b : bitmaps) {
            if (b != null && !b.isRecycled()) b.recycle();
        }
        bitmaps.clear();
    }

    private void showPanel(boolean show) {
        // Returns when there is no collage yet, or when the panel is already in the requested
        // state (open when asked to open, closed when asked to close).
        if (collageView == null || show == (panel != null)) return;
        // The panel goes into the same container as the collage and sits over its bottom edge.
        ViewGroup container = (ViewGroup) collageView.getParent();
        if (show) {
            panel = new LinearLayout(getContext());
            panel.setBackgroundColor(getResources().getColor(R.color.appColorPrimary));
            final String[] styles = {STYLE_GRID, STYLE_ROW, STYLE_COLUMN};
            int[] names = {R.string.mtb_grid, R.string.mtb_row, R.string.mtb_column};
            for (int i = 0; i < styles.length; i++) {
                final String style = styles[i];
                // Each style button calls setMode. The collage already exists by then, so this
                // only changes the style and redraws.
                panel.addView(button(names[i], v -> setMode(style)), new LayoutParams(0, dp(56), 1));
            }
            panel.addView(button(R.string.mtb_done, v -> showPanel(false)), new LayoutParams(0, dp(56), 1));
            container.addView(panel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.BOTTOM));
            // GONE tells the observer the panel has opened; VISIBLE below tells it the panel has
            // closed.
            panelState.notifyObservers(View.GONE);
        } else {
            container.removeView(panel);
            panel = null;
            panelState.notifyObservers(View.VISIBLE);
        }
    }

    private TextView button(int text, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setPadding(dp(8), dp(10), dp(8), dp(10));
        tv.setOnClickListener(l);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Cells in the unit square: the grid has ceil(sqrt(n)) columns, and a short last row stretches. */
    private List<RectF> cells() {
        // The number of cells comes from uris, not from how many bitmaps have loaded.
        int n = uris.size();
        List<RectF> out = new ArrayList<>();
        if (n == 0) return out;
        // Row style puts all n in one row, column style gives one column, and anything else is the
        // grid. For example, grid with n = 5 gives cols = ceil(2.236) = 3 and rows = (5 + 2) / 3 =
        // 2.
        int cols = STYLE_ROW.equals(mode) ? n : STYLE_COLUMN.equals(mode) ? 1 : (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        for (int i = 0; i < n; i++) {
            // inRow is the number of cells in this row. Continuing n = 5, row 1 has min(3, 2) = 2
            // cells, so items 3 and 4 each take half the width, while row 0 has thirds.
            int row = i / cols, col = i % cols, inRow = Math.min(cols, n - row * cols);
            out.add(new RectF((float) col / inRow, (float) row / rows, (float) (col + 1) / inRow, (float) (row + 1) / rows));
        }
        return out;
    }

    private void drawCollage(Canvas c, int size) {
        c.drawColor(Color.WHITE);
        List<RectF> cells = cells();
        // Each cell is inset by 1% of the side on every edge, so the space between neighbours is
        // 2% and the space at the outer border is 1%.
        float gap = size / 100f;
        for (int i = 0; i < cells.size(); i++) {
            RectF r = cells.get(i);
            RectF dst = new RectF(r.left * size + gap, r.top * size + gap, r.right * size - gap, r.bottom * size - gap);
            Bitmap b = i < bitmaps.size() ? bitmaps.get(i) : null;
            // Draws a grey cell for a photo still loading, for a uri with no slot and for a
            // recycled bitmap.
            if (b == null || b.isRecycled()) {
                paint.setColor(Color.LTGRAY);
                c.drawRect(dst, paint);
                continue;
            }
            // centre crop of the photo to the cell's shape
            float aspect = dst.width() / dst.height();
            int w = b.getWidth(), h = b.getHeight();
            // For example, a 540 x 270 cell (aspect 2) and a 1000 x 1000 photo give cw = min(1000,
            // 2000) = 1000 and ch = min(1000, 500) = 500, so the source is (0, 250, 1000, 750).
            int cw = Math.min(w, Math.round(h * aspect)), ch = Math.min(h, Math.round(w / aspect));
            c.drawBitmap(b, new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2), dst, paint);
        }
    }

    private Bitmap compose(int size) {
        // A new bitmap each time; it belongs to the caller.
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawCollage(new Canvas(out), size);
        return out;
    }

    /** Shows the collage as the largest centred square; a tap on a cell replaces its photo. */
    private class CollageView extends View {
        CollageView(Context context) {
            super(context);
        }

        private int side() {
            // The largest square that fits in the view.
            return Math.min(getWidth(), getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Moves the origin so the square is centred; drawCollage then draws from 0 to side.
            canvas.translate((getWidth() - side()) / 2f, (getHeight() - side()) / 2f);
            drawCollage(canvas, side());
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && side() > 0) {
                // Converts the touch into the unit square that cells() uses. A touch outside the
                // square gives values outside 0..1 and matches no cell.
                float x = (e.getX() - (getWidth() - side()) / 2f) / side();
                float y = (e.getY() - (getHeight() - side()) / 2f) / side();
                List<RectF> cells = cells();
                for (int i = 0; i < cells.size(); i++) {
                    // RectF.contains excludes the right and bottom edges, so a point on a shared
                    // edge matches only one cell and the picker starts once.
                    if (cells.get(i).contains(x, y)) {
                        replaceIndex = i;
                        // activity is never null here, because a CollageView is only created when
                        // activity is set. The extra "function" is set to 2.
                        activity.startActivityForResult(new Intent(activity, SinglePhotoSelectorActivity.class)
                                .putExtra("function", 2), REQUEST_REPLACE);
                    }
                }
            }
            // Returns true for every event, so the view keeps getting the gesture through its
            // ACTION_UP.
            return true;
        }
    }
}
