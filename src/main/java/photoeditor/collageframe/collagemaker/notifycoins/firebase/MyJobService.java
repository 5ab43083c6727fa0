/*
 * JobDispatcher job whose start only logs a line and returns false, telling the dispatcher no work
 * continues in the background; onStopJob returns false so a stopped job is not retried.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
