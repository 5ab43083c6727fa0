// Stand-in for the maker's photo picker library: the photos picked so far, shared by the picker screens.
package org.galmerix.lib.sysphotoselector;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class SelectedPhotoHolder {
    private static final SelectedPhotoHolder INSTANCE = new SelectedPhotoHolder();
    private final List<Uri> photos = new ArrayList<>();

    public static SelectedPhotoHolder getInstance() { return INSTANCE; }

    public List<Uri> getPhotos() { return photos; }

    public void clear() { photos.clear(); }
}
