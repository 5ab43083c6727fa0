package photoeditor.collageframe.collagemaker.suspension.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.suspension.FloatWindowManager;
import photoeditor.collageframe.collagemaker.suspension.PopWindowManager;

/**
 * The pop-up view, shown in a floating window (mode 0) or inside a dialog (mode 1). A click on
 * the content goes to the config's clickListener; the close control, present only when the
 * config is cancelable, removes the floating window and tells the closeListener and the dialog.
 */
public class SuspensionNotification extends FrameLayout {

    public interface DialogCallback {
        void onDismiss();
    }

    private int mode;
    private PopWindowManager.PopViewConfig config;
    private DialogCallback dialogCallback;

    public SuspensionNotification(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDialogInterface(DialogCallback callback) {
        dialogCallback = callback;
    }

    public void setContentView(final PopWindowManager.PopViewConfig config) {
        this.config = config;
        removeAllViews();
        View content = LayoutInflater.from(getContext()).inflate(config.layoutRes, this, false);
        content.setOnClickListener(config.clickListener);
        addView(content);
        View close = findViewById(R.id.pop_close);
        if (close != null) {
            close.setVisibility(config.cancelable ? VISIBLE : GONE);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    private void close() {
        if (mode == 0) {
            FloatWindowManager.getInstance().removeFloatWindow();
        }
        if (config != null && config.closeListener != null) {
            config.closeListener.onClose();
        }
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    /** Slides the content down from above its place (the content: this view may be a window's root). */
    public void slideIn() {
        if (getChildCount() == 0) return;
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        getChildAt(0).startAnimation(animation);
    }

    public void show() {
        setVisibility(VISIBLE);
        slideIn();
    }

    public void release() {
        clearAnimation();
        removeAllViews();
        config = null;
        dialogCallback = null;
    }
}
