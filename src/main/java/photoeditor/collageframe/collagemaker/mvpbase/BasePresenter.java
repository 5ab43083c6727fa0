/*
 * Presenter base that holds its view through a WeakReference, so the presenter does not keep the
 * view alive. A view can be attached only when no live view is held, and detachView clears the
 * reference.
 */
package photoeditor.collageframe.collagemaker.mvpbase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {
    private Reference<V> viewReference;

    public void attachView(V view) {
        // If the earlier view has been garbage-collected, a new attach is allowed.
        if (isViewAttached()) {
            throw new IllegalStateException("The 'View' has already been attached.");
        }

        viewReference = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }

    public V getView() {
        // Returns null after detachView or once the view has been collected.
        return isViewAttached() ? viewReference.get() : null;
    }

    public void detachView() {
        if (getView() != null) {
            viewReference.clear();
        }

        // Nulling the reference makes isViewAttached false, so attachView can be called again.
        viewReference = null;
    }

    public abstract void onDestroy();
}
