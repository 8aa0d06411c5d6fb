/*
 * Robolectric tests for passcode entry. Setting the field's text is enough for the activity to
 * react, and the prompt it switches to shows which step it reached. In mode 0 a new passcode needs
 * two matching entries; in mode 1 the stored one must be entered first.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    private PhoneNumberActivity activity;

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Returns the prompt shown after the text is set, which tells which step the activity moved
     * to.
     */
    private String type(String pin) {
        ((EditText) activity.findViewById(R.id.__a____iau_a_o______pxxbp____a)).setText(pin);
        return ((TextView) activity.findViewById(R.id.____u___m________a____________)).getText().toString();
    }

    @Test
    public void newPasscodeIsSavedOnceConfirmedAndAMismatchStartsOver() {
        activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();

        // pinMode is 0 after reset: a first entry asks for confirmation, and a mismatched second
        // one starts over without saving.
        assertEquals(activity.getString(R.string.confirmpasscode), type("1234"));
        assertEquals(activity.getString(R.string.enternewpasscode), type("4321"));
        assertEquals("", PasswordStorage.getPassword(activity));

        // Two matching entries save the passcode and close the screen.
        type("5678");
        type("5678");
        assertEquals("5678", PasswordStorage.getPassword(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingThePasscodeAsksTheOldOneFirst() {
        PasswordStorage.savePassword(RuntimeEnvironment.getApplication(), "1111");
        PhoneNumberActivity.pinMode = 1;
        activity = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();

        // A wrong old passcode keeps asking for it; the stored 1111 moves on to the new one.
        assertEquals(activity.getString(R.string.enteroldpasscode), type("2222"));
        assertEquals(activity.getString(R.string.enternewpasscode), type("1111"));
        type("3333");
        // One entry of the new passcode is not enough to finish.
        assertFalse(activity.isFinishing());
        type("3333");
        assertEquals("3333", PasswordStorage.getPassword(activity));
        assertTrue(activity.isFinishing());
    }
}
