/*
 * Robolectric tests for LockScreenActivity's two launch modes. With extra "a" = 1 it shows the
 * rating dialog; without it, it tries an ad. Either way the activity finishes ten seconds later,
 * and the tests advance the clock of a paused main looper to reach that point.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import craft.lock.screen.base.AdWaterfallManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due by then.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void extraOneAsksForARatingAndClosesTenSecondsAfterTheDialog() {
        Intent intent = new Intent().putExtra("a", 1);
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();

        // The rating path stores no ad timestamp, so an ad is still due.
        assertTrue(AdWaterfallManager.isTimeToShowAd(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so the store intent is recorded.
        idleFor(0);
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Clicking Rate already closed the dialog. Nine seconds later the activity is still open,
        // and the tenth second finishes it.
        idleFor(9);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        idleFor(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheExtraAnAdIsTriedThenItClosesAfterTenSecondsOrByItsButton() {
        LockScreenActivity waiting = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // Without the extra, the ad try ran and stored its timestamp, so no ad is due.
        assertFalse(AdWaterfallManager.isTimeToShowAd(waiting));
        idleFor(9);
        assertFalse(waiting.isFinishing());
        idleFor(1);
        assertTrue(waiting.isFinishing());

        LockScreenActivity closed = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // A second instance closes at once through its close button, without waiting for the
        // timer.
        closed.findViewById(R.id._____m___i__ba______a__mb_x___x__).performClick();
        assertTrue(closed.isFinishing());
    }
}
