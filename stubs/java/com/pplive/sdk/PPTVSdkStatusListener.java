// Stand-in for the PPTV player SDK: com.pplive.sdk.PPTVSdkStatusListener, told when
// PPTVSdkMgr.init begins and ends (result 0 = ready).
package com.pplive.sdk;

public interface PPTVSdkStatusListener {
    void onInitBegin();

    void onInitEnd(int result);
}
