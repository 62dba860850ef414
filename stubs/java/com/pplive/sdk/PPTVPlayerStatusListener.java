// Stand-in for the PPTV player SDK: com.pplive.sdk.PPTVPlayerStatusListener, told (on the main
// thread) when a video asked for with PPTVSdkMgr.play starts playing or cannot be played.
package com.pplive.sdk;

public interface PPTVPlayerStatusListener {
    void onStarted();

    void onError(int what, int extra);
}
