/*
 * A blank activity that asks FloatWindowManager for permission the first time its window gains
 * focus. The flag stops later focus changes from repeating the request.
 */
package photoeditor.collageframe.collagemaker.suspension;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 显示dialog
 */
public class DialogActivity extends AppCompatActivity {

    private boolean permissionRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !permissionRequested) {
            permissionRequested = true;
            FloatWindowManager.getInstance().requestPermission(this);
        }
    }


}
