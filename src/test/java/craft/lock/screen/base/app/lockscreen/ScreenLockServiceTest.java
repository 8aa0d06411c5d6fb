/*
 * Robolectric tests for ScreenLockService, started through a ServiceController. It shows a
 * foreground notification, listens for screen and phone events, and writes shared state held in
 * CallRecorder and PhoneCallListener. Broadcasts are delivered by idling the main looper. The
 * tests then read back which activity was started, which alarm was set and which static fields
 * changed. setUp clears the static state so that one test's listener or call flag does not leak
 * into the next.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    private ServiceController<ScreenLockService> startService() {
        // Runs create and then onStartCommand with flags 0 and start id 1, the same steps a real
        // start takes.
        return Robolectric.buildService(ScreenLockService.class).create().startCommand(0, 1);
    }

    /**
     * Idles the looper so the service's receiver runs, then returns the next started activity, or
     * null when none was launched.
     */
    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void runsInTheForegroundWithANotificationThatOpensTheHomeScreen() {
        ScreenLockService service = startService().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification uses ChannelHelper's channel, and tapping it opens SettingsActivity.
        assertEquals(ChannelHelper.CHANNEL_ID, notification.getChannelId());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void screenOffLaunchesTheLockScreenAndScreenOnClosesIt() {
        startService();

        Intent launched = broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(LockScreenActivity.class.getName(), launched.getComponent().getClassName());
        // Screen off launches with extra "a" = 1, the rating mode, and with NEW_TASK, which a
        // start from a service context needs.
        assertEquals(1, launched.getIntExtra("a", 0));
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, launched).setup().get();
        broadcast(Intent.ACTION_SCREEN_ON);
        // Screen on finishes the lock screen that screen off opened.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void screenOffLaunchesNothingDuringACallOrOverAKeyguardWithoutOverlayPermission() {
        startService();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // An off-hook call sets callActive, and screen off then launches nothing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(PhoneCallListener.callActive);
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PhoneCallListener.callActive);
        // With the call over, a restricted-input keyguard without overlay permission still blocks
        // the launch.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

        // Granting overlay permission over the same keyguard lets the launch through.
        ShadowSettings.setCanDrawOverlays(true);
        assertNotNull(broadcast(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void signalStrengthReachesCallRecorder() {
        startService();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build()))
                .build());

        // The expected 14 fits GSM's asu scale: (-85 + 113) / 2 = 14.
        assertEquals(14, CallRecorder.lastGsmStrength);
    }

    @Test
    public void restartIsScheduledOnlyWhileEnabled() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // With the flag at 0, neither removing the task nor destroying the service schedules a
        // restart alarm.
        PrefsHelper.putIntValue(LockScreenConstants.lockEnabledKey, 0, app);
        ServiceController<ScreenLockService> disabled = startService();
        disabled.get().onTaskRemoved(new Intent());
        disabled.destroy();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        PrefsHelper.putIntValue(LockScreenConstants.lockEnabledKey, 1, app);
        // With the flag at 1, destroying the service sets an alarm whose PendingIntent starts
        // ScreenLockService again.
        startService().destroy();
        assertEquals(ScreenLockService.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm()
                .operation).getSavedIntent().getComponent().getClassName());
    }
}
