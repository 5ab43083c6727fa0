/*
 * Panel that shows DCIM photos as thumbnails and keeps an ordered selection mapped to a magazine
 * template's cells. During construction it builds a bar (gallery button, count label, close
 * button) and a scrolling row, scanning DCIM recursively and adding thumbnails for the 60 newest
 * images. A tap loads a 1024 px bitmap asynchronously, then places it in the next free cell or
 * replaces the last one; a tap on a selected photo removes it. selected and bitmaps always change
 * together, and each tap reports the full lists to the listener. setPhotosCount trims the
 * selection, and handleActivityResult accepts the picker's photo.
 */
package photoeditor.collageframe.collagemaker.activity.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galmerix.lib.bitmap.BitmapLoader;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.material.widget.WHorizontalScrollView;

/**
 * The magazine's photo panel: the user's photos (DCIM, newest first) in a row. A tap adds the
 * photo to the template's cells or takes it out again; the gallery button adds one through the
 * single photo picker.
 */
public class PhotoSelectView extends LinearLayout {
    /**
     * The owning activity receives the picker's result and must forward it to
     * handleActivityResult, which matches on this code.
     */
    static final int REQUEST_PICK = 65285;
    /**
     * Only the newest 60 files get thumbnails; the scan still walks all of DCIM.
     */
    private static final int MAX_PHOTOS = 60;
    /**
     * Entry i is the photo for cell i. bitmaps holds the loaded picture for each entry.
     */
    private final List<Uri> selected = new ArrayList<>();
    private final Map<Uri, Bitmap> bitmaps = new HashMap<>();
    private final LinearLayout row;
    private final TextView countText;
    /**
     * Number of cells in the current template. It stays 0 until setPhotosCount is called.
     */
    private int photosCount;
    private OnPhotoSelectViewClickListener listener;

    public interface OnPhotoSelectViewClickListener {
        /** selItem is the tapped thumbnail and selIndex its cell, or null and -1 after a removal. */
        void onPhotosSelected(List<Uri> uris, List<Bitmap> bitmaps, View selItem, int selIndex);

        void onClose();
    }

    public PhotoSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(R.string.psv_gallery, v -> ((Activity) getContext()).startActivityForResult(
                new Intent(getContext(), SinglePhotoSelectorActivity.class).putExtra("function", 2), REQUEST_PICK)));
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        bar.addView(countText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.string.psv_close, v -> {
            if (listener != null) listener.onClose();
        }));
        addView(bar);
        WHorizontalScrollView scroll = new WHorizontalScrollView(context);
        row = scroll.getLinearLayout();
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Files are matched by extension only, without regard to case.
        File[] files = listPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), new ArrayList<File>())
                .toArray(new File[0]);
        // Newest first, by modification time.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 0; i < files.length && i < MAX_PHOTOS; i++) {
            addThumb(Uri.fromFile(files[i]), false);
        }
        updateCount();
    }

    private static List<File> listPhotos(File dir, List<File> out) {
        File[] list = dir.listFiles();
        // listFiles gives null for an unreadable directory, which the loop condition skips.
        for (int i = 0; list != null && i < list.length; i++) {
            String n = list[i].getName().toLowerCase();
            if (list[i].isDirectory()) {
                listPhotos(list[i], out);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                out.add(list[i]);
            }
        }
        return out;
    }

    private View addThumb(final Uri uri, boolean first) {
        int size = dp(96);
        final ImageView iv = new ImageView(getContext());
        // The Uri tag lets findViewWithTag find a selection entry's thumbnail.
        iv.setTag(uri);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setPadding(dp(4), dp(4), dp(4), dp(4));
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // first puts picker results at the front of the row; scanned photos are appended.
        row.addView(iv, first ? 0 : row.getChildCount(), lp);
        BitmapLoader.load(getContext(), uri, size, iv::setImageBitmap);
        iv.setOnClickListener(v -> onThumbClick(uri, iv));
        return iv;
    }

    private void onThumbClick(final Uri uri, final View item) {
        // Matched by Uri equality, so a picker result and a scanned file with the same Uri count
        // as one photo.
        int at = selected.indexOf(uri);
        if (at >= 0) {
            selected.remove(at);
            bitmaps.remove(uri);
            mark(item, false);
            // null and -1 signal a removal. Later photos shift down one cell.
            notifySelection(null, -1);
            return;
        }
        BitmapLoader.load(getContext(), uri, 1024, bmp -> {
            // The decode is asynchronous, so the Uri may have been selected by another load
            // meanwhile. A failed decode leaves the selection unchanged.
            if (bmp == null || selected.contains(uri)) {
                return;
            }
            // Once every cell has a photo, a new one takes the last cell.
            int index = Math.min(selected.size(), Math.max(1, photosCount) - 1);
            // With photosCount 3 and two photos selected, index is 2 and the photo is appended.
            // With three selected, index stays 2 and replaces cell 2's photo. Before
            // setPhotosCount, at most one photo is held.
            if (index < selected.size()) {
                Uri old = selected.set(index, uri);
                bitmaps.remove(old);
                // The replaced photo's thumbnail loses its frame. mark ignores null if that
                // thumbnail is not in the row.
                mark(row.findViewWithTag(old), false);
            } else {
                selected.add(uri);
            }
            bitmaps.put(uri, bmp);
            mark(item, true);
            notifySelection(item, index);
        });
    }

    private void notifySelection(View item, int index) {
        updateCount();
        if (listener != null) {
            // The bitmap list is built in the same order as the Uris. Both lists are new, so the
            // listener cannot change the panel's own lists.
            List<Bitmap> list = new ArrayList<>();
            for (Uri u : selected) {
                list.add(bitmaps.get(u));
            }
            listener.onPhotosSelected(new ArrayList<>(selected), list, item, index);
        }
    }

    private void mark(View item, boolean on) {
        if (item != null) {
            item.setBackgroundColor(on ? getResources().getColor(R.color.appColorPrimary) : 0);
        }
    }

    private void updateCount() {
        countText.setText(getResources().getString(R.string.psv_count, selected.size(), photosCount));
    }

    public void setOnPhotoSelectViewClickListener(OnPhotoSelectViewClickListener listener) {
        this.listener = listener;
    }

    /** The template's photo count; photos past it leave the selection. */
    public void setPhotosCount(int count) {
        photosCount = count;
        // Example: a count of 2 with four selected drops the last two photos, and a negative count
        // clears all of them. The listener is not told.
        while (selected.size() > Math.max(0, count)) {
            Uri u = selected.remove(selected.size() - 1);
            bitmaps.remove(u);
            mark(row.findViewWithTag(u), false);
        }
        updateCount();
    }

    /** MagView reports how many photos it holds; the label shows that number. */
    public void notifyPhotoChanged(int index, int count) {
        // The label shows MagView's count instead of selected.size(), so it can differ from the
        // selection until the next update.
        countText.setText(getResources().getString(R.string.psv_count, count, photosCount));
    }

    /** The single picker's answer: its photo joins the row and is selected as if tapped. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra("uri");
        // A photo that is already selected is ignored; passing it on would deselect it through
        // onThumbClick.
        if (requestCode == REQUEST_PICK && uri != null && !selected.contains(uri)) {
            View item = row.findViewWithTag(uri);
            // An existing thumbnail is reused, otherwise one is added at the front of the row.
            onThumbClick(uri, item != null ? item : addThumb(uri, true));
        }
    }

    public void release() {
        listener = null;
        // Views and selection are cleared without telling the listener, which is dropped first.
        row.removeAllViews();
        selected.clear();
        bitmaps.clear();
    }

    private TextView button(int text, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.appColorPrimary));
        tv.setTextSize(16);
        tv.setPadding(dp(14), dp(10), dp(14), dp(10));
        tv.setOnClickListener(l);
        return tv;
    }

    private int dp(int v) {
        // The conversion truncates, so 96 dp at density 1.5 gives 144 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
