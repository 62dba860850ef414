/*
 * Overlays the PPTV video view with a one-line title and follows the SDK player for the detail
 * screen. setVideoView must run first: it stores the activity and gives the video view and
 * mStatusListener to the PPTVSdkMgr singleton. onStarted turns on playEnable, which samples the
 * position once a second. onError turns the sampling off, and onCompletion reads the final
 * position. Both then pass control to the activity, but only when it is a VideoDetailActivity.
 */
package com.melvaza.lemonvideolib.pptv.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity;
import com.pplive.sdk.PPTVPlayerStatusListener;
import com.pplive.sdk.PPTVSdkMgr;
import com.pplive.videoplayer.PPTVVideoView;

/**
 * 播放控制层 of the PPTV detail screen: shows the title of what plays, follows the SDK's player
 * (playEnable once a video has started, mCurrentPosition in ms while it plays) and tells the
 * screen when a video cannot be played (callPlayError) or has played to its end (callNextEpisode).
 */
public class MyMediaController extends FrameLayout {

    /** Position of the video in ms, read by the screen to report watch history and the trial. */
    public long mCurrentPosition;

    private boolean playEnable = false;
    private Activity mActivity;
    private TextView mFileName;
    private final Handler mHandler = new Handler();

    /**
     * Re-posts itself every 1000 ms only while playEnable is true, so clearing the flag ends the
     * chain at its next run. A start at t=0 samples at 0, 1000, 2000 ms and so on.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playEnable) {
                mCurrentPosition = PPTVSdkMgr.getInstance().getCurrentPosition();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final PPTVPlayerStatusListener mStatusListener = new PPTVPlayerStatusListener() {
        @Override
        public void onStarted() {
            setVisibility(View.VISIBLE);
            setPlayEnable(true);
            // On any other activity the callbacks change only this view's own state.
            if (mActivity instanceof VideoDetailActivity) {
                ((VideoDetailActivity) mActivity).backBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int what, int extra) {
            setPlayEnable(false);
            if (mActivity instanceof VideoDetailActivity) {
                ((VideoDetailActivity) mActivity).callPlayError();
            }
        }

        @Override
        public void onCompletion() {
            // The polled value may be up to a second old, so the position is read once more before
            // the activity moves on.
            mCurrentPosition = PPTVSdkMgr.getInstance().getCurrentPosition();
            if (mActivity instanceof VideoDetailActivity) {
                ((VideoDetailActivity) mActivity).callNextEpisode();
            }
        }
    };

    /** 竖屏时关闭页面，横屏时回到竖屏 */
    public OnClickListener mBackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity == null) {
                return;
            }
            // This tests the requested orientation, not the current one. Any other request, such
            // as portrait or unspecified, closes the page.
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setScreenlandscape(mActivity);
            } else {
                mActivity.finish();
            }
        }
    };

    public MyMediaController(Context context) {
        super(context);
        init(context);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFileName = new TextView(context);
        mFileName.setTextColor(0xffffffff);
        mFileName.setSingleLine(true);
        // The title spans the full width at the top of the frame, drawn over whatever the layout
        // puts beneath it.
        addView(mFileName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setVideoView(Activity activity, PPTVVideoView videoView) {
        mActivity = activity;
        // Until this runs, mActivity is null, so status callbacks that arrive earlier reach no
        // activity.
        PPTVSdkMgr.getInstance().initVideoView(activity, videoView);
        PPTVSdkMgr.getInstance().setOnPlayerStatusListener(mStatusListener);
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

    public void setPlayEnable(boolean playEnable) {
        this.playEnable = playEnable;
        // Removing the callback first keeps repeated setPlayEnable(true) calls from starting a
        // second polling chain. run() then samples at once, on the calling thread.
        mHandler.removeCallbacks(mProgressRunnable);
        if (playEnable) {
            mProgressRunnable.run();
        }
    }

    public void setFileName(String name) {
        mFileName.setText(name);
    }

    /** 横竖屏切换 */
    public void setScreenlandscape(Activity activity) {
        // Any request other than landscape, unspecified included, becomes landscape; only
        // landscape goes back to portrait.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
