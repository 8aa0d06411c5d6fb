/*
 * Robolectric tests for HelpActivity's settings: five checkbox toggles that persist across fresh
 * activity instances, two text rows edited through an AlertDialog with a minimum length, and a
 * colour picked in PickColorActivity that later shows in WallpaperChooserActivity. Each test
 * rebuilds activities to prove that the state lives in preferences, not in views. setUp resets the
 * shared static state first.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.scurab.android.colorpicker.PickColorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * The five toggle ids, in the order the loops click and check them.
     */
    private static final int[] TOGGLES = {R.id.a___x_bo______________________p__p,
            R.id._______aiuo__b_______u____a_____, R.id.______i_________p___a______x___a_________m,
            R.id._____________m__am_____bu__b, R.id._______ua___m______b_p_____xu_b__ix_};

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void togglesAreSavedAndRestored() {
        // Three passes: click all to check them, rebuild and confirm they are checked before
        // unchecking, then rebuild and confirm they are unchecked.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int id : TOGGLES) {
            ((CheckBox) activity.findViewById(id)).performClick();
        }
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int id : TOGGLES) {
            CheckBox toggle = activity.findViewById(id);
            assertTrue(toggle.isChecked());
            toggle.performClick();
        }
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        for (int id : TOGGLES) {
            assertFalse(((CheckBox) activity.findViewById(id)).isChecked());
        }
    }

    @Test
    public void onlyAStoredOneRestoresAToggleChecked() {
        // Stores 2 rather than 1 under the key the test expects to back the first toggle; only a
        // stored 1 should restore it checked.
        PrefsHelper.putIntValue("______o_u_____bb________o__o____o", 2, RuntimeEnvironment.getApplication());
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertFalse(((CheckBox) activity.findViewById(TOGGLES[0])).isChecked());
    }

    @Test
    public void unlockTextAndCarrierKeepOnlyMoreThanThreeCharacters() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Rows, preference keys and defaults are parallel arrays indexed by i.
        int[] rows = {R.id.____x____a___a_o____ox____bm_a__b_b_m__px_, R.id.___ib__o___u_a__________aix__p________b_};
        String[] keys = {"unlocktxt", "carrier"};
        String[] defaults = {activity.getString(R.string.unlockstringdefault), "Carrier"};
        for (int i = 0; i < rows.length; i++) {
            // Three characters are rejected: the dialog shows the default, a textlength3 toast
            // appears and the key stays empty.
            assertEquals(defaults[i], enter(activity, rows[i], "abc"));
            assertEquals(activity.getString(R.string.textlength3), ShadowToast.getTextOfLatestToast());
            assertEquals("", PrefsHelper.getStringValue(keys[i], activity));

            // Since nothing was stored, the dialog still shows the default; four characters are
            // long enough and get saved.
            assertEquals(defaults[i], enter(activity, rows[i], "Open"));
            assertEquals("Open", PrefsHelper.getStringValue(keys[i], activity));
        }
    }

    @Test
    public void pickedColourShowsInTheWallpaperPreview() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id._x______ip_a__________opp_).performClick();
        ShadowActivity.IntentForResult request = shadowOf(help).getNextStartedActivityForResult();
        // The colour request goes out with request code 144.
        assertEquals(144, request.requestCode);

        // The picker is built from the very intent HelpActivity sent, then fed #FF0000 and
        // confirmed. Its result intent is handed back to HelpActivity as the activity result.
        PickColorActivity picker = Robolectric.buildActivity(PickColorActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(android.R.id.edit)).setText("#FF0000");
        picker.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(help).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // A fresh chooser reads the stored colour, so both its date label and its time label come
        // up red.
        WallpaperChooserActivity chooser = Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
        assertEquals(Color.RED, ((TextView) chooser.findViewById(R.id.______x_upm___x_u_____i__p_p_a_o_i___)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) chooser.findViewById(R.id.i_________u__p_a_______ux_)).getCurrentTextColor());
    }

    /** Opens a row's dialog, enters the text and confirms; returns the text the dialog showed first. */
    private static String enter(HelpActivity activity, int row, String text) {
        // Clicking the row opens the dialog, and the newest dialog is taken as the one it opened.
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is found by searching the dialog's view tree.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        String shown = input.getText().toString();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click queued on the main looper, so the toast and the saved
        // value exist before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
