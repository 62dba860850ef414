// Stand-in for the PPTV player SDK: com.pplive.sdk.PPTVPlayerStatusListener, told (on the main
// thread) when a video asked for with PPTVSdkMgr.play starts playing, cannot be played, or has
// played to its end.
package com.pplive.sdk;

public interface PPTVPlayerStatusListener {
    void onStarted();

    void onError(int what, int extra);

    void onCompletion();
}
