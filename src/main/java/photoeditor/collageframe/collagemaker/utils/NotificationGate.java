package photoeditor.collageframe.collagemaker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks for notifications and the network, and the plain GET the hot list is fetched with.
 */
public class NotificationGate {
    private static OkHttpClient client;

    public static boolean canShowNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Synchronous GET. When the system property materials.server (for example
     * http://127.0.0.1:8123) is set, the request goes to that scheme, host and port with the URL's
     * own path and query.
     */
    public static Response request(String url) throws IOException {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("materials.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl host = HttpUrl.get(server);
            target = target.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        return client.newCall(new Request.Builder().url(target).build()).execute();
    }
}
