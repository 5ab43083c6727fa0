/*
 * Writes test photos as quality-90 JPEG files into a public external-storage directory, creating
 * it if needed. It then sets each file's modification time, so tests can control date order. The
 * shorter overloads default to a 40x30 size, and to one colour for both halves.
 */
package photoeditor.collageframe.collagemaker.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;

/** Puts small JPEGs into the emulated external storage, as photos a user has. */
public final class PhotoFiles {
    public static File put(String dir, String name, int color, long modified) throws Exception {
        return put(dir, name, color, color, modified);
    }

    /** Top half in one colour, bottom half in another. */
    public static File put(String dir, String name, int color, int bottom, long modified) throws Exception {
        return put(dir, name, 40, 30, color, bottom, modified);
    }

    public static File put(String dir, String name, int w, int h, int color, int bottom, long modified) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        folder.mkdirs();
        File f = new File(folder, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        // Clipping to the lower half (rows h/2 to h, which is 15 to 30 at the default size) limits
        // drawColor to that half, so the top keeps the erase colour.
        c.clipRect(0, h / 2, w, h);
        c.drawColor(bottom);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        f.setLastModified(modified);
        return f;
    }
}
