/*
 * Full-screen live-TV player screen that takes a Channel from the launching intent, starts it in
 * the player view on every resume, and stops or releases the player on pause and destroy. A
 * background thread ticks once a second through mHandler to refresh the clock label. The same
 * handler hides the info popup and the volume/brightness overlay after a delay. Touches on the
 * video layout go through a GestureDetector: a tap toggles the controls, a double tap toggles
 * play/pause, and vertical drags change volume on the right half or brightness on the left. The
 * lock flag blocks every action except tapping and unlocking.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.starschina.sdk.player.ThinkoPlayerView;
import com.umeng.analytics.MobclickAgent;

public class LemonVideoActivity extends Activity {

	private ThinkoPlayerView mPlayerView;

	private LoadingView mLoadingView;
	private VideoCtrlView mCtrlView;

	private RelativeLayout controller;
	private View volumeBrightnessLayout;
	private ImageView mVolLumBg;
	private ProgressBar mVollumProgressBar;
	private AudioManager mAM;
	private int mMaxVolume;
	/**
	 * Window brightness at the start of the current drag; drags add an offset to this snapshot
	 * rather than to the live value.
	 */
	private float mBrightness = 0.01f;
	/**
	 * Music-stream volume snapshot taken when a gesture or volume key starts; later changes are
	 * computed relative to it.
	 */
	private int mVolume = 0;

	private TextView videoTitleView;
	private TextView currentTimeView;
	private TextView mPopupInfoView;

	private ImageButton lockImgBtn;
	/**
	 * While true, the back button, pause button, double tap and drag adjustments do nothing; the
	 * lock button still works.
	 */
	private boolean mScreenLocked = false;
	private ImageButton backImgBtn;
	private ImageButton pauseImgBtn;

	private FrameLayout videoLayout;
	private GestureDetector mGestureDetector;
	private Channel mChannel;
	private String TAG = LemonVideoActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.lemon_activity_cibn_player);

		// The rest of the activity dereferences mChannel without a null check, so the intent must
		// carry a "channel" extra.
		mChannel = (Channel) getIntent().getSerializableExtra("channel");

		mPlayerView = (ThinkoPlayerView) findViewById(R.id.player);

		mLoadingView = new LoadingView(this);
		RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		mPlayerView.setLoadingView(mLoadingView);

		mCtrlView = new VideoCtrlView(this);
		mPlayerView.setMediaCtrlView(mCtrlView);
		mCtrlView.setVisibility(View.INVISIBLE);

		mGestureDetector = new GestureDetector(this, mTouchListener);

		videoLayout = (FrameLayout) findViewById(R.id.lemon_livetv_player_layout);
		controller = (RelativeLayout) findViewById(R.id.lemon_livetv_controller);
		backImgBtn = (ImageButton) findViewById(R.id.lemon_back_img_btn);
		pauseImgBtn = (ImageButton) findViewById(R.id.lemon_pause_img_btn);
		volumeBrightnessLayout = findViewById(R.id.lemon_volume_brightness);
		mVolLumBg = (ImageView) findViewById(R.id.sdk_media_controller_operation_bg);
		mVollumProgressBar = (ProgressBar) findViewById(R.id.media_controller_volumn_progressbar);
		lockImgBtn = (ImageButton) findViewById(R.id.lemon_lock);
		videoTitleView = (TextView) findViewById(R.id.lemon_video_title);
		currentTimeView = (TextView) findViewById(R.id.lemon_current_time);
		mPopupInfoView = (TextView) findViewById(R.id.lemon_show_popup_view);

		if (mChannel.getExp() != null) {
			videoTitleView.setText(mChannel.getExp().name.replace(" ", "")
					.trim());
		}

		mAM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The clock thread runs until onDestroy clears update.
		Thread timeThread = new Thread(timeRunnable);
		timeThread.start();

		setClicks();
	}

	private void setClicks() {
		backImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mScreenLocked) {
					finish();
				}
			}
		});

		pauseImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mScreenLocked) {
					if (mPlayerView.isPlaying()) {
						pauseImgBtn
								.setImageResource(R.drawable.venvy_sdk_media_controller_play_bg);
						mPlayerView.pause();
					} else {
						pauseImgBtn
								.setImageResource(R.drawable.venvy_sdk_media_controller_pause_bg);
						mPlayerView.start();
					}
				}
			}
		});

		lockImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lock(!mScreenLocked);
			}
		});

		videoLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events the detector reports as handled skip the start/end handling below; the
				// rest still trigger the snapshot on down and the overlay hide on up.
				if (mGestureDetector.onTouchEvent(event))
					return true;
				// 处理手势开始和结束
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					endGesture();
					break;
				case MotionEvent.ACTION_DOWN:
					startGesture();
					break;
				}
				return true;
			}
		});
	}

	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// The thread sleeps before each tick, so the clock first updates about one second
			// after start. The update flag is checked only after a message is sent, so one tick
			// may still arrive after onDestroy. An interrupt only skips that tick.
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (update);
		}
	};

	/**
	 * The icon is always set, but the popup appears only when the state actually changes.
	 */
	private void lock(boolean lock) {
		if (lock) {
			lockImgBtn
					.setImageResource(R.drawable.venvy_sdk_media_controller_lock_bg);
			if (mScreenLocked != lock) {
				setOperationInfo(
						getString(R.string.sdk_video_screen_locked_string), 1000);
			}
		} else {
			lockImgBtn
					.setImageResource(R.drawable.venvy_sdk_media_controller_unlock_bg);
			if (mScreenLocked != lock) {
				setOperationInfo(
						getString(R.string.sdk_video_screen_unlocked_string),
						1000);
			}
		}
		mScreenLocked = lock;
	}

	private void endGesture() {
		volumeBrightnessLayout.setVisibility(View.GONE);
	}

	private void startGesture() {
		// 亮度
		mBrightness = getWindow().getAttributes().screenBrightness;
		mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (mBrightness <= 0.00f) {
			mBrightness = 0.50f;
		}
		if (mBrightness < 0.01f) {
			mBrightness = 0.01f;
		}
		if (mVolume < 0) {
			mVolume = 0;
		}
	}

	// Video control

	private static final int MSG_HIDE_OPERATION_INFO = 2;
	private static final int MSG_HIDE_OPERATION_VOLLUM = 3;

	private void setOperationInfo(String info, long showTime) {
		mPopupInfoView.setText(info);
		mPopupInfoView.setVisibility(View.VISIBLE);
		// Cancelling the pending hide gives a repeated popup its full showTime instead of
		// vanishing early.
		mHandler.removeMessages(MSG_HIDE_OPERATION_INFO);
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_INFO, showTime);
	}

	private void setBrightnessScale(float brightness) {
		mVolLumBg
				.setImageResource(R.drawable.venvy_sdk_media_controller_bright_big);
		// Converts the 0.01–1.0 window brightness to a whole percent, e.g. 0.37 becomes 37.
		int i = (int) (brightness * 100);
		mVollumProgressBar.setProgress(i);
		volumeBrightnessLayout.setVisibility(View.VISIBLE);
	}

	private void setVolumeScale(float volume) {
		if (volume != 0)
			mVolLumBg
					.setImageResource(R.drawable.venvy_sdk_media_controller_volume);
		else
			mVolLumBg
					.setImageResource(R.drawable.venvy_sdk_media_controller_silence);
		// The caller passes a percentage; at 0 the overlay shows the silence icon.
		mVollumProgressBar.setProgress((int) volume);
		volumeBrightnessLayout.setVisibility(View.VISIBLE);
	}

	private void setBrightness(float brightness) {
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		lpa.screenBrightness = brightness;
		// Caps the value at 1.0 and floors it at 0.01, so a drag can never turn the backlight
		// fully off.
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(lpa);
	}

	private void setVolume(int volume) {
		if (volume > mMaxVolume) {
			volume = mMaxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		// Flag 0 changes the stream without showing the system volume UI.
		mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// Uses integer percent, e.g. volume 7 of max 15 gives 700 / 15 = 46.
		setVolumeScale(volume * 100 / mMaxVolume);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_HIDE_OPERATION_INFO:
				mPopupInfoView.setVisibility(View.GONE);
				break;
			case MSG_HIDE_OPERATION_VOLLUM:
				volumeBrightnessLayout.setVisibility(View.GONE);
				break;
			// Message 1 is the clock tick from timeRunnable; handling it here keeps the TextView
			// update on the thread that owns mHandler.
			case 1:
				long sysTime = System.currentTimeMillis();
				CharSequence sysTimeStr = DateFormat.format("HH:mm", sysTime);
				currentTimeView.setText(sysTimeStr);
				break;
			default:
				break;
			}
		};
	};

	GestureDetector.SimpleOnGestureListener mTouchListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Works even while locked, so the controls can always be shown to reach the lock
			// button.
			if (controller.getVisibility() == View.VISIBLE) {
				controller.setVisibility(View.GONE);
			} else {
				controller.setVisibility(View.VISIBLE);
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (!mScreenLocked) {
				if (mPlayerView.isPlaying()) {
					pauseImgBtn
							.setImageResource(R.drawable.venvy_sdk_media_controller_play_bg);
					mPlayerView.pause();
				} else {
					pauseImgBtn
							.setImageResource(R.drawable.venvy_sdk_media_controller_pause_bg);
					mPlayerView.start();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e,
				float velocityX, float velocityY) {
			// e1 is the down event of the gesture, so the offset is measured from the drag's
			// start, not from the previous step.
			float mOldX = e1.getX();
			float mOldY = e1.getY();
			int y = (int) e.getRawY();
			Display disp = getWindowManager().getDefaultDisplay();

			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();
			if (!mScreenLocked) {
				// In onScroll, the last two arguments are the distance moved since the previous
				// callback. Only steps with more than 2 px vertical and under 1 px horizontal
				// movement count.
				if (mOldX > windowWidth / 2
						&& Math.abs(velocityY) > 2
						&& Math.abs(velocityX) < 1) {// 只允许上下滑
					// Example: height 1920, max volume 15, a drag 640 px upward gives
					// (640/1920)*15 = 5 steps added to the snapshot mVolume.
					int v = (int) ((mOldY - y) / windowHeight * mMaxVolume)
							+ mVolume;
					setVolume(v);
				}

				else if (mOldX < windowWidth / 2
						&& Math.abs(velocityY) > 2
						&& Math.abs(velocityX) < 1) {// 只允许上下滑
					// Fraction of the screen height dragged, e.g. dragging up half the screen from
					// 0.5 asks for 1.0.
					float percent = (mOldY - y) / windowHeight;

					setBrightness(mBrightness + percent);
					// Reads the value back so the overlay shows the clamped brightness, not the
					// requested one.
					setBrightnessScale(getWindow().getAttributes().screenBrightness);
				}
			}
			return false;
		}

	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// The key-up is also consumed so the system volume dialog does not appear. Only the
			// key-down changes volume by one step.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return true;
			// Re-reads the stream volume so changes made elsewhere are not lost.
			mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			int direction = (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);

			setVolume(mVolume + direction);
			mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
			// The key path has no ACTION_UP to hide the overlay, so it hides 500 ms after the last
			// press.
			mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_VOLLUM, 500);
			return true;
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return super.dispatchKeyEvent(event);
		default:
			break;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String title = "";
		if (StringUtils.isNotBlank(mChannel.getNickName())) {
			title = mChannel.getNickName();
		}
		// Runs on every resume because onPause stops playback; the nickname is sent as title only
		// when it is not blank, otherwise an empty string.
		mPlayerView.prepareToPlay(mChannel.id, title);
		// Page start and end calls are paired across onResume and onPause.
		MobclickAgent.onPageStart("PlayTv");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPlayerView.stop();
		MobclickAgent.onPageEnd("PlayTv");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayerView.release();
		// Ends the clock thread's loop.
		update = false;
	}

	private long waitTime = 2000;
	private long touchTime = 0;
	private boolean update = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// touchTime starts at 0, so the first back press always shows the toast. A second
			// press within waitTime (2000 ms) finishes.
			if ((currentTime - touchTime) >= waitTime) {
				Toast.makeText(getApplicationContext(), "再按一次退出播放", Toast.LENGTH_SHORT)
						.show();
				touchTime = currentTime;
			} else {
				finish();
			}
			// Back and menu return without calling super, so only the double-press logic above
			// decides when to leave.
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}

		return super.onKeyDown(keyCode, event);

	}
}
