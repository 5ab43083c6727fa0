/*
 * Pairs a home-task view, which supplies a `Context`, with a presenter that opens a task by its
 * name.
 */
package photoeditor.collageframe.collagemaker.hometask.presenter;

import android.content.Context;

import photoeditor.collageframe.collagemaker.mvpbase.BasePresenter;
import photoeditor.collageframe.collagemaker.mvpbase.BaseView;

public interface HomeTaskContract {

    interface View extends BaseView {

        Context getContext();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void openTask(String taskName);

    }
}
