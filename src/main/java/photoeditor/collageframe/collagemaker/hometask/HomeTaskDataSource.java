/*
 * Declares shared pieces for home data sources, which are also java.util.Observer instances. It
 * provides a callback that names the resource type that finished loading, a rank accessor, and a
 * comparator that sorts ranked tasks in ascending order.
 */
package photoeditor.collageframe.collagemaker.hometask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;
import java.util.Observer;

public interface HomeTaskDataSource<T> extends Observer {
    @Retention(RetentionPolicy.SOURCE)
    public @interface RESOURCE_TYPE {
    }

    public interface TaskDataListener {
        void onDataLoaded(@RESOURCE_TYPE String type);
    }

    interface RankedTask {
        int getRank();
    }

    public final class TaskComparator implements Comparator<RankedTask> {
        @Override
        public int compare(RankedTask lhs, RankedTask rhs) {

            // Lower rank comes first: ranks 3, 1, 2 sort to 1, 2, 3. Equal ranks compare as 0, so
            // a stable sort keeps their original order.
            int leftRank = lhs.getRank();
            int rightRank = rhs.getRank();
            if (leftRank < rightRank) {
                return -1;
            } else if (leftRank == rightRank) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
