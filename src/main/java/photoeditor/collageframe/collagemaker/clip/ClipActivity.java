/*
 * Full-screen screen that loads one image into a ClipPathView. When the top bar's forward action
 * fires, it takes the clipped result, logs a size-limited copy through EventLogger, and finishes
 * with RESULT_OK. The image Uri comes from the "isFromPattern" intent extra. BitmapLoader decodes
 * it and reports back through onBitmapLoaded, and the top bar reports presses through
 * onTopBarClick.
 */
package photoeditor.collageframe.collagemaker.clip;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.collageframe.libfreecollage.widget.collage.TemplateTopBar;
import com.winflag.snappic.activity.DimensionUtil;

import org.galmerix.lib.bitmap.BitmapListener;
import org.galmerix.lib.bitmap.BitmapLoader;
import org.galmerix.lib.bitmap.BitmapScaler;
import org.galmerix.lib.event.EventLogger;

import photoeditor.collageframe.collagemaker.MessageUtil;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.widget.ClipPathView;

public class ClipActivity extends AppCompatActivity implements TemplateTopBar.TopBarListener, BitmapListener {

    private ClipPathView clipView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pc_activity_clip);

        ((TextView) findViewById(R.id.mode_text)).setText(R.string.clip);
        ((TextView) findViewById(R.id.tv_save)).setText(R.string.next);

        TemplateTopBar topBar = (TemplateTopBar) findViewById(R.id.top_bar);
        topBar.setOnTemplateTopBarListener(this);
        clipView = (ClipPathView) findViewById(R.id.clip_view);


        // With no Uri extra nothing is loaded and the clip view stays empty. The decode size comes
        // from DimensionUtil but is capped at 1200; for example, 1600 becomes 1200 while 1080
        // stays as it is.
        Uri imageUri = getIntent().getParcelableExtra("isFromPattern");
        if (imageUri != null) {
            int max = DimensionUtil.getImageSize(this, "middle");
            if (max > 1200) {
                max = 1200;
            }
            BitmapLoader.load(this, imageUri, max, this);
        }
    }

    @Override
    public void onTopBarClick(TemplateTopBar.TopBarAction action) {
        switch (action) {
            case TOP_BACK:
                MessageUtil.showExitDialog(this, null);
                break;

            case TOP_SHARE:
                // The finishing result carries no Intent data, so the caller only sees RESULT_OK.
                Bitmap bmp = clipView.getClipBitmap();
                EventLogger.record("p_s_c_p", limitBitmapSize(bmp));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Keeps the longest side within 100 to 160 by passing a target to BitmapScaler.scale. For
     * example, 400x300 has a max of 400, so 160 is passed; 80x50 has a max of 80, so 100 is
     * passed. 120x90 is returned unchanged, and so is null.
     */
    private Bitmap limitBitmapSize(final Bitmap bmp) {
        if (bmp != null) {
            int max = Math.max(bmp.getWidth(), bmp.getHeight());

            if (max < 100 || max > 160) {
                if (max > 160) {
                    return BitmapScaler.scale(bmp, 160);
                } else {
                    return BitmapScaler.scale(bmp, 100);
                }
            }
        }
        return bmp;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        clipView.setImageBitmap(bitmap);
    }
}
