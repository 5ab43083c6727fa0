package org.galmerix.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.galmerix.lib.filter.gpu.basic.LookupFilter;
import org.galmerix.lib.filter.gpu.basic.TextureFilter;
import org.galmerix.lib.filter.gpu.basic.ToneCurveFilter;

/**
 * Builds filters from the files under assets/filter. A missing or unreadable asset throws
 * UncheckedIOException around the IOException, so FilterCatalog's caller sees it.
 */
public class FilterAssetLoader {
    /** A Photoshop .acv curve file as a tone curve. */
    public static ToneCurveFilter load(Context context, String path) {
        return curve(context, path, ToneCurveFilter.class);
    }

    /** A tone curve with the given mix. */
    public static ToneCurveFilter load(Context context, String path, float mix) {
        return load(context, path, mix, ToneCurveFilter.class);
    }

    /** The named curve filter with the curve at path and the given mix. */
    public static <T extends ToneCurveFilter> T load(Context context, String path, float mix, Class<T> type) {
        T filter = curve(context, path, type);
        filter.setMix(mix);
        return filter;
    }

    /** The named filter with the .acv curve at path (despite the name, not a table). */
    public static <T extends ToneCurveFilter> T loadDat(Context context, String path, Class<T> type) {
        return curve(context, path, type);
    }

    /** The named texture, blend or mask filter with the image at path. */
    public static <T extends TextureFilter> T load(Context context, String path, Class<T> type) {
        T filter = create(type);
        filter.setBitmap(image(context, path));
        return filter;
    }

    public static <T extends TextureFilter> T load(Context context, Class<T> type, String path) {
        return load(context, path, type);
    }

    /** The named filter with its default texture: none is set. */
    public static <T extends TextureFilter> T load(Context context, Class<T> type) {
        return create(type);
    }

    /** The named filter over a one-pixel texture of the given colour. */
    public static <T extends TextureFilter> T load(Context context, int argb, Class<T> type) {
        T filter = create(type);
        filter.setBitmap(Bitmap.createBitmap(new int[] {argb}, 1, 1, Bitmap.Config.ARGB_8888));
        return filter;
    }

    /** The named vignette filter (constructor (PointF, float, float)) over the map at path; "" is none. */
    public static <T extends TextureFilter> T load(Context context, String path, PointF centre, float start,
            float end, Class<T> type) {
        T filter;
        try {
            filter = type.getConstructor(PointF.class, float.class, float.class).newInstance(centre, start, end);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        if (!path.isEmpty()) filter.setBitmap(image(context, path));
        return filter;
    }

    /**
     * A .dat lookup table: 256 entries of three unsigned bytes, the red, green and blue outputs
     * for input level 0..255, so 768 bytes in all.
     */
    public static LookupFilter loadDat(Context context, String path) {
        byte[] data = new byte[768];
        try (DataInputStream in = new DataInputStream(context.getAssets().open(path))) {
            in.readFully(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (data[3 * i] & 0xFF) << 16 | (data[3 * i + 1] & 0xFF) << 8 | data[3 * i + 2] & 0xFF;
        }
        LookupFilter filter = new LookupFilter();
        filter.setTable(table);
        return filter;
    }

    /**
     * Reads .acv: big-endian shorts: version, curve count, then for each curve its point count
     * and that many (output, input) pairs on 0..255.
     */
    private static <T extends ToneCurveFilter> T curve(Context context, String path, Class<T> type) {
        PointF[][] curves;
        try (DataInputStream in = new DataInputStream(context.getAssets().open(path))) {
            in.readShort();
            curves = new PointF[in.readShort()][];
            for (int i = 0; i < curves.length; i++) {
                curves[i] = new PointF[in.readShort()];
                for (int j = 0; j < curves[i].length; j++) {
                    float output = in.readShort() / 255f;
                    curves[i][j] = new PointF(in.readShort() / 255f, output);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        T filter = create(type);
        filter.setCurves(curves);
        return filter;
    }

    private static Bitmap image(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException(path + ": not an image");
            return bitmap;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> T create(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
