/*
 * Plays one video path at a time through ijkplayer, drawing into a SurfaceView child that it
 * creates and sizes itself. Two fields drive it: mCurrentState follows the player's callbacks, and
 * mTargetState records what callers asked for, so a start() or seekTo() made while preparing is
 * stored and replayed by the prepared callback. setVideoPath and togglePlayer both go through
 * openVideo, which releases any earlier player, reads the decoder choice from Settings, wires the
 * internal listeners and starts asynchronous preparation. The surface and the player may appear in
 * either order, and whichever comes second attaches the display.
 */
package com.melvaza.lemonvideolib.play.media.ijk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.melvaza.lemonvideolib.play.bean.Settings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 详情页的播放器控件，通过 ijkplayer 播放。
 * start() 在准备好之前只记为目标状态，准备好后才真正开始；换一个地址会先释放旧的播放器。
 * 出错时只通知 OnErrorListener，不弹自己的对话框（详情页有自己的出错界面）。
 */
public class IjkVideoView extends FrameLayout {

    /**
     * In ERROR, IDLE and PREPARING, isInPlaybackState refuses calls into the player; the other
     * four states allow them.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** 画面模式，编号同 ijkplayer 的 IRenderView：0 适应，1 填充，3 拉满，4 16:9 */
    private static final int AR_16_9_FIT_PARENT = 4;

    private String mPath;
    private IMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * Survives release(false), which lets a pending start carry across openVideo.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Position in milliseconds to seek to once prepared; 0 means none, so a seek to 0 requested
     * while preparing is the same as no request.
     */
    private int mSeekWhenPrepared;
    /**
     * Only AR_16_9_FIT_PARENT changes the measurement; every other mode fills the view.
     */
    private int mCurrentAspectRatio = 0;
    private final View mRenderView;
    private SurfaceHolder mSurfaceHolder;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 画面区域：按画面模式量尺寸。播放器不给出画面尺寸，所以除 16:9 外都铺满
        mRenderView = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (mCurrentAspectRatio == AR_16_9_FIT_PARENT && width > 0 && height > 0) {
                    // Keeps the largest 16:9 box that fits. With 1920x1000, 17280 > 16000, so the
                    // width becomes 1000*16/9 = 1777. With 1080x1920, 9720 < 30720, so the height
                    // becomes 1080*9/16 = 607.
                    if (width * 9 > height * 16) {
                        width = height * 16 / 9;
                    } else {
                        height = width * 9 / 16;
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        setBackgroundColor(Color.BLACK);
        ((SurfaceView) mRenderView).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                // The player already exists when setVideoPath ran before the surface was ready, so
                // it is attached here.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                // Detaches the player from a surface that is going away; with mSurfaceHolder
                // cleared, a later openVideo passes null until surfaceCreated runs again.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        mPath = path;
        // Clearing the pending seek stops a position meant for the previous path from being
        // applied to the new one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // Passing false keeps mTargetState, so a start() already requested still plays the new
        // source once it is prepared.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Settings is read at every open, so a decoder change takes effect only on the next
        // setVideoPath or togglePlayer.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",
                new Settings(getContext()).getUsingMediaCodec() ? 1 : 0);
        mMediaPlayer = player;
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        // Null when the surface does not exist yet; surfaceCreated supplies it later.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setDataSource(mPath);
        mMediaPlayer.prepareAsync();
        mCurrentState = STATE_PREPARING;
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The state is set before the outside listener runs, so that listener can call start
            // or seekTo and have them act at once.
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            int seekToPosition = mSeekWhenPrepared;
            if (seekToPosition != 0) {
                // The state is now PREPARED, so seekTo acts immediately and clears
                // mSeekWhenPrepared.
                seekTo(seekToPosition);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            // The target is also set to ERROR, so any start requested earlier is dropped.
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, what, extra);
            }
            // Returns true whether or not an outside listener is set, reporting the error as
            // handled.
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        // Before preparation only the target is recorded; onPrepared calls start again when it
        // sees STATE_PLAYING.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // While preparing, this leaves the player alone but resets the target, which cancels a
        // pending start.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // The player's long values are narrowed to int milliseconds; a position of 0 and a
        // duration of -1 mean there is no playable source.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    /** 播放器不报告缓冲进度 */
    public int getBufferPercentage() {
        return 0;
    }

    /** 按当前设置（硬解/软解）重新打开当前视频 */
    public void togglePlayer() {
        // Does nothing when no player is open. The current position is not carried over; only a
        // seek still pending in mSeekWhenPrepared is applied after reopening.
        if (mMediaPlayer != null) {
            openVideo();
        }
    }

    /** 0 适应，1 填充（全屏），3 拉满（大），4 16:9（小） */
    public void toggleAspectRatio(int aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
        // Only the render view is measured again; the frame keeps its size, and a 16:9 picture
        // sits centred on the black background.
        mRenderView.requestLayout();
    }

    /** 播放器不提供解码统计，HUD 保持原样 */
    public void setHudView(TableLayout tableLayout) {
    }

    public void stopPlayback() {
        // When a player exists this also clears the target state, as release(true) does.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** 没有后台播放服务，无事可停 */
    public void stopBackgroundPlay() {
    }
}
