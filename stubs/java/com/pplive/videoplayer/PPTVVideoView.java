// Stand-in for the PPTV player SDK: com.pplive.videoplayer.PPTVVideoView, the view PPTVSdkMgr
// plays into (given to it with PPTVSdkMgr.initVideoView). The stand-in decodes nothing, so the view
// draws nothing; the player's state is kept by PPTVSdkMgr.
package com.pplive.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PPTVVideoView extends FrameLayout {

    public PPTVVideoView(Context context) {
        super(context);
    }

    public PPTVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
