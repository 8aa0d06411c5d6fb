package craft.lock.screen.base.app.lockscreen;

import android.content.Context;
import android.content.Intent;

import craft.lock.screen.base.ScreenStateListener;

/**
 * The screen and phone state that the service and the listeners share, and the lock screen's
 * launch.
 */
public class CallRecorder {

    public static int lastGsmStrength = 0;
    public static boolean screenOn = true;
    public static ScreenStateListener screenStateListener;

    public static void launchLockScreen(Context context, int a) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("a", a);
        context.startActivity(intent);
    }
}
