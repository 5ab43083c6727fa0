/*
 * A full-screen activity that lists magazine templates in a two-column grid backed by
 * MaterialAdapter. The list comes from MagazineResManager through a callback that hands it to the
 * adapter. Set-up order matters: window features come before setContentView, and the adapter is
 * built before the RecyclerView receives it. On return from a download started for result, the
 * downloaded template is passed on to this activity's caller. onResume rebinds the grid so
 * download badges reflect downloads finished while the user was away.
 */
package photoeditor.collageframe.collagemaker.material.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.collageframe.libstickercollage.stickervertical.mag.manager.MagazineResManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import com.baiwang.squaremaker.mag.resource.model.MagazineTemplate;
import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.ad.AdController;
import photoeditor.collageframe.collagemaker.ad.HomeKeyAdUtil;
import photoeditor.collageframe.collagemaker.material.adapter.MaterialAdapter;

public class MagMaterialLib extends AppCompatActivity {
    private MaterialAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a page-view analytics event for this screen.
        AdAnalyticsManager.getInstance(this).logEvent(AdAnalyticsManager.pageScreen, AdAnalyticsManager.pageScreen,
                "Mag素材中心");
        // Window features must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pc_activity_mag_material_lib);
        // setupAdapter must run first, because setupRecyclerView attaches the adapter field, which
        // would otherwise still be null.
        setupAdapter();
        setupRecyclerView();
        setupBannerAd();
    }

    private void setupBannerAd() {
        // Shows the ad cached under "banner_magazine" inside the banner container.
        AdController.getInstance(this).attachCachedAd(
                this, "banner_magazine",
                (ViewGroup) findViewById(R.id.mag_banner_ad_container));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        AdController.getInstance(this).setSourceActivity("MagazineLib");
        // Rebinding refreshes download badges after returning from DownloadActivity.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Registered on every resume and unregistered in onPause, so the watcher is active only
        // while this screen is in front.
        HomeKeyAdUtil.getInstance().registerHomeWatcher(this);
    }

    private void setupRecyclerView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.mag_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        findViewById(R.id.material_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupAdapter() {
        adapter = new MaterialAdapter(this);
        MagazineResManager resManager = MagazineResManager.getInstance();
        resManager.loadMagList(new MagazineResManager.OnMagListLoadedListener() {
            @Override
            public void onLoaded(List<MagazineTemplate> magazineThemes) {
                // setItems notifies the adapter, so the grid redraws whenever the list arrives.
                MagMaterialLib.this.adapter.setItems(magazineThemes);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one MaterialAdapter uses when it opens DownloadActivity from the
        // theme screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The template is forwarded under the same "magres" key and this screen
                    // closes, so the theme screen receives it directly.
                    MagazineTemplate mt = (MagazineTemplate) data.getSerializableExtra("magres");
                    if (mt != null) {
                        Intent intent = new Intent();
                        intent.putExtra("magres", mt);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the calls in onResume.
        MobclickAgent.onPause(this);
        HomeKeyAdUtil.getInstance().unregisterHomeWatcher(this);
    }
}
