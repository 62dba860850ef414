/*
 * Builds the touch and key controls that sit over an IjkVideoView: a play/pause, seek, lock,
 * orientation and next-episode panel, plus overlays for volume, brightness, seek preview and
 * buffering. setPlayer must run first, because it inflates the four child layouts, creates the
 * handler and binds every view and listener; before that call most methods would hit null fields.
 * User input flows from onTouchEvent through a GestureDetector, and from dispatchKeyEvent, into
 * show, hide, doPauseResume and the volume, brightness and seek helpers. Timed work goes through
 * MHandler messages: auto-hide, a progress refresh about once per second while the panel is
 * visible, and a landscape clock fed by a background thread.
 */
package com.melvaza.lemonvideolib.play.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;
import com.melvaza.lemonvideolib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MyMediaController extends FrameLayout {
	
	private String TAG = "MyMediaContoller";
	 
	/**
	 * Auto-hide delay in milliseconds for the panel and system UI, so the panel starts hiding
	 * about 8 seconds after the last show or touch.
	 */
	private static final int DEFAULT_TIME_OUT = 8000;
	private static final int SHOW_TIME_CONTINUE = 0;
	/**
	 * 20*60*1000 = 1,200,000 ms, i.e. 20 minutes; used as the fade timeout when pause is pressed
	 * during playback, so a paused panel stays up.
	 */
	private static final int DEFAULT_LONG_TIME_SHOW = 20*60*1000;
	/**
	 * Maximum of the seek bar, so bar values are thousandths of the duration; MHandler also reuses
	 * it as the 1000 ms base for the progress refresh delay.
	 */
	private static final int DEFAULT_SEEKBAR_VALUE = 1000 ;
	
	private static final int TIME_TICK_INTERVAL = 1000;

	/**
	 * Message codes dispatched by MHandler; SYSTEM_CURRENT_TIME below shares the same space, so a
	 * new code must not reuse 1 to 7.
	 */
	private static final int MSG_FADE_OUT = 1;
	private static final int MSG_SHOW_PROGRESS = 2;
	private static final int MSG_HIDE_SYSTEM_UI = 3;
	private static final int MSG_TIME_TICK = 4;
	private static final int MSG_HIDE_OPERATION_INFO = 5;
	private static final int MSG_HIDE_OPERATION_VOLLUM = 6;
	
	private static final int SYSTEM_CURRENT_TIME = 7;
	/**
	 * Loop flag for timeRunnable: the clock thread keeps posting while this is true, and it is
	 * cleared on switching to portrait or finishing from the back button.
	 */
	public boolean update = true;
	public IjkVideoView mVideoView;
	private Activity mContext;
	public MyVideoRelativeLayout myVideoRelativeLayout;
	
	private ImageButton mLock;
	private SeekBar mProgress;
	private TextView mEndTime,mCurrentTime;
	/**
	 * Duration cached by setProgress or setPlanProgress; the seek listener scales bar values with
	 * it, so it stays 0 until the first refresh and a drag before then maps to position 0.
	 */
	private long mDuration;
	/**
	 * When true, double tap, scroll gestures and the back, direction, pause and next buttons are
	 * ignored, and most keys only show the panel.
	 */
	private boolean mScreenLocked = false;
	/**
	 * Set while the user holds the seek bar; setProgress and setPlanProgress return early and the
	 * refresh loop stops rescheduling, so playback does not pull the thumb back.
	 */
	private boolean mDragging;
	/**
	 * Never reassigned in this class, so audio is muted during a drag and the seek happens on
	 * release.
	 */
	private boolean mInstantSeeking = true;
	private ImageButton mDirectionView;
	private ImageButton mPauseButton;
	private ImageButton mNextEpisodeButton;
	private View mMediaController;
	private View mLoadBufferView;
	private View mControlsLayout;
	private View mSystemInfoLayout;
	private View mBottomLayout;
	private TextView mFileName;
	private AnimationDrawable mLoadBufferAnim;
	
	private TextView mPopupInfoView;
	private TextView mQualityView;

	private ImageButton mBackButton;

	//音量和亮度
	private View mOperationVolLum;
	private View mPlanVolLum;
	private ImageView mPlanImage;
	/**
	 * Target position in ms for the horizontal-swipe seek: seeded from the player on ACTION_DOWN,
	 * stepped by setForwardPlan and setBackwardPlan, and applied on ACTION_UP.
	 */
	private long mPlanPos;
	private TextView mPlanTargetTimeView;
	private TextView mPlanTotalTimeView;
	private ImageView mVolLumBg;
	private ProgressBar mVollumProgressBar;
	
	//手势操作相关变量
	private AudioManager mAM;
	/**
	 * Maximum STREAM_MUSIC index, used to clamp the volume and to scale both swipe distance and
	 * the 0-100 volume bar.
	 */
	private int mMaxVolume;
	//亮度
	private float mBrightness = 0.01f;
	/**
	 * mVolume and mBrightness above are baselines captured by startGesture on ACTION_DOWN; a swipe
	 * adds its total displacement to them, so each swipe is measured from where it began rather
	 * than accumulating.
	 */
	private int mVolume = 0;
	private Handler mHandler ;

	//动画效果
	private Animation mAnimSlideInTop;
	private Animation mAnimSlideInBottom;
	private Animation mAnimSlideOutTop;
	private Animation mAnimSlideOutBottom;
	
	private LinearLayout sysCurrentTimeLayout;
	private TextView currentTimeView;
	public boolean isPortrait = true;
	private GestureDetector mGestureDetector;
	/**
	 * Set by onVideoCompletion and cleared by the pause button; while set, pressing pause slides
	 * the panel out before restarting playback.
	 */
	private boolean mCompletiond;
	
	/**
	 * Decides whether the next-episode button appears in landscape and whether its click does
	 * anything.
	 */
	private boolean showNextVideoButton = false;
	
	
	public void setShowNextVideoButton(boolean showNextVideoButton) {
		this.showNextVideoButton = showNextVideoButton;
	}

	private IjkVideoView videoView ;
	
	private int width;
	private int height;
	
	public MyMediaController(Context context) {
		super(context);
	}

	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	
	/**
	 * Order matters: the overlays are inflated before initResources because findViewItems looks up
	 * views inside them and registers on the video view. FrameLayout draws later children on top,
	 * so the loading view covers the rest.
	 */
	@SuppressWarnings("deprecation")
	public void setPlayer(Activity context, IjkVideoView mVideoView,MyVideoRelativeLayout myVideoRelativeLayout){
	
		mContext = context;
		this.mVideoView = mVideoView;
		this.myVideoRelativeLayout = myVideoRelativeLayout;
		
		WindowManager wm = context.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		
		mMediaController = View.inflate(context, R.layout.venvy_video_user_media_controller_sdk, null);
		mOperationVolLum = View.inflate(context, R.layout.venvy_video_media_controller_brightness_volumn_sdk, null);
		mPlanVolLum = View.inflate(context, R.layout.venvy_video_media_controller_plan_sdk, null);
		mLoadBufferView = View.inflate(context, R.layout.venvy_video_ijk_load_sdk, null);
		
		this.addView(mMediaController);
		this.addView(mOperationVolLum);
		this.addView(mPlanVolLum);
		this.addView(mLoadBufferView);
	
		// The three overlays start hidden; gestures, buffering events and handler messages make
		// them visible on demand.
		mOperationVolLum.setVisibility(View.GONE);
		mPlanVolLum.setVisibility(View.GONE);
		mLoadBufferView.setVisibility(View.GONE);
		
		initResources();
		
	}
	
	public View getMediaController(){
		return mMediaController;
	}
	
	@SuppressWarnings("deprecation")
	private void initResources(){
		// The handler must exist before anything posts messages, including the animation listener
		// below and the listeners set up in findViewItems.
		mHandler = new MHandler(this);
		mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mGestureDetector = new GestureDetector(mContext,mTouchListener);

		mAnimSlideOutBottom = AnimationUtils.loadAnimation(mContext, R.anim.venvy_slide_out_bottom);
		mAnimSlideOutTop = AnimationUtils.loadAnimation(mContext, R.anim.venvy_slide_out_top);
		mAnimSlideInBottom = AnimationUtils.loadAnimation(mContext, R.anim.venvy_slide_in_bottom);
		mAnimSlideInTop  = AnimationUtils.loadAnimation(mContext, R.anim.venvy_slide_in_top);
		
		// The bottom slide-out is the step that finishes hiding: when it ends, the whole panel
		// becomes GONE, the key backlight is turned off through showButtons(false) and a fresh
		// auto-hide is queued.
		mAnimSlideOutBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mMediaController.setVisibility(View.GONE);
				showButtons(false);
				mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
				mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, DEFAULT_TIME_OUT );
			}
		});
		
		findViewItems(mMediaController);
	} 
	
	
	private void findViewItems(View v){
		sysCurrentTimeLayout = (LinearLayout) v.findViewById(R.id.sys_time_layout);
		currentTimeView = (TextView) v.findViewById(R.id.lemon_current_time);
		
		mPopupInfoView = (TextView) v.findViewById(R.id.sdk_ijk_show_popup_view);
		
		mSystemInfoLayout = v.findViewById(R.id.sdk_media_controller_panel);
		mBottomLayout = v.findViewById(R.id.video_controller_bottom);
		mEndTime = (TextView) v.findViewById(R.id.sdk_media_controller_time_total);
		mCurrentTime = (TextView) v.findViewById(R.id.sdk_media_controller_time_current);
		mFileName = (TextView) v.findViewById(R.id.sdk_media_controller_video_name);
		mControlsLayout = v.findViewById(R.id.sdk_media_controller_control);
		mBackButton = (ImageButton) v.findViewById(R.id.sdk_media_controller_back);
		mBackButton.setOnClickListener(mBackListener);
		
		mPlanImage = (ImageView) mPlanVolLum.findViewById(R.id.sdk_sdk_media_controller_plan);
		mPlanTargetTimeView = (TextView) mPlanVolLum.findViewById(R.id.media_controller_plan_target_time);
		mPlanTotalTimeView = (TextView) mPlanVolLum.findViewById(R.id.media_controller_plan_total_time);

		mVolLumBg = (ImageView) mOperationVolLum.findViewById(R.id.sdk_media_controller_operation_bg);
		mVollumProgressBar = (ProgressBar) mOperationVolLum.findViewById(R.id.media_controller_volumn_progressbar);
		
		mLock = (ImageButton) v.findViewById(R.id.sdk_media_controller_video_lock);
		mLock.setOnClickListener(mLockClickListener);
		
		mPauseButton = (ImageButton) v.findViewById(R.id.sdk_media_controller_play_pause);
		mPauseButton.setOnClickListener(mPauseListener);
		
		mNextEpisodeButton = (ImageButton) v.findViewById(R.id.video_next_episode);
		mNextEpisodeButton.setOnClickListener(mNextListener);
		// Starts hidden; setScreenlandscape shows it in landscape when showNextVideoButton is set.
		mNextEpisodeButton.setVisibility(View.GONE);
		
		mProgress = (SeekBar) v.findViewById(R.id.sdk_media_controller_seek);
		mProgress.setOnSeekBarChangeListener(mSeekListener);
		// With the bar running 0..1000, every conversion between bar value and milliseconds
		// multiplies or divides by DEFAULT_SEEKBAR_VALUE.
		mProgress.setMax(DEFAULT_SEEKBAR_VALUE);
		mDirectionView = (ImageButton) v.findViewById(R.id.sdk_media_controller_direction);
		mDirectionView.setOnClickListener(mDirectionListener);
		mQualityView = (TextView) v.findViewById(R.id.sdk_media_controller_video_mass);
		ImageView  loadImage = (ImageView) mLoadBufferView.findViewById(R.id.buffer_load_image);
		
		// The buffering image's background must be an AnimationDrawable, or this cast fails during
		// setup.
		mLoadBufferAnim =	(AnimationDrawable) loadImage.getBackground();
		
		// Buffering start and end toggle the loading overlay and its animation; info code 10001
		// hides the control panel.
		mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
					LogUtils.i(TAG, "BUFFERING_START.....");
					startAnim();
				}
				if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
					LogUtils.i(TAG, "BUFFERING_END.....");
					stopAnim();
				}
				if(what == 10001){
					mMediaController.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}
	
	private void startAnim(){
		mLoadBufferView.setVisibility(View.VISIBLE);
		mLoadBufferAnim.start();
	}
	
	private void stopAnim(){
		mLoadBufferView.setVisibility(View.GONE);
		if(mLoadBufferAnim != null)
		mLoadBufferAnim.stop();
	}
	
	
	/**
	 * A single tap toggles the panel even while locked; double tap toggles playback and scrolling
	 * adjusts volume, brightness or the seek target, both only when unlocked. Every callback
	 * returns false.
	 */
	GestureDetector.SimpleOnGestureListener mTouchListener = new GestureDetector.SimpleOnGestureListener(){
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if(mMediaController.getVisibility() == View.VISIBLE){
				hide();
			}else{
				show();
			}
			return false;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if(!mScreenLocked){
				doPauseResume();
			}
			return false;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(mScreenLocked){
				return false;
			}
			// e1 is the ACTION_DOWN of this scroll, so mOldY - y is the total upward travel since
			// the finger went down, while distanceX and distanceY are only the deltas since the
			// previous callback and serve to classify the direction.
			float mOldX = e1.getX(), mOldY = e1.getY();
			int y = (int) e2.getY();
			Display disp = mContext.getWindowManager().getDefaultDisplay();
			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();

			// Right half with a mostly vertical step sets the volume. With a 1920 px tall window,
			// maximum 15 and baseline 4, dragging up 640 px gives (int)(640/1920*15) + 4 = 5 + 4 =
			// 9, which setVolume then clamps to 0..15. A touch starting exactly at the centre
			// column matches neither vertical branch.
			if (mOldX > windowWidth/2 && Math.abs(distanceY)>2.0 && Math.abs(distanceX)<2.0) 
			{
				int volume = (int) ((mOldY - y) /windowHeight * mMaxVolume) + mVolume; 
				setVolume(volume);
			} else if (mOldX < windowWidth / 2&& Math.abs(distanceY)>2.0 && Math.abs(distanceX)<2.0) 
			{
				// Left half: brightness is the baseline plus the fraction of window height
				// travelled, e.g. 0.5 + 480/1920 = 0.75; the clamped value is read back from the
				// window to fill the bar.
				setBrightness(mBrightness + ((mOldY - y) / windowHeight ) );
				setBrightnessScale(mContext.getWindow().getAttributes().screenBrightness);
			}else if(distanceX>3.0 && Math.abs(distanceY)<3.0){
				setBackwardPlan();
			}else if(distanceX<-3.0 && Math.abs(distanceY)<3.0){
				setForwardPlan();
			}
			return false;
		}
	};

	
	/**
	 * In portrait the activity finishes and the clock loop flag is cleared; in landscape the press
	 * only returns to portrait. Ignored while locked.
	 */
	public  OnClickListener mBackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLocked()) {
				if (isPortrait) { // 是竖屏
					mContext.finish();
					update = false;
				} else {
					setScreenlandscape(mContext);
				}
			}
		}
	};
	
	/**
	 * 监听进度条，拖动
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		// Keeps the panel up for 3600000 ms (one hour) and stops the refresh loop so playback does
		// not move the thumb; audio is muted because the seek waits for release.
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			mDragging = true;
			show(3600000);
			mHandler.removeMessages(MSG_SHOW_PROGRESS);

			if (mInstantSeeking)
				mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Programmatic updates from setProgress also arrive here and are skipped. Example:
			// duration 600000 ms and progress 250 give 150000 ms, shown as "02:30" in the popup
			// for 1.5 s and in the current-time label.
			if (!fromuser)
				return;

			long newPosition = (mDuration * progress) / DEFAULT_SEEKBAR_VALUE;
			String time = generateTime(newPosition);
			setOperationInfo(time, 1500);
			mCurrentTime.setText(time);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			if (!mInstantSeeking){
				mVideoView.seekTo((int) (mDuration *bar.getProgress()) / DEFAULT_SEEKBAR_VALUE);
			}
			show(DEFAULT_TIME_OUT);

			mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
			mDragging = false;
			// The check on mDuration avoids dividing by zero. The bar is reset from a round trip
			// of progress to ms and back, e.g. 333 with duration 600000 gives 199800 ms and back
			// to 333, and the player then seeks there.
			if (mDuration != 0) {
				long curPos = mDuration * bar.getProgress() / DEFAULT_SEEKBAR_VALUE;
				long proPos = DEFAULT_SEEKBAR_VALUE * curPos / mDuration;
				mProgress.setProgress((int) proPos);
				mVideoView.seekTo((int) curPos);
			}
			// Restarting MSG_SHOW_PROGRESS resumes the refresh loop stopped in
			// onStartTrackingTouch, now that mDragging is false.
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		}
	};
	/**
	 * 方向键监听
	 */
	public OnClickListener mDirectionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles orientation unless the screen is locked.
			if(!isLocked()){
				setScreenlandscape(mContext);
			}
		}
	};
	
	/**
	 * 点击锁按键监听    
	 */
	private OnClickListener mLockClickListener = new OnClickListener() {
		@Override
		public void onClick(View v){
			// Starts hiding the panel, then flips the lock; lock shows its popup only when the
			// state actually changes.
			hide();
			lock(!mScreenLocked);
		}
	};	
	/**
	 * 暂停按钮监听
	 */
	private OnClickListener mPauseListener = new OnClickListener() {
		@Override
		public void onClick(View v){
			if(!isLocked()){
				// When playback is about to pause, the panel is shown with the 20-minute fade so
				// it stays up while paused; when about to resume, show() is used, which does
				// nothing if the panel is already visible.
				if (!mCompletiond) {
					if (mVideoView.isPlaying()) {
						show(DEFAULT_LONG_TIME_SHOW);
					} else {
						show();
					}
				} else {
					mControlsLayout.startAnimation(mAnimSlideOutTop);
					mSystemInfoLayout.startAnimation(mAnimSlideOutBottom);
					mCompletiond = false;
				}
				doPauseResume();
			}
		}
	};
	/**
	 * 暂停按钮监听
	 */
	public void setPauseListener(){
		// Same flow as the pause button's click but without the lock check, for callers outside
		// this view; does nothing until a video view is set.
		if(mVideoView!=null){
			if (!mCompletiond) {
				if (mVideoView.isPlaying()) {
					show(DEFAULT_LONG_TIME_SHOW);
				} else {
					show();
				}
			} else {
				mControlsLayout.startAnimation(mAnimSlideOutTop);
				mSystemInfoLayout.startAnimation(mAnimSlideOutBottom);
				mCompletiond = false;
			}
			doPauseResume();
		}
	}
	
	private OnClickListener mNextListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Acts only when the button is enabled and the screen unlocked; the host activity must
			// then be a SerialsDetailActivity, or the cast throws ClassCastException.
			if(showNextVideoButton && !isLocked()){
				((SerialsDetailActivity)mContext).nextEpisode();
			}
		}
	};
	
	/**
	 * Formats milliseconds as mm:ss, adding hh: only from one hour up: 3725000 is 3725 s, giving
	 * "01:02:05", and 65000 gives "01:05". Fractions of a second are truncated.
	 */
	static public String generateTime(long time) {
		 int totalSeconds = (int) (time / 1000);  
		 int seconds = totalSeconds % 60;  
		 int minutes = (totalSeconds / 60) % 60;  
		 int hours = totalSeconds / 3600;  
		 return hours > 0? String.format("%02d:%02d:%02d", hours, minutes, seconds):String.format("%02d:%02d", minutes, seconds);  
	}

	/**
	 * Disabling the seek bar also blocks dragging while locked; the popup appears only on a real
	 * change, so calling lock(true) twice shows it once.
	 */
	public void lock(boolean toLock) {
		if (toLock) {
			mLock.setImageResource(R.drawable.venvy_sdk_media_controller_lock_bg);
			mProgress.setEnabled(false);
			if(mScreenLocked != toLock)setOperationInfo("屏幕已锁定", 1000);
		} else {
			mLock.setImageResource(R.drawable.venvy_sdk_media_controller_unlock_bg);
			mProgress.setEnabled(true);
			if(mScreenLocked != toLock)	setOperationInfo("解除屏幕锁", 1000);
		}
		mScreenLocked = toLock;
	}

	public boolean isLocked() {
		return mScreenLocked;
	}
	
	/**
	 * Each call replaces the pending hide, so rapid updates during a drag keep the popup visible
	 * until time ms after the last one.
	 */
	private void setOperationInfo(String info, long time) {
		mPopupInfoView.setText(info);
		mPopupInfoView.setVisibility(View.VISIBLE);
		mHandler.removeMessages(MSG_HIDE_OPERATION_INFO);
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_INFO, time);
	}
	
	/**
	 * Maps the player position into 0..1000, e.g. 90000 of 600000 ms gives 150, and buffer percent
	 * 40 becomes secondary 400 because the bar maximum is 1000. With a duration of 0 or less, the
	 * bar position is left alone but the labels and mDuration still update. Returns the position
	 * so MHandler can time the next refresh, or 0 when skipped.
	 */
	private long setProgress() {
		if (mVideoView == null || mDragging) {
			return 0;
		}
		
		long position = mVideoView.getCurrentPosition();
		long duration = mVideoView.getDuration();
		if (duration > 0) {
			long pos = DEFAULT_SEEKBAR_VALUE * position / duration;
			mProgress.setProgress((int) pos);
		}
		int percent = mVideoView.getBufferPercentage();
		mProgress.setSecondaryProgress(percent * 10);
		
		mDuration = duration;

		mEndTime.setText(generateTime(mDuration));
		mCurrentTime.setText(generateTime(position));
		
		return position;
	}

	/**
	 * Sets WindowManager.LayoutParams.buttonBrightness by reflection: -1 leaves the key backlight
	 * to the system preference, 0 turns it off. If the field cannot be found or set, the exception
	 * is swallowed and the attributes are reapplied unchanged.
	 */
	private void showButtons(boolean showButtons){
			Window window = mContext.getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			float val = showButtons?-1f:0f;
			try {
				Field buttonBrightness = layoutParams.getClass().getField("buttonBrightness");
				buttonBrightness.set(layoutParams, val);
			} catch (Exception e) { }
		window.setAttributes(layoutParams);
	}

	/**
	 * Shows the pause icon while playing and the play icon otherwise.
	 */
	private void updatePausePlay() {
		if(mVideoView.isPlaying())
			mPauseButton.setImageResource(R.drawable.venvy_sdk_media_controller_pause_bg);
		else
			mPauseButton.setImageResource(R.drawable.venvy_sdk_media_controller_play_bg);
	}
	/**
	 * The scale is a 0..1 window brightness shown as 0..100 on the bar, e.g. 0.75 shows 75.
	 */
	private  void setBrightnessScale(float scale) {
		mVolLumBg.setImageResource(R.drawable.venvy_sdk_media_controller_bright_big);
		int progress = (int)(scale*100);
		mVollumProgressBar.setProgress(progress);
		mOperationVolLum.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Takes a 0..100 percentage already computed by setVolume; zero switches the icon to the
	 * silent image.
	 */
	private  void setVolumeScale(float scale){
		if(scale != 0)
			mVolLumBg.setImageResource(R.drawable.venvy_sdk_media_controller_volume);
		else
			mVolLumBg.setImageResource(R.drawable.venvy_sdk_media_controller_silence);
		mVollumProgressBar.setProgress((int)scale);
		mOperationVolLum.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clamps to 0.01..1.0 before applying, so the window is never set to 0 or to a negative value,
	 * which Android treats as using the system brightness.
	 */
	private  void setBrightness(float brightness) {
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes(); 
        lp.screenBrightness = brightness; 
        if(lp.screenBrightness > 1.0f )
        	lp.screenBrightness = 1.0f;
        else if(lp.screenBrightness < 0.01f)
        	lp.screenBrightness = 0.01f;
        
        mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Clamps to 0..mMaxVolume and applies with no flags, so no system volume UI appears; then
	 * shows its own bar, e.g. 9 of 15 gives 9*100/15 = 60.
	 */
	private  void setVolume(int volume) {
		if (volume > mMaxVolume) 
			volume = mMaxVolume;
		else if (volume < 0) 
			volume = 0;

		mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		
		int progress = volume * 100 /mMaxVolume;
		setVolumeScale(progress);
	}
	
	/**
	 * Same bar and label update as setProgress, but for the swipe target instead of the player
	 * position; it then seeks the player to mPlanPos. Returns 0 without seeking while the seek bar
	 * is held.
	 */
	private  long setPlanProgress(long position) {
		if (mVideoView == null || mDragging) {
			return 0;
		}
		
		long duration = mVideoView.getDuration();
		if (duration > 0) {
			long pos = DEFAULT_SEEKBAR_VALUE * position / duration;
			mProgress.setProgress((int) pos);
		}
		int percent = mVideoView.getBufferPercentage();
		mProgress.setSecondaryProgress(percent * 10);
		
		mDuration = duration;

		mEndTime.setText(generateTime(mDuration));
		mCurrentTime.setText(generateTime(position));
		
		mVideoView.seekTo((int)mPlanPos);
		
		return position;
	}
	
	private  void setForwardPlan() {
		mPlanImage.setImageResource(R.drawable.venvy_sdk_media_controller_forward_bg);
		
		long mDuration = mVideoView.getDuration();
		
		// Steps 3 s forward while more than 16 s remain; nearer the end it holds at least 10 s
		// before the end. With duration 600000: 580000 becomes 583000, 586000 becomes max(586000,
		// 590000) = 590000, and 592000 stays.
		if( mPlanPos < mDuration - 16000 ) mPlanPos += 3000;
		else mPlanPos = Math.max(mPlanPos, mDuration - 10000);
		
		mPlanTargetTimeView.setText(generateTime(mPlanPos));
		mPlanTotalTimeView.setText("/"+generateTime(mDuration));

		mPlanVolLum.setVisibility(View.VISIBLE);
    }
	
    private  void setBackwardPlan() {
    	mPlanImage.setImageResource(R.drawable.venvy_sdk_media_controller_backward_bg);
		
		long mDuration = mVideoView.getDuration();
		
		// Steps 3 s back while above 6 s; otherwise it is set to 3000, e.g. 7000 becomes 4000 and
		// 5000 becomes 3000.
		if( mPlanPos > 6000 ) mPlanPos -= 3000;
		else mPlanPos = 3000;
		
		mPlanTargetTimeView.setText(generateTime(mPlanPos));
		mPlanTotalTimeView.setText("/"+generateTime(mDuration));

		mPlanVolLum.setVisibility(View.VISIBLE);
	}
    
    /**
     * 横竖屏切换
     */
    public void setScreenlandscape(Activity context){
    	// Decides from the requested orientation, not the physical one: any value other than
    	// LANDSCAPE, including unspecified, switches to landscape. Landscape shows the lock and
    	// clock and starts a new clock thread; portrait hides them and clears update, so the
    	// running thread stops after its current iteration.
    	if(context.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			Log.i(context.getClass().getSimpleName(),"===================================设置成横屏");
			update = true;
			isPortrait = false;
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if(showNextVideoButton){
				mNextEpisodeButton.setVisibility(View.VISIBLE);
			}else{
				mNextEpisodeButton.setVisibility(View.GONE);
			}
			sysCurrentTimeLayout.setVisibility(View.VISIBLE);
			mLock.setVisibility(View.VISIBLE);
			Thread timeThread = new Thread(timeRunnable);
			timeThread.start();
		}else{
			LogUtils.i(context.getClass().getSimpleName(),"===================================设置成竖屏");
			update = false;
			isPortrait = true;
			sysCurrentTimeLayout.setVisibility(View.GONE);
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mNextEpisodeButton.setVisibility(View.GONE);
			mLock.setVisibility(View.GONE);
		}
    }
    
	/**
	 * 隐藏导航栏
	 */
	@SuppressLint("NewApi") 
	@SuppressWarnings("deprecation")
	public void hideNavigationBar(){
	    // Hides the status and navigation bars with layout flags that keep content sized as if
	    // they were hidden; API 19 and up add immersive sticky so a swipe reveals them only
	    // briefly, while older versions fall back to low profile.
	    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	    		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	    		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	    		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	    		| View.SYSTEM_UI_FLAG_FULLSCREEN;
	    if (Build.VERSION.SDK_INT >= 19)uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	    else uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
	        mContext.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}
	
	@SuppressLint("NewApi") 
	private void showSystemUI() {
		LogUtils.e(TAG,"显示");
		// Same layout flags but without HIDE_NAVIGATION and FULLSCREEN, so the bars return while
		// the layout keeps its full-screen size.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		if (Build.VERSION.SDK_INT >= 19)
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		mContext.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
	/**
	 * Holds the controller weakly so queued delayed messages do not keep it reachable; once it is
	 * collected they are dropped. The no-argument constructor binds it to the Looper of the thread
	 * that called setPlayer.
	 */
	private static class MHandler extends Handler {
		private WeakReference<MyMediaController> mc;
		public MHandler(MyMediaController mc){
			this.mc = new WeakReference<MyMediaController>(mc);
		}
		@Override
		public void handleMessage(Message msg) {
			MyMediaController c = this.mc.get();
			if(c == null )
				return;
			long pos;
			switch (msg.what) {
			case MSG_FADE_OUT:
				c.hide();
				break;
			case MSG_SHOW_PROGRESS:
				pos = c.setProgress();
				// The refresh loop reposts only while the panel is visible and no drag is active,
				// so hide and drags stop it. The delay lines the next update up with the next
				// whole second of playback: at 90350 ms it waits 1000 - 350 = 650 ms.
				if (!c.mDragging && c.mMediaController.getVisibility() == View.VISIBLE) {
					msg = obtainMessage(MSG_SHOW_PROGRESS);
					sendMessageDelayed(msg, DEFAULT_SEEKBAR_VALUE - (pos % DEFAULT_SEEKBAR_VALUE));
					c.updatePausePlay();
				}
				break;
			case MSG_HIDE_SYSTEM_UI:
				c.hide();
				break;
			// Only reposts itself every second; show starts it and hide removes it.
			case MSG_TIME_TICK:
				sendEmptyMessageDelayed(MSG_TIME_TICK, TIME_TICK_INTERVAL);
				break;
			case MSG_HIDE_OPERATION_INFO:
				c.mPopupInfoView.setVisibility(View.GONE);
				break;
			case MSG_HIDE_OPERATION_VOLLUM:
				c.mOperationVolLum.setVisibility(View.GONE);
				break;
			// Posted by timeRunnable each second; formats the wall clock as 24-hour HH:mm for the
			// landscape clock.
			case SYSTEM_CURRENT_TIME :
				long sysTime = System.currentTimeMillis();
				CharSequence sysTimeStr = DateFormat.format("HH:mm", sysTime);  
				c.currentTimeView.setText(sysTimeStr);
			default:
				break;
			}
		}
	}
	
	// 横屏时每秒刷新一次系统时间，直到 update 为 false
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// Runs on its own thread: sleeps first, then posts, and checks update only after
			// posting, so at least one tick is sent even if update was already false. Each switch
			// to landscape starts another thread running this.
			do {
				try {
					Thread.sleep(TIME_TICK_INTERVAL);
					Message msg = new Message();
					msg.what = SYSTEM_CURRENT_TIME;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {

				}
			} while (update);
		}
	};

	/**
	 * 隐藏
	 */
	public void hide() {
		// Only starts the slide-out animations; the panel becomes GONE in the bottom animation's
		// end listener. While paused, or when the info and bottom layouts are both invisible, the
		// panel stays visible and only the progress and tick loops stop.
		if(mMediaController.getVisibility() == View.VISIBLE){
			try{
				mHandler.removeMessages(MSG_TIME_TICK);
				mHandler.removeMessages(MSG_SHOW_PROGRESS);
				if(mVideoView.isPlaying() && (mSystemInfoLayout.getVisibility()==View.VISIBLE|| mBottomLayout.getVisibility()==View.VISIBLE)){
					mControlsLayout.startAnimation(mAnimSlideOutTop);
					mSystemInfoLayout.startAnimation(mAnimSlideOutBottom);
				}
			}catch(IllegalArgumentException e){
			}
		}
	}
	
	/**
	 * 显示
	 */
	public void show(){
		// Acts only when the panel is hidden: lights the keys, schedules the 8 s auto-hide, slides
		// the layouts in when playing, then restarts the tick and progress loops. Removing both
		// messages first keeps a single copy of each loop.
		if(mMediaController.getVisibility() != View.VISIBLE){
			
			Log.i(TAG,"------------show---------");
			
			showButtons(true);
			mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
			mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, DEFAULT_TIME_OUT );
			
			mPauseButton.requestFocus();
			if(mVideoView.isPlaying()){
				mControlsLayout.startAnimation(mAnimSlideInTop);
				mSystemInfoLayout.startAnimation(mAnimSlideInBottom);
			}
			mMediaController.setVisibility(View.VISIBLE);
		
			updatePausePlay();
			
			mHandler.removeMessages(MSG_TIME_TICK);
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			mHandler.sendEmptyMessage(MSG_TIME_TICK);
			mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		}
	}
	
	/**
	 * A timeout of 0 skips the fade message and leaves only the system-UI auto-hide; any other
	 * value replaces the pending fade. The rest matches show() and also runs only when hidden, so
	 * for a visible panel only the fade is rescheduled.
	 */
	public void show(int timeout) {
		
		if (timeout != 0) {
			mHandler.removeMessages(MSG_FADE_OUT);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_OUT), timeout);
		}
		
		if(mMediaController.getVisibility() != View.VISIBLE){
			showButtons(true);
			mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
			mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI,DEFAULT_TIME_OUT );
			
			mPauseButton.requestFocus();
			if(mVideoView.isPlaying()){
				mControlsLayout.startAnimation(mAnimSlideInTop);
				mSystemInfoLayout.startAnimation(mAnimSlideInBottom);
			}
			mMediaController.setVisibility(View.VISIBLE);
		
			updatePausePlay();
			
			mHandler.removeMessages(MSG_TIME_TICK);
			mHandler.removeMessages(MSG_SHOW_PROGRESS);
			mHandler.sendEmptyMessage(MSG_TIME_TICK);
			mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
		}
	}
	
	@SuppressLint("NewApi")
	public void setVideoCofLand(){	
		// Adds FLAG_FULLSCREEN to hide the status bar; setVideoCofPort below clears it again.
		mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@SuppressLint("NewApi")
	public void setVideoCofPort(){
		mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * The icon is set to the state the player is about to enter, before the player call.
	 */
	private void doPauseResume()
	{
		if(mVideoView.isPlaying())
		{
			mPauseButton.setImageResource(R.drawable.venvy_sdk_media_controller_play_bg);
			mVideoView.pause();
		}
		else
		{
			mPauseButton.setImageResource(R.drawable.venvy_sdk_media_controller_pause_bg);
			mVideoView.start();
		}
	}
	
	/**
	 * Snapshots brightness, volume and position on ACTION_DOWN. A negative window brightness means
	 * the system default, which cannot serve as a base, so 0.5 is used instead; values just above
	 * zero are raised to 0.01.
	 */
	private void startGesture(){
		Log.i(TAG,"------------------onGestureBegin--------------------");
		
		mBrightness = mContext.getWindow().getAttributes().screenBrightness;
		mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);

		if(mBrightness <= 0.00f){
			mBrightness = 0.50f;
		}
		if(mBrightness < 0.01f)
			mBrightness = 0.01f;
		if(mVolume < 0)
			mVolume = 0;
		
		mPlanPos = mVideoView.getCurrentPosition();
	}
	
	/**
	 * Commits a swipe seek only if the seek overlay appeared during this gesture and the target is
	 * nonzero, then hides both overlays. Key-driven volume changes are hidden by
	 * MSG_HIDE_OPERATION_VOLLUM instead.
	 */
	private void endGesture(){
		if(mPlanVolLum.getVisibility() == View.VISIBLE && mPlanPos != 0)
			setPlanProgress(mPlanPos);

		mOperationVolLum.setVisibility(View.GONE);
		mPlanVolLum.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		LogUtils.i(TAG,"------------onTouchEvent----------------");
		
		// Every touch, locked or not, pushes the auto-hide back by 8 s.
		mHandler.removeMessages(MSG_HIDE_SYSTEM_UI);
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, DEFAULT_TIME_OUT);
		// If the detector reports the event consumed, the ACTION_DOWN and ACTION_UP handling below
		// is skipped.
		if(mGestureDetector.onTouchEvent(event))
			return true;
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startGesture();
				break;
			case MotionEvent.ACTION_UP:
				endGesture();
				break;
		}
		
		// Returning true keeps the rest of the touch sequence coming to this view, which the
		// scroll handling depends on.
		return true;
	}
	
	/**
	 * Shows the panel for 8 s; returning false leaves the event unconsumed.
	 */
	public boolean onTrackballEvent(MotionEvent ev) {
		show(DEFAULT_TIME_OUT);
		return false;
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		// Back and mute pass straight through, even while locked.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			return super.dispatchKeyEvent(event);
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Volume keys are handled here and never reach super: the current level is reread each
			// time, one step is applied per ACTION_DOWN (so auto-repeat keeps stepping), and both
			// down and up push the overlay hide to 500 ms later.
			mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			int step = (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
			
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				setVolume(mVolume + step);
			mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
			mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_VOLLUM, 500);
			return true;
		}

		// While locked, any other key only reveals the panel and is consumed.
		if(isLocked()){
			show();
			return true;
		}
	
		// Headset hook, play/pause and space toggle playback only on a first ACTION_DOWN; repeats
		// fail the repeat-count check, and the matching ACTION_UP just refreshes the panel
		// timeout.
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				doPauseResume();	
			show(DEFAULT_TIME_OUT);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if(mVideoView.isPlaying()){				
				mVideoView.pause();
				updatePausePlay();
			}
			return true;
		} else {
			// Any other key shows the panel for 8 s and then still goes to super.
			show(DEFAULT_TIME_OUT);
		}
		
		return super.dispatchKeyEvent(event);
	}

	public void setFileName(String name){
		mFileName.setText(name);
	}

	/**
	 * Only records the flag; the next pause press acts on it.
	 */
	public void onVideoCompletion() {
		mCompletiond = true;
	}
	
	
}
