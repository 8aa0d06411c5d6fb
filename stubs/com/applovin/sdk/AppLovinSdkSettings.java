// Stand-in for the AppLovin SDK's settings: the stand-in SDK takes none.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
