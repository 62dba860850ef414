// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.JjVideoView, the video view
// the 001 detail screens play into. It decodes nothing. It keeps a player's state (the video path,
// whether it plays, the position) and reports it through the SDK's listeners: a path with a URL
// scheme opens (open start, buffering to 100%, open success, playing); a blank path or one
// without a scheme fails to open. While it plays, the position runs with the uptime clock.
// setResourceVideo may be called off the main thread (the screens do); the open then happens on
// the main thread, where the listeners are called.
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

public class JjVideoView extends FrameLayout {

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
        mOpened = false;
        mPlaying = false;
        mPosition = 0;
        mBufferPercentage = 0;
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
        String scheme = path == null ? null : Uri.parse(path.trim()).getScheme();
        if (scheme == null || scheme.length() == 0) {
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
        mOpened = true;
        start();
        if (mOpenSuccessListener != null) {
            mOpenSuccessListener.onJjOpenSuccess();
        }
    }

    public void start() {
        if (mOpened && !mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    /** As VideoView.resume: opens the last video again after stopPlayback. */
    public void resume() {
        if (!mOpened && mPath != null) {
            openVideo(mPath);
        }
    }

    public void seekTo(long position) {
        mPosition = position;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void stopPlayback() {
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
            return mPosition + (SystemClock.uptimeMillis() - mStartedAt);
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
