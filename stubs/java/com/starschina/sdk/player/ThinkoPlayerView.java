/*
 * Stand-in for the StarsChina/Thinko live-TV SDK's com.starschina.sdk.player.ThinkoPlayerView (not
 * served by any registry; the real one plays the SDK's streams through native code).
 *
 * It decodes nothing. It keeps the channel it was asked to play and its playing state:
 * prepareToPlay shows the loading view and, later on the main looper, hides it and plays;
 * pause/start switch the playing state of a prepared channel; stop ends the playback and
 * release also forgets the channel. The loading view and the control view are laid over it.
 */
package com.starschina.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.starschina.sdk.abs.media.ThinkoPlayerCtrlView;

public class ThinkoPlayerView extends FrameLayout {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private View mLoadingView;
	private ThinkoPlayerCtrlView mCtrlView;
	private int mChannelId;
	private String mTitle;
	private boolean mPrepared;
	private boolean mPlaying;

	private final Runnable mPrepare = new Runnable() {
		@Override
		public void run() {
			mPrepared = true;
			mPlaying = true;
			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.GONE);
			}
		}
	};

	public ThinkoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadingView(View loadingView) {
		if (mLoadingView != null) {
			removeView(mLoadingView);
		}
		mLoadingView = loadingView;
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMediaCtrlView(ThinkoPlayerCtrlView ctrlView) {
		if (mCtrlView != null) {
			removeView(mCtrlView);
		}
		mCtrlView = ctrlView;
		addView(ctrlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void prepareToPlay(int channelId, String title) {
		stop();
		mChannelId = channelId;
		mTitle = title;
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
		mHandler.post(mPrepare);
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void start() {
		if (mPrepared) {
			mPlaying = true;
		}
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mHandler.removeCallbacks(mPrepare);
		mPrepared = false;
		mPlaying = false;
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public void release() {
		stop();
		mChannelId = 0;
		mTitle = null;
	}
}
