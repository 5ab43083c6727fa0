/*
 * A dialog with no title that shows a ShareToView across the full width at the bottom of the
 * screen; setShareView also gives the view this dialog so choosing a target can dismiss it.
 */
package photoeditor.collageframe.collagemaker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import photoeditor.collageframe.collagemaker.widget.share.ShareToView;

/**
 * Bottom dialog holding the share targets.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Activity activity) {
        super(activity);
        // Window features have to be requested before content is set, which is why this is in the
        // constructor and runs before setShareView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setShareView(ShareToView shareView) {
        setContentView(shareView);
        shareView.setDialog(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
