// Stand-in for the maker's multi-photo picker: the user's photos in a grid, taps select, the next
// button hands the selected photos to onPhotoSelectorFinish, the close button calls onSelectorClose.
package org.galmerix.lib.sysphotoselector;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.lib.R;
import org.galmerix.lib.activity.BMFragmentActivityTemplate;
import org.galmerix.lib.util.DisplayUtils;

public class BMCommonPhotoSelectorActivity extends BMFragmentActivityTemplate {
    protected PhotoGridAdapter selector;
    protected PhotoGridAdapter adapter;
    protected TextView selectedCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_common_photo_selector);
        adapter = selector = new PhotoGridAdapter(this, DisplayUtils.getScreenWidth(this) / 4, PhotoGridAdapter.userFolders());
        SelectedPhotoHolder.getInstance().clear();
        selectedCountView = findViewById(R.id.bm_selected_number);
        showSelectedCount();
        GridView grid = findViewById(R.id.bm_photo_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggle(position);
                List<Uri> held = SelectedPhotoHolder.getInstance().getPhotos();
                held.clear();
                held.addAll(adapter.getSelected());
                showSelectedCount();
            }
        });
        findViewById(R.id.bm_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectorClose();
            }
        });
        findViewById(R.id.bm_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProcessDialog();
                onPhotoSelectorFinish(new ArrayList<>(adapter.getSelected()));
            }
        });
    }

    private void showSelectedCount() {
        selectedCountView.setText(String.format(getString(R.string.photoselector_common_photo_selected_number), adapter.getSelected().size()));
    }

    public void onPhotoSelectorFinish(List<Uri> uris) {
    }

    public void onSelectorClose() {
        finish();
    }
}
