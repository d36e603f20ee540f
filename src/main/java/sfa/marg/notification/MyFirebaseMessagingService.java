/*
 * Receives Firebase push messages and turns each one into a system notification while the user is
 * logged in. onMessageReceived first makes sure the notification channels exist on Android 8.0+,
 * then picks the title and body, preferring the data payload over the notification payload.
 * sendNotification branches on the API level. On 8.0+ it builds a channel notification that opens
 * PushNotificationShowActivity. Below 8.0 it builds a compat notification that opens
 * SplashActivity. Both paths store the last posted notification id in preferences under
 * "notification_id_1".
 */
package sfa.marg.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.PushNotificationShowActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.SplashActivity;
import sfa.marg.utility.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Only ANDROID_CHANNEL_ID is used to post notifications in this class. The iOS channel is
     * created but nothing here posts to it.
     */
    public static final String ANDROID_CHANNEL_ID = "com.canteen.cutomer.ANDROID";
    public static final String IOS_CHANNEL_ID = "com.canteen.cutomer.IOS";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";
    public static final String IOS_CHANNEL_NAME = "IOS CHANNEL";
    private static final String TAG = "MyFirebaseMsgService";

    private NotificationManager mManager;
    /**
     * These fields are overwritten on every incoming message, so they hold only the latest
     * message's values.
     */
    String mCompanyId = "", mAction = "", msg = "", title = "";
    String str;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Channels are created on every message. Creating a channel whose id already exists does
        // not reset the user's settings for it, so repeating the call does no harm.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannels();
        }

        Map<String, String> data = remoteMessage.getData();
        // If the data map has no "body" and the message has no notification part, msg becomes null
        // and the notification shows no text. The title on the next line follows the same rule.
        msg = data.get("body") != null ? data.get("body").toString() : remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        title = data.get("title") != null ? data.get("title").toString() : remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;

        // When Utils.isLogout reports the user as logged out, the message is dropped without any
        // notification.
        if (!Utils.isLogout(this)) {
            sendNotification(title, msg);
        }
    }

    private void sendNotification(String title, String msg) {
        try {
            // IF ANDROID OREO OR LATER THEN CREATE NEW TYPE OF NOTIFICATION
            if (Build.VERSION.SDK_INT >= 26) {
                // this.msg is the field that onMessageReceived just set, so it carries the same
                // value as the msg parameter.
                getAndroidChannelNotification(title, this.msg);
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Title", title);
                intent.putExtra("Message", msg);

                // The current millis truncated to int gives each notification its own id, so a new
                // one is posted beside the previous one instead of replacing it. The id is also the
                // request code, so each notification keeps its own Title and Message extras.
                int notificationId = (int) System.currentTimeMillis();
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
                Notification noti = new NotificationCompat.Builder(this, ANDROID_CHANNEL_ID)
                        .setSmallIcon(R.drawable.margsfa_logo)
                        .setTicker(title)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.margsfa_logo))
                        .setContentText(msg).build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, noti);

                // Only the most recent id is kept, because each post overwrites the previous value
                // under this key.
                MargApp.getInstance().savePreferences("notification_id_1", notificationId + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both channels use IMPORTANCE_HIGH. The Android channel is private on the lock screen, so its
     * content is hidden there, while the iOS channel is public.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannels() {
        try {
            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Sets whether notifications posted to this channel should display notification lights
            androidChannel.enableLights(true);
            // Sets whether notification posted to this channel should vibrate.
            androidChannel.enableVibration(true);
            // Sets the notification light color for notifications posted to this channel
            androidChannel.setLightColor(Color.GREEN);
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Channels are registered through the cached manager from getManager, not through a
            // fresh getSystemService call.
            getManager().createNotificationChannel(androidChannel);

            // create ios channel
            NotificationChannel iosChannel = new NotificationChannel(IOS_CHANNEL_ID,
                    IOS_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // The iOS channel has lights and vibration like the Android channel but uses a gray
            // light instead of green.
            iosChannel.enableLights(true);
            iosChannel.enableVibration(true);
            iosChannel.setLightColor(Color.GRAY);
            iosChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(iosChannel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the NotificationManager lazily on first use and reuses it for the lifetime of this
     * service instance.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }


    /**
     * Posts the Android 8.0+ notification on ANDROID_CHANNEL_ID. A tap opens
     * PushNotificationShowActivity with the Title and Message extras and clears any activities
     * above it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void getAndroidChannelNotification(String title, String msg) {
        // Create the pending intent and add it to the notification

        Intent intent = new Intent(this, PushNotificationShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Title", title);
        intent.putExtra("Message", msg);
        // As on the pre-Oreo path, the notification id is the request code.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);


        // Unlike the pre-8.0 path, this builder sets no BigTextStyle, so a long message is shown
        // only as single-line content text. setWhen(0) sets the timestamp to the epoch, not to the
        // posting time.
        Notification noti = new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.margsfa_logo)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setChannelId(ANDROID_CHANNEL_ID)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.margsfa_logo))
                .setContentText(msg).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, noti);
        MargApp.getInstance().savePreferences("notification_id_1", notificationId + "");
    }
}
