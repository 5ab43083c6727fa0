/*
 * Reads the new instance ID token from FirebaseInstanceId whenever it is refreshed, logs that the
 * refresh happened without printing the token, and hands the token to sendTokenToServer.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
