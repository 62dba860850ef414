// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.JjVideoView, the video view
// the 001 detail screens play into (the SDK decodes with native code, which no registry serves).
// It decodes nothing. It keeps a player's state (the video path, whether it plays, the position)
// and reports it through the SDK's listeners, as the ijkplayer stand-in does:
// - a source opens when it is a URL with a host or an existing file: open start, buffering to
//   100%, open success, and it plays; anything else (blank, no host, missing file) fails to open.
// - Duration: nothing is decoded, so the length is the source's "duration" query parameter
//   (milliseconds) when it has one, otherwise a nominal film length of 90 minutes.
// - While it plays the position moves on with SystemClock.uptimeMillis(); at the end it stops and
//   calls the completion listener.
// setResourceVideo may be called off the main thread (the screens do); the open then happens on
// the main thread, where every listener is called.
package cn.com.video.venvy.param;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.video.venvy.widget.UsetMediaContoller;

import java.io.File;

public class JjVideoView extends FrameLayout {

    /** 90 minutes, for a source that does not say its length. */
    private static final long NOMINAL_DURATION = 90 * 60 * 1000L;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String mAppKey;
    private String mPageName;
    private int mType;
    private boolean mSaveExitTime;
    private String mTitle;
    private UsetMediaContoller mMediaController;
    private View mBufferingView;

    private String mPath;
    private boolean mOpened;
    private boolean mPlaying;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private int mBufferPercentage;

    private OnJjOpenStartListener mOpenStartListener;
    private OnJjOnOpenFailedListener mOpenFailedListener;
    private OnJjOpenSuccessListener mOpenSuccessListener;
    private OnJjBufferStartListener mBufferStartListener;
    private OnJjBufferingUpdateListener mBufferingUpdateListener;
    private OnJjBufferCompleteListener mBufferCompleteListener;
    private OnJjCompletionListener mCompletionListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mCompletionListener != null) {
                mCompletionListener.onJjCompletion();
            }
        }
    };

    public JjVideoView(Context context) {
        super(context);
    }

    public JjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoJjAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setVideoJjPageName(String pageName) {
        mPageName = pageName;
    }

    public void setVideoJjType(int type) {
        mType = type;
    }

    public void setVideoJjSaveExitTime(boolean saveExitTime) {
        mSaveExitTime = saveExitTime;
    }

    public void setVideoJjTitle(String title) {
        mTitle = title;
    }

    public void setMediaController(UsetMediaContoller controller) {
        mMediaController = controller;
    }

    public void setMediaBufferingView(View view) {
        mBufferingView = view;
    }

    public void setOnJjOpenStart(OnJjOpenStartListener l) {
        mOpenStartListener = l;
    }

    public void setOnJjOpenFailedListener(OnJjOnOpenFailedListener l) {
        mOpenFailedListener = l;
    }

    public void setOnJjOpenSuccess(OnJjOpenSuccessListener l) {
        mOpenSuccessListener = l;
    }

    public void setOnJjBufferStart(OnJjBufferStartListener l) {
        mBufferStartListener = l;
    }

    public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener l) {
        mBufferingUpdateListener = l;
    }

    public void setOnJjBufferComplete(OnJjBufferCompleteListener l) {
        mBufferCompleteListener = l;
    }

    public void setOnJjCompletionListener(OnJjCompletionListener l) {
        mCompletionListener = l;
    }

    /** Back to the idle state before a new video is set. */
    public void setVideoJjResetState() {
        stopPlayback();
    }

    public void setResourceVideo(final String path) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            openVideo(path);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    openVideo(path);
                }
            });
        }
    }

    private void openVideo(String path) {
        mPath = path;
        setVideoJjResetState();
        if (mOpenStartListener != null) {
            mOpenStartListener.onJjOpenStart(path);
        }
        Uri uri = opened(path);
        if (uri == null) {
            if (mOpenFailedListener != null) {
                mOpenFailedListener.onJjOpenFailed(1, 0);
            }
            return;
        }
        if (mBufferingView != null) {
            mBufferingView.setVisibility(View.VISIBLE);
        }
        if (mBufferStartListener != null) {
            mBufferStartListener.onJjBufferStartListener(0);
        }
        mBufferPercentage = 100;
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onJjBufferingUpdate(mBufferPercentage);
        }
        if (mBufferingView != null) {
            mBufferingView.setVisibility(View.GONE);
        }
        if (mBufferCompleteListener != null) {
            mBufferCompleteListener.onJjBufferCompleteListener(0);
        }
        String duration = uri.getQueryParameter("duration");
        mDuration = duration != null && duration.matches("\\d+") ? Long.parseLong(duration) : NOMINAL_DURATION;
        mOpened = true;
        start();
        if (mOpenSuccessListener != null) {
            mOpenSuccessListener.onJjOpenSuccess();
        }
    }

    /** The source as a Uri if a player could open it: a URL with a host, or an existing file. */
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

    public void start() {
        if (mOpened && !mPlaying) {
            if (mPosition >= mDuration) {
                mPosition = 0;
            }
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
            mMainHandler.postDelayed(mCompletion, mDuration - mPosition);
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mMainHandler.removeCallbacks(mCompletion);
        }
    }

    /** As VideoView.resume: opens the last video again after stopPlayback. */
    public void resume() {
        if (!mOpened && mPath != null) {
            openVideo(mPath);
        }
    }

    public void seekTo(long position) {
        if (!mOpened) {
            return;
        }
        mPosition = Math.max(0, Math.min(position, mDuration));
        if (mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            mMainHandler.removeCallbacks(mCompletion);
            mMainHandler.postDelayed(mCompletion, mDuration - mPosition);
        }
    }

    public void stopPlayback() {
        mMainHandler.removeCallbacks(mCompletion);
        mOpened = false;
        mPlaying = false;
        mPosition = 0;
        mBufferPercentage = 0;
    }

    public void onDestroy() {
        stopPlayback();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** In milliseconds. */
    public long getCurrentPosition() {
        if (mPlaying) {
            return Math.min(mPosition + SystemClock.uptimeMillis() - mStartedAt, mDuration);
        }
        return mPosition;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    public String getVideoPath() {
        return mPath;
    }
}
