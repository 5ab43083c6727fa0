// Stand-in for the maker's base library bitmap saver: writes the bitmap into the public Pictures folder.
package org.galmerix.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {
    /** Writes the bitmap to Pictures/folderName/; the listener is called on the main thread afterwards. */
    public static void saveBitmap(Context context, Bitmap bitmap, SaveDir dir, String folderName,
                                  Bitmap.CompressFormat format, final SaveDoneListener listener) {
        File file = null;
        Exception error = null;
        try {
            if (bitmap == null || bitmap.isRecycled()) throw new IllegalArgumentException("no bitmap");
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
            if (!folder.isDirectory() && !folder.mkdirs()) throw new java.io.IOException("cannot create " + folder);
            String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
            file = new File(folder, "IMG_" + System.currentTimeMillis() + ext);
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(format, 95, out)) throw new java.io.IOException("compress failed");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            if (file != null) file.delete();
            error = e;
        }
        final File saved = file;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (failure != null) listener.onSaveFail(failure);
                else listener.onSaveDone(saved.getAbsolutePath(), Uri.fromFile(saved));
            }
        });
    }
}
