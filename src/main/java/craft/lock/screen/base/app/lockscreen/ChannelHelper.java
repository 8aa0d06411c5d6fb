package craft.lock.screen.base.app.lockscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Constructing this helper registers the channel. NotificationChannel exists only on API 26 and
 * later.
 */
public class ChannelHelper extends ContextWrapper {


    private NotificationManager notificationManager;

    public static final String CHANNEL_ID = "com.example.tutsplustalerts.ANDROID";
    public static final String CHANNEL_NAME = "LockScreen Status Info";

    public ChannelHelper(Context base) {
        super(base);
        createChannel();


    }

    public void createChannel() {

        // Once a channel exists, creating it again with the same id does not change its
        // importance. Changing it needs a new id.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_DEFAULT);

        // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
        notificationChannel.enableLights(false);


        // Sets whether notification posted to this channel should vibrate.
        notificationChannel.enableVibration(false);


       //Sets whether notifications posted to this channel appear on the lockscreen or not, and if so, whether they appear in a redacted form.

        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);


        getManager().createNotificationChannel(notificationChannel);

    }

    private NotificationManager getManager() {

        // Looked up once and reused.
        if (notificationManager == null) {

            notificationManager   = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        }
        return notificationManager;
    }

}
