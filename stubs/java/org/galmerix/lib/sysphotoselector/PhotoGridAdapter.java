// Stand-in for the maker's photo picker library grid: the image files under the given folders,
// newest first, as square thumbnails; keeps which ones are selected, in tap order.
package org.galmerix.lib.sysphotoselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.cache.ImageCache;

public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final int cell;
    private final List<Uri> photos = new ArrayList<>();
    private final List<Uri> selected = new ArrayList<>();

    public PhotoGridAdapter(Context context, int cellPx, File... folders) {
        this.context = context;
        this.cell = cellPx;
        setFolders(folders);
    }

    /** The user's photo folders: DCIM and Pictures of the external storage. */
    public static File[] userFolders() {
        return new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)};
    }

    public void setFolders(File... folders) {
        List<File> files = new ArrayList<>();
        for (File f : folders) collect(f, files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : a.getName().compareTo(b.getName());
            }
        });
        photos.clear();
        for (File f : files) photos.add(Uri.fromFile(f));
        notifyDataSetChanged();
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f, out);
            else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) out.add(f);
        }
    }

    /** Selects or unselects the photo at position; answers whether it is selected now. */
    public boolean toggle(int position) {
        Uri u = photos.get(position);
        boolean now = !selected.remove(u) && selected.add(u);
        notifyDataSetChanged();
        return now;
    }

    public List<Uri> getSelected() { return selected; }

    public void clearSelection() { selected.clear(); }

    @Override
    public int getCount() { return photos.size(); }

    @Override
    public Uri getItem(int position) { return photos.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView v = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        v.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = photos.get(position).getPath();
        String key = path + "@" + cell;
        Bitmap thumb = ImageCache.getInstance().get(key);
        if (thumb == null) {
            thumb = BitmapScaler.decodeSampled(path, cell, cell);
            ImageCache.getInstance().put(key, thumb);
        }
        v.setImageBitmap(thumb);
        boolean on = selected.contains(photos.get(position));
        int pad = on ? cell / 16 : 0;
        v.setPadding(pad, pad, pad, pad);
        v.setBackgroundColor(on ? 0xFF2196F3 : 0);
        return v;
    }
}
