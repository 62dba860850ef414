/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (Bilibili ijkplayer; its
 * work is done by native libraries, which no registry serves and a JVM cannot load).
 *
 * It decodes nothing. It keeps a player's state and fires the listeners as a player does:
 * - the three statics (loadLibrariesOnce, native_profileBegin/End) do nothing; nothing is loaded.
 * - prepareAsync() completes later, on the looper of the thread that made the player (the main
 *   looper if that thread has none): onPrepared for a source it can open, onError
 *   (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) for a null/blank source, for something that is neither
 *   a URL with a host nor a path, or for a local file that does not exist.
 * - Duration: nothing is decoded, so the length comes from the source's "duration" query
 *   parameter (milliseconds, e.g. http://host/film.mp4?duration=5000) when it has one, and is
 *   otherwise a nominal film length of 90 minutes.
 * - While playing the position moves on with SystemClock.uptimeMillis(); on reaching the
 *   duration the player stops and fires onCompletion. start() after completion plays from 0.
 * - seekTo() moves the position at once and then reports buffering: info 701, then 702.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

	public static final int OPT_CATEGORY_PLAYER = 4;

	/** 90 minutes, for a source that does not say its length. */
	private static final long NOMINAL_DURATION = 90 * 60 * 1000L;

	private final Handler mHandler;
	private final Map<String, Long> mOptions = new HashMap<String, Long>();

	private String mDataSource;
	private boolean mReleased;
	private boolean mPrepared;
	private boolean mPlaying;
	private long mDuration;
	/** position when playing last started (or when paused/seeked) */
	private long mPosition;
	/** uptime at which mPosition held, while playing */
	private long mPlayingSince;

	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;

	private final Runnable mCompletion = new Runnable() {
		@Override
		public void run() {
			mPosition = mDuration;
			mPlaying = false;
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
			}
		}
	};

	public IjkMediaPlayer() {
		Looper looper = Looper.myLooper();
		mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public static void loadLibrariesOnce(IjkLibLoader libLoader) {
	}

	public static void native_profileBegin(String libName) {
	}

	public static void native_profileEnd() {
	}

	public void setOption(int category, String name, long value) {
		mOptions.put(category + ":" + name, value);
	}

	/** Nothing is decoded, so nothing is drawn on the surface. */
	@Override
	public void setDisplay(SurfaceHolder holder) {
	}

	@Override
	public void setDataSource(String path) {
		mDataSource = path;
	}

	@Override
	public void prepareAsync() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mReleased) {
					return;
				}
				Uri uri = opened(mDataSource);
				if (uri == null) {
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
					}
					return;
				}
				String duration = uri.getQueryParameter("duration");
				mDuration = duration != null && duration.matches("\\d+") ? Long.parseLong(duration) : NOMINAL_DURATION;
				mPosition = 0;
				mPrepared = true;
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
				}
			}
		});
	}

	/** The source as a Uri if a player could open it: a URL with a host, or an existing file. */
	private static Uri opened(String path) {
		if (path == null || path.trim().length() == 0) {
			return null;
		}
		Uri uri = Uri.parse(path);
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath() != null && new File(uri.getPath()).isFile() ? uri : null;
		}
		return uri.getHost() != null ? uri : null;
	}

	@Override
	public void start() {
		if (!mPrepared || mReleased || mPlaying) {
			return;
		}
		if (mPosition >= mDuration) {
			mPosition = 0;
		}
		mPlaying = true;
		mPlayingSince = SystemClock.uptimeMillis();
		mHandler.postDelayed(mCompletion, mDuration - mPosition);
	}

	@Override
	public void pause() {
		if (!mPlaying) {
			return;
		}
		mPosition = getCurrentPosition();
		mPlaying = false;
		mHandler.removeCallbacks(mCompletion);
	}

	@Override
	public void seekTo(long msec) {
		if (!mPrepared || mReleased) {
			return;
		}
		mPosition = Math.max(0, Math.min(msec, mDuration));
		if (mPlaying) {
			mPlayingSince = SystemClock.uptimeMillis();
			mHandler.removeCallbacks(mCompletion);
			mHandler.postDelayed(mCompletion, mDuration - mPosition);
		}
		postInfo(MEDIA_INFO_BUFFERING_START);
		postInfo(MEDIA_INFO_BUFFERING_END);
	}

	private void postInfo(final int what) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnInfoListener != null) {
					mOnInfoListener.onInfo(IjkMediaPlayer.this, what, 0);
				}
			}
		});
	}

	@Override
	public boolean isPlaying() {
		return mPlaying;
	}

	@Override
	public long getCurrentPosition() {
		if (mPlaying) {
			return Math.min(mPosition + SystemClock.uptimeMillis() - mPlayingSince, mDuration);
		}
		return mPosition;
	}

	@Override
	public long getDuration() {
		return mPrepared ? mDuration : 0;
	}

	@Override
	public void release() {
		mReleased = true;
		mPrepared = false;
		mPlaying = false;
		mHandler.removeCallbacksAndMessages(null);
		mOnPreparedListener = null;
		mOnCompletionListener = null;
		mOnErrorListener = null;
		mOnInfoListener = null;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}
}
