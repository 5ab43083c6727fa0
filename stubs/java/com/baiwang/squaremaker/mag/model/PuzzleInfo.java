// Stand-in for the maker's magazine library template model: page size, background, photo cells and
// their masks, as read from a template's PuzzleInfo.xml, plus where the template's files are.
package com.baiwang.squaremaker.mag.model;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import org.galmerix.lib.storage.StorageType;

public class PuzzleInfo {
    public int width, height;
    public String background;
    public final List<Rect> cells = new ArrayList<>();
    public final List<String> masks = new ArrayList<>();
    private String path;
    private StorageType storageType;

    public int getPhotosCount() { return cells.size(); }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public StorageType getStorageType() { return storageType; }
    public void setStorageType(StorageType storageType) { this.storageType = storageType; }
}
