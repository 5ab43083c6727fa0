/*
 * Empty marker interface that declares no methods.
 */
package photoeditor.collageframe.collagemaker.mvpbase;

public interface BaseView {
}
