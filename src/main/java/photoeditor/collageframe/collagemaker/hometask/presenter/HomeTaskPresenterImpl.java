/*
 * Turns a task name into an `Intent` for the matching screen and starts that screen for a result
 * from the attached view's `Activity`. It does nothing when no view is attached.
 */
package photoeditor.collageframe.collagemaker.hometask.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import photoeditor.collageframe.collagemaker.activity.SinglePhotoSelectorActivity;
import photoeditor.collageframe.collagemaker.activity.common.MyPhotoSelectActivity;
import photoeditor.collageframe.collagemaker.hometask.HomeTaskItem;
import photoeditor.collageframe.collagemaker.material.ui.MagMaterialLib;

public class HomeTaskPresenterImpl extends HomeTaskContract.Presenter {

    @Override public void onDestroy() {

    }

    @Override public void openTask(String task) {
        openTaskItem(task, null);
    }

    /**
     * Maps tasks to screens: "template" opens `MagMaterialLib`; "pip" opens the single-photo
     * selector with function 5; "collage" and "scrapbook" open `MyPhotoSelectActivity`; any other
     * name, including null, opens the single-photo selector.
     */
    public void openTaskItem(String task, HomeTaskItem item) {
        if (isViewAttached()) {
            Intent intent = new Intent();
            if (TextUtils.equals(task, "template")) {
                intent.setClass(getView().getContext(), MagMaterialLib.class);
            } else if (TextUtils.equals(task, "pip")) {
                intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                intent.putExtra("function", 5);
            } else {
                if (isCollageOrScrapbook(task)) {
                    intent.setClass(getView().getContext(), MyPhotoSelectActivity.class);
                } else {
                    intent.setClass(getView().getContext(), SinglePhotoSelectorActivity.class);
                }
            }
            // Every screen receives the task name, and all start with request code 1. The cast
            // that follows requires the view's `Context` to be an `Activity`.
            intent.putExtra("EXTRA_TASK", task);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity)getView().getContext()).startActivityForResult(intent, 1);
        }
    }

    /**
     * `TextUtils.equals` allows a null task, which simply does not match.
     */
    private boolean isCollageOrScrapbook(String task) {
        return TextUtils.equals(task, "collage") || TextUtils.equals(task, "scrapbook");
    }

}
