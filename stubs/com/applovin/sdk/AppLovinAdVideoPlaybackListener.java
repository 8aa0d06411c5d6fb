// Stand-in for the AppLovin SDK's video playback callbacks: the app passes none.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
