/*
 * Robolectric tests for the ad timer and the lock callback. One test moves the stored timestamp
 * back to cross the five-minute line. The other repeats tries against a stubbed ready ad and
 * counts the lock requests.
 */
package craft.lock.screen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import craft.lock.screen.base.app.lockscreen.AppState;
import craft.lock.screen.base.app.lockscreen.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallManagerTest {

    private Activity activity;
    private int lockRequests;
    private final ScreenStateListener listener = new ScreenStateListener() {
        public void onScreenOff() {
        }

        public void onLockRequested() {
            lockRequests++;
        }

        public void onScreenOn() {
        }

        public void onUserPresent() {
        }
    };

    @Before
    public void setUp() {
        // Clears static preferences and flags, so a timestamp left by an earlier test cannot make
        // the first ad check false.
        AppState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adTimeComesOnceTheIntervalHasPassed() {
        // No timestamp is stored yet, so it is time; any try, shown or skipped, stores one and
        // closes the window.
        assertTrue(AdWaterfallManager.isTimeToShowAd(activity));
        AdWaterfallManager.showAdsWithChance(activity, null);
        assertFalse(AdWaterfallManager.isTimeToShowAd(activity));

        long shownAt = Long.parseLong(PrefsHelper.getStringValue(AdWaterfallManager.LAST_AD_TIME, activity));
        // Four minutes back: now minus the stored value is about 240,000 ms, under 300,000, so the
        // check is still false.
        backdate(shownAt, AdWaterfallManager.AD_INTERVAL_MILLIS - 60000);
        assertFalse(AdWaterfallManager.isTimeToShowAd(activity));
        // Exactly five minutes back reaches the >= bound, so the check is true.
        backdate(shownAt, AdWaterfallManager.AD_INTERVAL_MILLIS);
        assertTrue(AdWaterfallManager.isTimeToShowAd(activity));
    }

    private void backdate(long shownAt, long millis) {
        PrefsHelper.putStringValue(AdWaterfallManager.LAST_AD_TIME, Long.toString(shownAt - millis), activity);
    }

    @Test
    public void everyTryRequestsTheLockWhetherOrNotItsChanceShowedTheAd() {
        AppLovinIncentivizedInterstitial.makeAdReadyForTest(new AppLovinAd() {
        });
        AppLovinIncentivizedInterstitial videoAd = AppLovinIncentivizedInterstitial.create(null);
        int tries = 0;
        // Loops until some try takes the 30-in-100 branch and uses up the ready ad, capped at 200
        // tries; all 200 skipping has odds of 0.7^200.
        while (videoAd.isAdReadyToDisplay() && tries < 200) {
            AdWaterfallManager.showAdsWithChance(activity, listener);
            tries++;
            // Both branches must have called the listener by the time the call returns, so the
            // count tracks the tries one for one.
            assertEquals(tries, lockRequests);
        }
        // Shows that at least one try went down the ad branch rather than only the skip.
        assertFalse(videoAd.isAdReadyToDisplay());
    }
}
