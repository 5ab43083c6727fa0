package photoeditor.collageframe.collagemaker.mvpbase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Creates the presenter in onCreate and attaches this screen as its view. On destroy the view is
 * detached before the presenter's onDestroy runs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;

    protected abstract P createPresenter();

    protected P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
