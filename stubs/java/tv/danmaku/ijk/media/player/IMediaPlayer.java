/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (Bilibili ijkplayer, native;
 * no registry serves it). Only the members that the app and its IjkVideoView use.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public interface IMediaPlayer {

	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;

	int MEDIA_ERROR_UNKNOWN = 1;
	int MEDIA_ERROR_IO = -1004;

	void setDisplay(SurfaceHolder holder);

	/**
	 * Declares no checked exception, unlike ijkplayer, whose setDataSource(String) declares
	 * IOException among others.
	 */
	void setDataSource(String path);

	void prepareAsync();

	void start();

	void pause();

	void seekTo(long msec);

	boolean isPlaying();

	long getCurrentPosition();

	long getDuration();

	void release();

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
}
