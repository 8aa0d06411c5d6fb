// Stand-in for the AppLovin SDK's ad: no ad is loaded here but one that a test hands in.
package com.applovin.sdk;

public interface AppLovinAd {
}
