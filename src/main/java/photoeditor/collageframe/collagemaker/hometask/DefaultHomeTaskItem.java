/*
 * Adds nothing to HomeTaskItem, so its instances behave exactly like the base type.
 */
package photoeditor.collageframe.collagemaker.hometask;

public class DefaultHomeTaskItem extends HomeTaskItem {
}
