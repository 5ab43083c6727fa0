package photoeditor.collageframe.collagemaker.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * Utility class for getting storage related values
 */
public class StorageUtils {
    /**
     * Get the storage root
     */
    public static String getStorageRoot() {
        // External storage is preferred. Returns null when neither location has more than 5 MB
        // free.
        String root = null;
        String path = null;
        if (hasEnoughExternalSpace()) {
            // Use the external storage root
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else if (hasEnoughDataSpace()) {
            // Use the data dir
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        // Everything goes under a hidden ".picsjoin" folder, created on first use.
        if (path != null) {
            root = path + File.separator + ".picsjoin";
            File folder = new File(root);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        return root;
    }

    /**
     * Get the path to storage in the given package.
     *
     * @param pkgName Path will be just in package root if pkgName is null.
     *                Otherwise in "pkgName" subdirectory.
     */
    public static String getPackageStorageDir(Context context, String pkgName) {
        String root = getStorageRoot();
        // With no storage root, the app's own files folder is used rather than a "null" path.
        String path = (root != null ? root : context.getFilesDir().getPath()) + File.separator + context.getPackageName();
        // A null pkgName leaves the path at the package folder.
        if (pkgName != null) {
            path += File.separator + pkgName;
        }

        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return path;
    }

    private static boolean hasEnoughDataSpace() {
        boolean hasEnough = false;
        String path = Environment.getDataDirectory().getAbsolutePath();
        int availMB = getAvailableMegabytes(path);
        // Needs strictly more than 5 MB, so exactly 5 MB is not enough.
        if (availMB > 5) {
            hasEnough = true;
        }
        return hasEnough;
    }

    private static boolean hasEnoughExternalSpace() {
        boolean hasEnough = false;
        boolean mediaMounted
                = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Free space is only queried when the storage is mounted
        if (mediaMounted && getAvailableMegabytes(path) > 5) {
            hasEnough = true;
        }
        return hasEnough;
    }

    /**
     * How many MBytes available under the given path.
     */
    @SuppressWarnings("deprecation")
    private static int getAvailableMegabytes(String path) {
        StatFs fs = new StatFs(path);
        long blockSize;
        long availBlocks;
        // The long getters exist from API 18. Older versions use the deprecated int getters, hence
        // the SuppressWarnings.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = fs.getBlockSizeLong();
            availBlocks = fs.getAvailableBlocksLong();
        } else {
            blockSize = fs.getBlockSize();
            availBlocks = fs.getAvailableBlocks();
        }
        // Example: 4096-byte blocks × 2560 free = 10485760 bytes = 10 MB. Integer division
        // truncates, so 5.9 MB reads as 5 and fails the "> 5" checks.
        return (int) (blockSize * availBlocks / 1024 / 1024);
    }
}
