/*
 * An online image view whose measured height follows the drawable's aspect ratio at the measured
 * width, so images keep their proportions in a fixed-width column.
 */
package photoeditor.collageframe.collagemaker.material.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import org.galmerix.lib.onlineImage.BMImageViewOnline;

public class MaterialItemImageView extends BMImageViewOnline {

    public MaterialItemImageView(Context context) {
        this(context, null);
    }

    public MaterialItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialItemImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 按图片宽高比调整测量高度
        if (getDrawable() != null) {
            // The ratio is height over width, e.g. a 400x300 drawable gives 0.75.
            float scale = (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth();
            if (getMeasuredWidth() >= 0) {
                // At a measured width of 200 this gives height 150. setMeasuredDimension must come
                // after super.onMeasure to override its result.
                setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * scale));

            }
        }
    }
}
