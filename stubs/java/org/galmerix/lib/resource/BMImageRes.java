// Stand-in for the maker's base library image resource: decodes its image from the assets or a file.
package org.galmerix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import org.galmerix.lib.bitmap.BitmapScaler;

public class BMImageRes extends ResourceItem {
    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
        void onImageLoadFailed();
    }

    protected String imageFileName;
    protected LocationType imageType = LocationType.ASSERT;

    public String getImageFileName() { return imageFileName; }
    public void setImageFileName(String imageFileName) { this.imageFileName = imageFileName; }
    public void setImageType(LocationType imageType) { this.imageType = imageType; }

    public void getImageBitmap(Context context, OnImageLoadListener listener) {
        Bitmap bmp = imageType == LocationType.ASSERT ? BitmapScaler.getImageFromAssets(context.getResources(), imageFileName)
                : BitmapScaler.decodeFile(imageFileName, null);
        if (bmp != null) listener.onImageLoaded(bmp);
        else listener.onImageLoadFailed();
    }
}
