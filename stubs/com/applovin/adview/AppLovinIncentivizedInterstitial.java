// Stand-in for the AppLovin SDK's rewarded video. There is no ad server here, so preload
// reports failure and no ad is ready, unless a test's own call to makeAdReadyForTest hands one
// in; show() then plays it through the display and reward callbacks it is given.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

    /** The error code of a load that found no ad. */
    public static final int NO_FILL = 204;

    private static AppLovinAd readyAd;

    /** For tests only: the next ad to load, or null for none. */
    public static void makeAdReadyForTest(AppLovinAd ad) {
        readyAd = ad;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (readyAd != null) {
            listener.adReceived(readyAd);
        } else {
            listener.failedToReceiveAd(NO_FILL);
        }
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = readyAd;
        if (ad == null) {
            return;
        }
        readyAd = null;
        if (displayListener != null) displayListener.adDisplayed(ad);
        if (rewardListener != null) rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
        if (displayListener != null) displayListener.adHidden(ad);
    }
}
