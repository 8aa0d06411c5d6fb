/*
 * Runs a long-lived service that watches screen on/off broadcasts and phone call and signal state,
 * and launches the lock screen through CallRecorder when the screen turns off while no call is
 * active. onCreate makes it a foreground service on Android O and later, registers the screen
 * receiver and registers two telephony listeners. The static instance field records a running
 * service: ensureRunning starts one only when it is null, and shutdown stops it and clears the
 * field. When the service is destroyed or its task is removed, an alarm starts it again about 6
 * seconds later, but only while the lock-enabled preference equals 1.
 */
package craft.lock.screen.base.app.lockscreen;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ScreenLockService extends Service {
    /**
     * Set by onStartCommand and onBind and cleared only by shutdown; ensureRunning relies on it to
     * avoid starting the service again.
     */
    public static ScreenLockService instance;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the call only records the instance.
        instance = this;
        return null;
    }

    /**
     * A single receiver handles both actions; registerScreenReceivers adds it once per action.
     */
    BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if(action.equals(Intent.ACTION_SCREEN_ON)) {
                // The listener is optional, so the flag is updated even when no listener is set.
                CallRecorder.screenOn = true;
                if(CallRecorder.screenStateListener != null)
                    CallRecorder.screenStateListener.onScreenOn();
            }
            if(action.equals(Intent.ACTION_SCREEN_OFF)) {
                // If the screen goes off during a call, the lock screen is not launched.
                if(!PhoneCallListener.callActive) {
                    lockScreenIfAllowed(context);
                }

            }
        }
    };

    /**
     * Marks the screen as off first. If the keyguard is showing (inKeyguardRestrictedInputMode is
     * true), the lock screen launches only when overlay permission is granted; otherwise it
     * launches without that check.
     */
    public static void lockScreenIfAllowed(Context context) {
        CallRecorder.screenOn = false;
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
        if( myKM.inKeyguardRestrictedInputMode() ) {
            if(hasOverlayPermission(context)) {
                CallRecorder.launchLockScreen(context, 1);
            }
        } else {
            CallRecorder.launchLockScreen(context, 1);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }
    public void registerScreenReceivers() {
        // Exceptions are swallowed so that onCreate still goes on to register the telephony
        // listeners.
        try {
            registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
            registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        } catch (Exception e){}
    }
    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
        // Any value other than 1 under lockEnabledKey lets the service stay stopped. A stop
        // through shutdown still reaches this check and can reschedule the service.
        if(PrefsHelper.getIntValue(LockScreenConstants.lockEnabledKey, getApplicationContext()) ==1)
        {
            scheduleRestart();
        }
    }
    public void scheduleRestart() {
        // The alarm uses boot-relative time, so changing the wall clock does not move it. For
        // example, a value of 100000 ms schedules the start at 106000 ms.
        long firstMillis = SystemClock.elapsedRealtime();
        Intent intent = new Intent(getApplicationContext(), ScreenLockService.class); // service
        // Request code 0 and no flags return the same PendingIntent on each call, so a new alarm
        // replaces any pending one instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, 0);

        AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later, setAndAllowWhileIdle lets the restart fire even in Doze.
            alarm.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstMillis + 6000, pendingIntent);
        } else {
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstMillis + 6000, pendingIntent);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        System.out.println("service in onTaskRemoved");
        if(PrefsHelper.getIntValue(LockScreenConstants.lockEnabledKey, getApplicationContext()) ==1)
        {
            scheduleRestart();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasOverlayPermission(Context context) {
        boolean status = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                status = Settings.canDrawOverlays(context);
            } else {
                status = true;
            }
        } catch (Exception x) {
            status = true;
        }
        return status;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later, ensureRunning uses startForegroundService, which requires
        // startForeground soon after; this call satisfies that.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        registerScreenReceivers();
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephony.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
        telephony.listen(new SignalStrengthListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void startForegroundNotification() {
        // Tapping the notification opens SettingsActivity. The builder uses
        // ChannelHelper.CHANNEL_ID, and the helper is constructed with this context before that.
        Intent notificationIntent = new Intent(this, SettingsActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);
        ChannelHelper channelHelper = new ChannelHelper(this);
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, ChannelHelper.CHANNEL_ID)
                .setSmallIcon(R.mipmap.__b__________________pp_u_p_am___uo_u_________)
                .setPriority(Notification.PRIORITY_MIN);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY)
                    .setGroup("My group")
                    .setGroupSummary(false)
                    .setDefaults(Notification.DEFAULT_SOUND);
        }
        Notification notification = builder
                .setContentTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.notif_suff))
                .setContentText(LockScreenConstants.notificationText)
                .setContentIntent(pendingIntent)
                .build();

        // Id 1338 identifies this notification; reusing the id replaces it rather than adding
        // another.
        startForeground(1338, notification);
    }

    /**
     * Does nothing while instance is non-null. On O and later it uses the foreground start that
     * onCreate matches with startForeground.
     */
    public static void ensureRunning(Context context) {
        if(instance == null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, ScreenLockService.class));
            } else {
                context.startService(new Intent(context, ScreenLockService.class));
            }
        }
    }

    public static void shutdown(Context context) {
        // Each stop attempt has its own try, so a failure in stopSelf still lets stopService run.
        // Clearing instance lets a later ensureRunning start the service again.
        try {
            if(instance != null)
                instance.stopSelf();
        } catch(Exception e) {}
        try {
            context.stopService(new Intent(context, ScreenLockService.class));
        } catch(Exception e) {}
        instance = null;
    }
}
