// Stand-in for the PPTV player SDK: com.pplive.sdk.PPTVSdkMgr, the SDK's single entry point (the
// SDK plays through native code and a service of its own, which no registry serves). It decodes
// nothing. It keeps a player's state (initialised, service bound, the video view it plays into,
// the address asked for, playing or paused, the position) and reports it through the status
// listener, as the ijkplayer stand-in does:
// - play takes the SDK's "key=value" play info; "encodeurl" holds the URL-encoded address. A play
//   starts when the SDK is initialised, a video view is set and the address is a URL with a host
//   or an existing file; otherwise the listener gets onError.
// - Duration: nothing is decoded, so the length is the address's "duration" query parameter
//   (milliseconds) when it has one, otherwise a nominal film length of 90 minutes.
// - While it plays the position moves on with SystemClock.uptimeMillis(); at the end it stops and
//   the listener gets onCompletion.
// play may be called off the main thread (the screen does); the listener is always called on the
// main thread. The stand-in shows no adverts, so skipAd has nothing to skip.
package com.pplive.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pplive.videoplayer.PPTVVideoView;

import java.io.File;
import java.net.URLDecoder;

public class PPTVSdkMgr {

    /** onError codes. */
    public static final int ERROR_NOT_INITIALISED = 1;
    public static final int ERROR_NO_VIDEO_VIEW = 2;
    public static final int ERROR_BAD_ADDRESS = 3;

    /** 90 minutes, for an address that does not say its length. */
    private static final long NOMINAL_DURATION = 90 * 60 * 1000L;

    private static final PPTVSdkMgr INSTANCE = new PPTVSdkMgr();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mInitialised;
    private String mInitPlayInfo;
    private String mBoundService;
    private PPTVVideoView mVideoView;
    private PPTVPlayerStatusListener mStatusListener;

    private String mUrl;
    private boolean mPlaying;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            PPTVPlayerStatusListener listener;
            synchronized (PPTVSdkMgr.this) {
                mPosition = mDuration;
                mPlaying = false;
                listener = mStatusListener;
            }
            if (listener != null) {
                listener.onCompletion();
            }
        }
    };

    public static PPTVSdkMgr getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appInfo, String playInfo, String extra,
                                  PPTVSdkStatusListener listener) {
        if (listener != null) {
            listener.onInitBegin();
        }
        mInitPlayInfo = playInfo;
        mInitialised = true;
        if (listener != null) {
            listener.onInitEnd(0);
        }
    }

    /** Releases what init set up. */
    public synchronized void unit() {
        stop(false);
        mInitialised = false;
        mInitPlayInfo = null;
    }

    public synchronized boolean bindService(String serviceName) {
        mBoundService = serviceName;
        return true;
    }

    public synchronized void unbindService() {
        mBoundService = null;
    }

    public synchronized void initVideoView(Context context, PPTVVideoView videoView) {
        mVideoView = videoView;
    }

    public synchronized void unInitVideoView() {
        stop(false);
        mVideoView = null;
    }

    public synchronized void setOnPlayerStatusListener(PPTVPlayerStatusListener listener) {
        mStatusListener = listener;
    }

    public synchronized void play(Context context, String playInfo) {
        stop(false);
        mDuration = 0;
        mUrl = decodeUrl(playInfo);
        Uri uri = opened(mUrl);
        final int error;
        if (!mInitialised) {
            error = ERROR_NOT_INITIALISED;
        } else if (mVideoView == null) {
            error = ERROR_NO_VIDEO_VIEW;
        } else if (uri == null) {
            error = ERROR_BAD_ADDRESS;
        } else {
            error = 0;
            String duration = uri.getQueryParameter("duration");
            mDuration = duration != null && duration.matches("\\d+") ? Long.parseLong(duration) : NOMINAL_DURATION;
            mPosition = 0;
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
            mMainHandler.postDelayed(mCompletion, mDuration);
        }
        final PPTVPlayerStatusListener listener = mStatusListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    listener.onStarted();
                } else {
                    listener.onError(error, 0);
                }
            }
        });
    }

    private static String decodeUrl(String playInfo) {
        if (playInfo == null) {
            return null;
        }
        for (String pair : playInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("encodeurl")) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The address as a Uri if a player could open it: a URL with a host, or an existing file. */
    private static Uri opened(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        Uri uri = Uri.parse(path.trim());
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).isFile() ? uri : null;
        }
        return uri.getHost() != null ? uri : null;
    }

    public synchronized void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mMainHandler.removeCallbacks(mCompletion);
        }
    }

    public synchronized void resume() {
        if (!mPlaying && mUrl != null && mPosition < mDuration) {
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
            mMainHandler.postDelayed(mCompletion, mDuration - mPosition);
        }
    }

    /** Ends the current video; keepLastFrame has no meaning without a picture. */
    public synchronized void stop(boolean keepLastFrame) {
        mMainHandler.removeCallbacks(mCompletion);
        mPlaying = false;
        mUrl = null;
        mPosition = 0;
    }

    public synchronized void skipAd() {
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized String getPlayUrl() {
        return mUrl;
    }

    /** In milliseconds. */
    public synchronized long getCurrentPosition() {
        if (mPlaying) {
            return Math.min(mPosition + SystemClock.uptimeMillis() - mStartedAt, mDuration);
        }
        return mPosition;
    }
}
