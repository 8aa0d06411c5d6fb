// Stand-in for the AppLovin SDK, which cannot be had here: there is no ad server, so nothing
// is set up and no ad is ever loaded.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk() {
    }
}
