/*
 * Rate-limits and randomises an AppLovin incentivized video ad. isTimeToShowAd compares the
 * current time with a millisecond timestamp kept as a string preference, and showAdsWithChance
 * rewrites that timestamp before it rolls the dice. A losing roll, a failed load and the ad's
 * hiding all end in requestLock, which passes the lock request to the caller's listener.
 */
package craft.lock.screen.base;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Random;

import craft.lock.screen.base.app.lockscreen.PrefsHelper;

/**
 * Shows an ad now and then: at most once an interval, and then only by chance.
 */
public class AdWaterfallManager {

    /**
     * Five minutes: 5 * 60 * 1000 = 300,000 ms.
     */
    static final long AD_INTERVAL_MILLIS = 5 * 60 * 1000;
    static final int AD_CHANCE_PERCENT = 30;
    static final String LAST_AD_TIME = "lastAdTime";
    static final Random random = new Random();

    /**
     * An empty stored value counts as no ad yet. With a stored 1,000,000, a current time of
     * 1,299,999 gives 299,999 and false, and 1,300,000 gives exactly the interval and true. A
     * non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    public static boolean isTimeToShowAd(Context ctx) {
        String last = PrefsHelper.getStringValue(LAST_AD_TIME, ctx);
        return last.equals("") || System.currentTimeMillis() - Long.parseLong(last) >= AD_INTERVAL_MILLIS;
    }

    /**
     * Tries an ad by chance. Whenever no ad shows, or once it is hidden, the listener, if any, is
     * asked to lock.
     */
    public static void showAdsWithChance(final Activity activity, final ScreenStateListener listener) {
        // Written before the roll, so a skipped ad also restarts the five-minute wait.
        PrefsHelper.putStringValue(LAST_AD_TIME, Long.toString(System.currentTimeMillis()), activity);
        // nextInt(100) yields 0 to 99, and the 70 values from 30 to 99 skip the ad, so a roll of
        // 45 requests the lock at once.
        if (random.nextInt(100) >= AD_CHANCE_PERCENT) {
            requestLock(listener);
            return;
        }
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(EncodedKeys.decode(EncodedKeys.appLovinSdkKey, ""),
                new AppLovinSdkSettings(), activity);
        appLovinSdk.initializeSdk();
        final AppLovinIncentivizedInterstitial videoAd = AppLovinIncentivizedInterstitial.create(appLovinSdk);
        videoAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                videoAd.show(activity, null, null, new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                        // The lock is requested when the ad closes, not when it appears.
                        requestLock(listener);
                    }
                });
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // A failed load still requests the lock, as the skipped case does.
                requestLock(listener);
            }
        });
    }

    /**
     * With a null listener every path does nothing here, which the timer test relies on.
     */
    static void requestLock(ScreenStateListener listener) {
        if (listener != null) {
            listener.onLockRequested();
        }
    }
}
