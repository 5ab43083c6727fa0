/*
 * Pairs the home screen view and presenter in a model-view-presenter split. The view receives task
 * and hot-material lists to show and can be told to refresh either list. It also exposes the
 * Context the presenter uses to start screens. The presenter is an abstract BasePresenter over
 * that view. HomeTask has no members and is kept only in source; it marks String parameters that
 * name a task.
 */
package photoeditor.collageframe.collagemaker.hometask;

import android.content.Context;
import android.content.Intent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import photoeditor.collageframe.collagemaker.hometask.hot.HotMaterialGroup;
import photoeditor.collageframe.collagemaker.mvpbase.BasePresenter;
import photoeditor.collageframe.collagemaker.mvpbase.BaseView;

public interface HomeTaskContract {

    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeTask {
    }

    interface HomeTaskView extends BaseView {
        void showTaskList(List<HomeTaskItem> items);

        void showHotList(List<HotMaterialGroup> items);

        void refreshTasks();

        void refreshHotTasks();

        Context getContext();
    }

    abstract class HomeTaskPresenter extends BasePresenter<HomeTaskView> {

        public abstract List<HomeTaskItem> getTasks();

        public abstract void onTaskClickByName(@HomeTask String task);

        public abstract void onTaskSelected(HomeTaskItem item);

        public abstract void onRefresh();

        public abstract void onItemClick(int position);

        public abstract void onStart();
        public abstract void openTask(@HomeTask String task, HomeTaskItem item);
        public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
        public abstract void onTaskClick(String task);
    }
}
