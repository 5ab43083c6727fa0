// Stand-in for the maker's base library share helper: init() finds the apps that can take a shared image.
package org.galmerix.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    private final Activity activity;
    private final List<ResolveInfo> targets = new ArrayList<>();

    public ShareHelper(Activity activity) { this.activity = activity; }

    public void init() {
        targets.clear();
        targets.addAll(activity.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType("image/*"), 0));
    }

    public List<ResolveInfo> getTargets() { return targets; }
}
