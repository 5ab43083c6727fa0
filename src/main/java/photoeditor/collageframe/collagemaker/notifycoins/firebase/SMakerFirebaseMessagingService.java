/*
 * Turns Firebase data messages into one of two coin notifications that open HomeActivity. A
 * message with a non-empty "style" is logged, its "message" prefix picks one of two bundled title
 * and body pairs, and its "icon" URL is fetched as the picture, falling back to a bundled gift-box
 * image. "style01" gives a standard notification with a large icon and "style02" a custom layout;
 * every received message, with or without data, then starts SuspensionService.
 */
package photoeditor.collageframe.collagemaker.notifycoins.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import photoeditor.collageframe.collagemaker.R;
import photoeditor.collageframe.collagemaker.ad.AdAnalyticsManager;
import photoeditor.collageframe.collagemaker.hometask.HomeActivity;
import photoeditor.collageframe.collagemaker.suspension.keep.SuspensionService;

public class SMakerFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a data payload skip straight to starting the service.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> map = remoteMessage.getData();
            String style = map.get("style");
            // With no style, nothing is logged or shown.
            if (style != null && !style.equals("")) {
                AdAnalyticsManager.getInstance(this).logEvent("coins", "coins", "push_message_received");
                String title = getResources().getString(R.string.notification_msg_title_one);
                // The message text is never displayed; it only selects the text pair: "Wow!..."
                // gives pair one, "To be a..." pair two, anything else keeps pair one.
                String message = map.get("message");
                String body = getResources().getString(R.string.notification_msg_body_one);

                if (!TextUtils.isEmpty(message) && message.startsWith("Wow!")) {
                    title = getResources().getString(R.string.notification_msg_title_one);
                    body = getResources().getString(R.string.notification_msg_body_one);
                } else if (!TextUtils.isEmpty(message) && message.startsWith("To be a")) {
                    title = getResources().getString(R.string.notification_msg_title_two);
                    body = getResources().getString(R.string.notification_msg_body_two);
                }

                String iconUrl = map.get("icon");
                Bitmap bitmap = null;
                if (iconUrl != null && !iconUrl.equals("")) {
                    // The download blocks; FirebaseMessagingService calls onMessageReceived off
                    // the main thread, so network access is allowed here.
                    bitmap = downloadBitmap(iconUrl);
                }
                // Covers both a missing URL and a download or decode that returned null.
                if (bitmap == null) {
                    bitmap = decodeRawBitmap(getResources(), R.drawable.img_giftbox);
                }
                // A style other than these two is still logged as received but shows nothing.
                if (style.equals("style01")) {
                    showStyle01Notification(title, body, bitmap);
                } else if (style.equals("style02")) {
                    showStyle02Notification(title, body, bitmap);
                }
            }
        }

        Intent intent = new Intent(SMakerFirebaseMessagingService.this, SuspensionService.class);
        startService(intent);
    }

    private void showStyle02Notification(String title, String messageBody, Bitmap bitmap) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("coin_notify", "coin_notify");
        intent.putExtra("notify", "push_to_coin_system_2");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent matching ignores extras, so the distinct request code keeps this intent's
        // extras from being merged with style01's; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The custom layout shows title, body and bitmap; the same title and text are also set as
        // the standard content.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_romoterviews_style_02);
        contentView.setTextViewText(R.id.remoteview_style02_txttitle, title);
        contentView.setTextViewText(R.id.remoteview_style02_txtmessage, messageBody);
        contentView.setImageViewBitmap(R.id.remoteview_style02_imgmain, bitmap);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setCustomContentView(contentView)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Style02 uses id 1 and style01 uses id 0, for the notification and its pending intent.
        // Each replaces only its own earlier notification, so one of each can be visible at once.
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void showStyle01Notification(String title, String messageBody, Bitmap bitmap) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("coin_notify", "coin_notify");
        intent.putExtra("notify", "push_to_coin_system_1");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
        // Only style01 reports "notification_show" to analytics.
        logNotificationEvent(this, "notification_show");
    }

    /**
     * Returns null when the URL, connection or read throws, or when the response is not a
     * decodable image; the caller treats null as no picture.
     */
    public Bitmap downloadBitmap(String path) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            httpURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * openRawResource also opens drawable resources such as the gift box; returns null on an
     * IOException or undecodable data.
     */
    public static Bitmap decodeRawBitmap(Resources res, int id) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = res.openRawResource(id);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static void logNotificationEvent(Context context, String event) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("notification_item", event);
        // Sends a "notification_item" event with the given name as its attribute and a value of 1.
        MobclickAgent.onEventValue(context, "notification_item", map, 1);
    }
}
