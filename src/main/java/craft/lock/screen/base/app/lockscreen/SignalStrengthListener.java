/*
 * Records each GSM signal strength reading, both in its own field and in CallRecorder's static
 * lastGsmStrength, for other code to read later.
 */
package craft.lock.screen.base.app.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class SignalStrengthListener  extends PhoneStateListener
{

    public int  gsmStrength = 0;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        gsmStrength = signalStrength.getGsmSignalStrength();

        CallRecorder.lastGsmStrength = gsmStrength;

    }

}
