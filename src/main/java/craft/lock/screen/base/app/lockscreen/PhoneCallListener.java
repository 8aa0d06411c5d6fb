package craft.lock.screen.base.app.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallListener extends PhoneStateListener {

    // True while a call rings or is in progress, so that turning the screen off does not lock.
    public static boolean callActive = false;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        callActive = state != TelephonyManager.CALL_STATE_IDLE;
    }
}
