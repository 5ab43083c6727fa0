// Stand-in for the maker's single-photo picker: the user's photos in a grid (tabs: all, DCIM,
// Pictures); a tap hands the photo to onPhotoSelected.
package com.winflag.snappic.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import com.winflag.snappic.R;
import java.io.File;
import org.galmerix.lib.sysphotoselector.BMPagerSlidingTabStrip;
import org.galmerix.lib.sysphotoselector.PhotoGridAdapter;
import org.galmerix.lib.util.DisplayUtils;

public class SquarePhotoSelectorActivity extends FragmentActivity {
    protected int functionType;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq_activity_photo_selector);
        final File[] all = PhotoGridAdapter.userFolders();
        adapter = new PhotoGridAdapter(this, DisplayUtils.getScreenWidth(this) / 4, all);
        GridView grid = findViewById(R.id.sq_photo_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoSelected(adapter.getItem(position));
            }
        });
        ((BMPagerSlidingTabStrip) findViewById(R.id.tabs)).setTabs(new String[]{getString(R.string.bm_tab_all),
                getString(R.string.bm_tab_camera), getString(R.string.bm_tab_pictures)}, new BMPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                adapter.setFolders(position == 0 ? all : new File[]{all[position - 1]});
            }
        });
        findViewById(R.id.sq_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void onPhotoSelected(Uri uri) {
    }
}
