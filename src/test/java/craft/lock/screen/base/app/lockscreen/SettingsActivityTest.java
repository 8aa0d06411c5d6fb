/*
 * Robolectric tests for the home screen. The enable checkbox writes the int flag and starts or
 * stops ScreenLockService, and a stored flag restores the checkbox. The buttons start their
 * screens, with PhoneNumberActivity's static pinMode chosen by whether a passcode is stored.
 * Started activities and services are read back from Robolectric's queues, in order.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void toggleStartsAndStopsTheService() {
        // After reset the flag is unset, so the box starts unchecked and the first click checks
        // it.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox enable = activity.findViewById(R.id.enable_lock);

        // Checking writes 1 and starts the service.
        enable.performClick();
        assertEquals(1, PrefsHelper.getIntValue(LockScreenConstants.lockEnabledKey, app));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Unchecking writes 0 and stops the service, which shows up as a stopped-service request.
        enable.performClick();
        assertEquals(0, PrefsHelper.getIntValue(LockScreenConstants.lockEnabledKey, app));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void enabledFlagRestoresTheToggleAndStartsTheService() {
        // The flag is written before the activity is built, so onCreate restores the check and
        // starts the service without a click.
        PrefsHelper.putIntValue(LockScreenConstants.lockEnabledKey, 1, app);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertTrue(((CheckBox) activity.findViewById(R.id.enable_lock)).isChecked());
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensAndPasscodeAsksTheOldOneOnlyOnceSet() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // With no passcode stored, the button picks mode 0 for setting a new one.
        activity.findViewById(R.id.set_passcode).performClick();
        assertEquals(0, PhoneNumberActivity.pinMode);
        assertEquals(PhoneNumberActivity.class.getName(), nextScreen(activity));

        // Once a passcode exists, the same button picks mode 1, which asks for the old one first.
        PasswordStorage.savePassword(activity, "1234");
        activity.findViewById(R.id.set_passcode).performClick();
        assertEquals(1, PhoneNumberActivity.pinMode);
        assertEquals(PhoneNumberActivity.class.getName(), nextScreen(activity));

        activity.findViewById(R.id.open_wallpapers).performClick();
        assertEquals(WallpaperGalleryActivity.class.getName(), nextScreen(activity));
        // open_settings leads to HelpActivity.
        activity.findViewById(R.id.open_settings).performClick();
        assertEquals(HelpActivity.class.getName(), nextScreen(activity));
    }

    private static String nextScreen(SettingsActivity activity) {
        // Each call takes the next recorded start off the queue, so the calls must follow the
        // click order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
