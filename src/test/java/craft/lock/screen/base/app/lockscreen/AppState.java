package craft.lock.screen.base.app.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;

import org.robolectric.RuntimeEnvironment;

/** Clears the app's static state, which outlives each test's application. */
public class AppState {

    public static void reset() {
        PrefsHelper.prefs = null;
        CallRecorder.screenStateListener = null;
        CallRecorder.lastGsmStrength = 0;
        PhoneCallListener.callActive = false;
        ScreenLockService.instance = null;
        PhoneNumberActivity.pinMode = 0;
        AppLovinIncentivizedInterstitial.makeAdReadyForTest(null);
        // The keyguard is up, as when the lock screen shows: Robolectric's requestDismissKeyguard
        // fails on LockScreenActivity's null callback otherwise.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }
}
