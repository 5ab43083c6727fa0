package photoeditor.collageframe.collagemaker.activity.theme.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import com.bumptech.glide.Glide;
import com.collageframe.libstickercollage.stickervertical.mag.manager.StickerFactory;
import com.collageframe.libstickercollage.stickervertical.store.StickerDownloader;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.activity.theme.ThemeActivity;

/**
 * Downloads the "magres" template's files with a progress bar and returns RESULT_OK with the
 * downloaded template under "magres"; a template already there returns at once. A failed download
 * says so and returns RESULT_CANCELED.
 */
public class DownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_download);
        final MagazineTemplate template = (MagazineTemplate) getIntent().getSerializableExtra("magres");
        if (template == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Glide.with(this).load(template.getIconUrl()).into((ImageView) findViewById(R.id.download_icon));
        ((TextView) findViewById(R.id.download_name)).setText(template.getName());
        final StickerFactory factory = new StickerFactory(this);
        if (factory.isDownloaded(template)) {
            done(factory.reload(template));
            return;
        }
        final ProgressBar bar = (ProgressBar) findViewById(R.id.download_progress);
        factory.download(template, new StickerDownloader.StickerDownloadListener() {
            @Override
            public void onProgress(int progress, int max) {
                bar.setMax(max);
                bar.setProgress(progress);
            }

            @Override
            public void onSuccess() {
                if (!isFinishing()) {
                    done(factory.reload(template));
                }
            }

            @Override
            public void onFailure() {
                if (!isFinishing()) {
                    Toast.makeText(DownloadActivity.this, R.string.dl_failed, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    /**
     * Started plainly with "theme_activity" false, the screen also opens the template. A caller
     * that asked for the result (the home screen) opens it itself on RESULT_OK.
     */
    private void done(MagazineTemplate template) {
        setResult(RESULT_OK, new Intent().putExtra("magres", template));
        if (!getIntent().getBooleanExtra("theme_activity", false) && getCallingActivity() == null) {
            startActivity(new Intent(this, ThemeActivity.class).putExtra("magres", template));
        }
        finish();
    }
}
