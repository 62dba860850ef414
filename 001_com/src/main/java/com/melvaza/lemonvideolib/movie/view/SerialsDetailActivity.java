/*
 * Shows one TV series: it plays its episodes in an embedded JjVideoView and lists the series
 * details, the episodes, related series and paged user comments. Data flows from getSerialsDetail
 * into getEpisodeDetail. That call falls back to movieAnalysis for alternative sources, and both
 * end in playVideo, which arms a timer that posts PLAYERROR through mHandler if playOk is still
 * false. The playback fields (playOk, index, playIndex, sourceList, episode, timer) are reset
 * together on every episode or series switch. The first load starts in onStart, because episode is
 * still null and playOk false there.
 */
package com.melvaza.lemonvideolib.movie.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjCompletionListener;
import cn.com.video.venvy.param.OnJjOnOpenFailedListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.play.adapter.CommentAdapter;
import com.melvaza.lemonvideolib.play.adapter.EpisodeAdapter;
import com.melvaza.lemonvideolib.play.adapter.MovieAdapter;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.EpisodeDetail;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;
import com.melvaza.lemonvideolib.play.bean.SerialsDetail;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.play.widget.MyListView;
import com.melvaza.lemonvideolib.play.widget.StretchPanel;
import com.melvaza.lemonvideolib.user.view.FeedBackActivity;
import com.melvaza.lemonvideolib.utils.AppSystemUtils;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Fields are shared between the player listeners, the click handlers and the HTTP callbacks. Most
 * view fields are found once in findViews and stay fixed for the activity's life.
 */
public class SerialsDetailActivity extends Activity {
	private JjVideoView mVideoView;
	private View mLoadView, mLoadBufferView;
	private TextView mLoadText, mLoadBufferTextView;
	private View feedbackImg;// 错误状态下的反馈按钮
	private String userId;
	private LinearLayout mainLayout,movieZoneLayout,commentZoneLayout,dateLayout;
	private RelativeLayout noMoreDateRl;
	private MovieAdapter serialAdapter;
	private ImageButton backBtn;
	private long playTime = 0;// 播放到的时间
	private String TAG = SerialsDetailActivity.class.getSimpleName();
	/**
	 * Related series from getMayLikeSerials. The may-like grid shows them in the same order, so a
	 * tapped grid position indexes this list directly.
	 */
	private List<FilmBean> serialBeanList;
	private String serialsId;// 电视剧id
	private SerialsDetail serialsDetail;// 电视剧详情
	private GridView maylikeGridView;// 猜你喜欢电视剧列表
	/**
	 * Comment page to request next. Pull-to-refresh increments it, and a replacing load (flash
	 * true) resets it to 1.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private MyListView talksListView;
	private MyAdapter mainAdapter;
	private UsetMediaContoller videoJjMediaContoller;// 聚界控制器
	private PopupWindow popupWindow;
	private Context context;
	private View introTitleView, stretchView, stretchDividerLine,
			mPlayErrorView, mNetworkView;
	private Button changeUrlBtn, feedbackBtn, refreshBtn, commentBtn,
			customBtn;// 更换地址、错误状态反馈按钮、联网刷新按钮、评论
	private TextView talkCountText, talkText, networkTextview;// 已有评论数量、网络不佳提示TextView
	private EditText commentEdit;
	private StretchPanel panel;
	private ImageView arrowView;
	private TextView serialNameTextView, serialTypeTextView,
			serialScoreTextView, serialDirectorTextView,
			serialStarringTextView, serialHotTextView,
			serialDescriptionTextView;
	private GridView episodesGridView;
	private RelativeLayout episodesTitleView;
	private TextView episodesInforText;
	private List<SerialEpisode> episodes;// 剧集列表
	private EpisodeAdapter episodeAdapter;
	private boolean subCommentFlag;// 评评论标识
	private LinearLayout lemon_ll_load_anim;
	private ImageView lemon_iv_load_anim;
	private AnimationDrawable animationDrawable;
	private boolean isBack = true;// 默认竖屏状态下点返回退出播放
	/**
	 * Both the open-failed listener and the watchdog timer in playVideo post this code to
	 * mHandler.
	 */
	private int PLAYERROR = 1;// 播放错误
	/**
	 * Alternative playable sources returned by movieAnalysis. It stays null until that call
	 * succeeds, and the change-address button steps through it using index.
	 */
	private List<MovieSource> sourceList;
	/**
	 * Watchdog armed by playVideo. It is cancelled before new playback, on completion, on back and
	 * in onDestroy, so a stale check cannot report an error against a later video.
	 */
	private Timer timer;
	private boolean playOk = false;// 判断是否播放成功
	private long CHECKTIME = 90000;// 检测播放是否成功的等待时间
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollView scrollView;
	/**
	 * Position in sourceList of the source now playing. It starts at 0 because movieAnalysis plays
	 * the first entry.
	 */
	private int index = 0;
	private float density;// 分辨率
	private EpisodeDetail episode;// 点播媒体详情
	private PopupWindow episodesPopup;// 剧集列表
	private int playIndex = 0;// 播放第几集
	/**
	 * Must differ from PLAYERROR (1) so that mHandler can tell the two requests apart.
	 */
	private int FULLSCREENCOMMENTZONE = 2;// 评论区填充满屏幕
	private JjVideoRelativeLayout mJjVideoRelativeLayout;// 聚界画布layout
	/**
	 * noMoreDateHeiht holds the end-of-list bar's height, read once while the bar is visible.
	 * initialized sets it back to 0.
	 */
	private int fullHeight, commentZoneHeight,noMoreDateHeiht;// 全屏高度，评论区高度
	/**
	 * drawOver turns true once the last comment row is bound, or when no comments come back; only
	 * then may addEmptyView measure. check keeps the posting thread in getVideoComments looping
	 * until mHandler handles one fill request.
	 */
	private boolean drawOver = false, check = true;

	/**
	 * Order matters: setClicks attaches listeners to views that findViews must have found first.
	 * initialized then reads the user and series ids and attaches the comment adapter. Network
	 * loading itself begins in onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView installs the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lemon_serials_detail_jj);
		context = this;
		findViews();
		setClicks();
		initialized();
	}

	private void findViews() {
		// Runs first so the player views and their listeners exist before anything else refers to
		// them.
		setPlay();
		dateLayout = (LinearLayout) findViewById(R.id.lemon_date_ll);
		mainLayout = (LinearLayout) findViewById(R.id.lemon_serials_main_layout);
		movieZoneLayout = (LinearLayout) findViewById(R.id.lemon_movie_zone_layout);
		noMoreDateRl = (RelativeLayout) findViewById(R.id.lemon_no_more_date_rl);
		commentZoneLayout = (LinearLayout) findViewById(R.id.lemon_comment_zone_layout);
		lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
		lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
		// The loading animation is the ImageView's background drawable, so the layout must give it
		// an AnimationDrawable background for this cast to hold.
		animationDrawable = (AnimationDrawable) lemon_iv_load_anim
				.getBackground();
		mPlayErrorView = findViewById(R.id.lemon_play_error_layout);
		changeUrlBtn = (Button) findViewById(R.id.lemon_change_url_btn);
		feedbackBtn = (Button) findViewById(R.id.lemon_feedback_btn);
		mNetworkView = findViewById(R.id.lemon_network_error_layout);
		refreshBtn = (Button) findViewById(R.id.lemon_video_refresh);
		networkTextview = (TextView) findViewById(R.id.lemon_network_tip);
		backBtn = (ImageButton) findViewById(R.id.lemon_back_btn);
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.lemon_pull_refresh_scrollview);
		// Scrolling to the comments and the invalidate after resizing both act on this inner
		// ScrollView, not on the pull-to-refresh wrapper.
		scrollView = pullToRefreshScrollView.getRefreshableView();
		talksListView = (MyListView) findViewById(R.id.lemon_talks_listview);
		// Stays hidden until a comment page comes back shorter than pageSize, or comes back empty.
		noMoreDateRl.setVisibility(View.GONE);
		initView1();
		initView2();
		initView3();
		initView4();
		initViewEpisodeList();
	}

	private void initView1() {
		panel = (StretchPanel) findViewById(R.id.lemon_stretch_panel);
		// The title and the description are inflated as separate views and given to the
		// StretchPanel in initDate1. The title stays visible while the description part folds open
		// and closed.
		introTitleView = View.inflate(context,
				R.layout.lemon_movie_intro_title, null);
		stretchView = View.inflate(context,
				R.layout.lemon_movie_intro_description, null);
		feedbackImg = (View) introTitleView
				.findViewById(R.id.lemon_error_feedback_btn);
		arrowView = (ImageView) introTitleView
				.findViewById(R.id.lemon_intro_arrow);
		serialNameTextView = (TextView) introTitleView
				.findViewById(R.id.lemon_movie_name_tv);
		serialTypeTextView = (TextView) introTitleView
				.findViewById(R.id.lemon_movie_type_tv);
		serialScoreTextView = (TextView) introTitleView
				.findViewById(R.id.lemon_movie_score_tv);
		serialDirectorTextView = (TextView) stretchView
				.findViewById(R.id.lemon_movie_director_tv);
		serialStarringTextView = (TextView) stretchView
				.findViewById(R.id.lemon_movie_starring_tv);
		serialHotTextView = (TextView) stretchView
				.findViewById(R.id.lemon_movie_hot_tv);
		serialDescriptionTextView = (TextView) stretchView
				.findViewById(R.id.lemon_movie_description_tv);
		stretchDividerLine = stretchView.findViewById(R.id.lemon_divider_line);
	}

	private void initView2() {
		commentBtn = (Button) findViewById(R.id.lemon_hot_comment_btn);
		customBtn = (Button) findViewById(R.id.lemon_customize_btn);
	}

	private void initView3() {
		maylikeGridView = (GridView) findViewById(R.id.lemon_maylike_gridview);
	}

	private void initView4() {
		talkCountText = (TextView) findViewById(R.id.lemon_talk_count);
		talkText = (TextView) findViewById(R.id.lemon_talk_textview);
	}

	private void initViewEpisodeList() {
		episodesTitleView = (RelativeLayout) findViewById(R.id.lemon_episode_title);
		episodesInforText = (TextView) findViewById(R.id.lemon_episode_infor);
		episodesGridView = (GridView) findViewById(R.id.lemon_gridview);
	}

	// 评论区内容不足一屏时撑满屏幕
	private void addEmptyView() {
		// Runs only once drawOver is set. Example: a 1920 px window, a 60 px status bar and a 600
		// px video layout give fullHeight 1260. A movie zone of 500 plus a comment list of 400
		// makes 900, which is at most 1260, so the comment zone is forced to 1260 px tall. Content
		// taller than fullHeight goes back to WRAP_CONTENT.
		if (drawOver) {
			Rect frame = new Rect();
			// The top of the visible display frame is taken as the status bar height, which is
			// subtracted from the window height.
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			// The bar's height is read only while it is visible and only while nothing is stored
			// yet, so later passes reuse the first measurement.
			if(noMoreDateHeiht<=0 && noMoreDateRl.getVisibility() == View.VISIBLE){
				noMoreDateHeiht = noMoreDateRl.getHeight();				
			}
			fullHeight = DisplayUtils.getWindowHeight(context)
					- statusBarHeight
					- mJjVideoRelativeLayout.getHeight();
			// The end-of-list bar counts toward the content height only while it is shown.
			if(noMoreDateRl.getVisibility() == View.VISIBLE){
				commentZoneHeight = movieZoneLayout.getHeight()
						+ talksListView.getHeight()+noMoreDateHeiht;
			}else{
				commentZoneHeight = movieZoneLayout.getHeight()
						+ talksListView.getHeight();		
			}
			if (commentZoneHeight <= fullHeight) {
				LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, fullHeight);
				commentZoneLayout.setLayoutParams(params);
			} else {
				LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				commentZoneLayout.setLayoutParams(params);
			}
			scrollView.invalidate();
		}
	}

	// 播放器
	private void setPlay() {
		// Configures the player: the app key read under LEMON_PLAYKEY, the version name and the
		// local-service type. It then wires the listeners that drive the overlays: loading view,
		// buffer view, error view, network view and back button.
		mVideoView = (JjVideoView) findViewById(R.id.video);
		mLoadView = (View) findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		mLoadBufferView = (View) findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		videoJjMediaContoller = new UsetMediaContoller(this);
		mVideoView.setMediaController(videoJjMediaContoller);
		mLoadBufferTextView.setTextColor(Color.RED);
		mVideoView.setVideoJjAppKey(AppSystemUtils.getAppMetaData(this,
				"LEMON_PLAYKEY"));// 配置key
		mVideoView.setVideoJjPageName(AppSystemUtils
				.getVersionName(getApplicationContext()));// 配置版本号
		mVideoView.setVideoJjSaveExitTime(true);
		mVideoView.setVideoJjType(AppConstant.JJType_LocalService);
		RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.lemon_serials_detail_rl);
		mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);// 聚界图层
		mJjVideoRelativeLayout.setJjToFront(mLayout);
		// The player shows and hides this buffer view itself. The buffering listener below only
		// writes the percentage into it.
		mVideoView.setMediaBufferingView(mLoadBufferView);
		mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {

			@Override
			public void onJjOpenStart(String string) {
				mLoadText.setText(string);
			}
		});
		mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {

			@Override
			public void onJjOpenSuccess() {
				// Setting playOk here is what the watchdog in playVideo checks. Once it is true,
				// the timer posts nothing and onStop/onStart pause and resume instead of
				// reloading.
				backBtn.setVisibility(View.GONE);
				mLoadView.setVisibility(View.GONE);
				mPlayErrorView.setVisibility(View.GONE);
				mNetworkView.setVisibility(View.GONE);
				playOk = true;
				LogUtils.i(TAG, "开始播放.....");
			}
		});
		mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {

			@Override
			public boolean onJjOpenFailed(int arg0, int arg1) {
				// With a connection, the failure goes through mHandler as PLAYERROR, so stopping,
				// switching to portrait and showing the error overlay happen in one place. Without
				// a connection, the network overlay is shown instead.
				LogUtils.i(TAG, "----播放错误------");
				if (NetUtil.isNetWorkConnected(context)) {
					Message message = new Message();
					message.what = PLAYERROR;
					mHandler.sendMessage(message);
				} else {
					showBadNetwork();
				}
				return false;
			}
		});
		mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {

			@Override
			public void onJjBufferStartListener(int arg0) {
			}
		});
		// 缓冲状态
		mVideoView
				.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {

					@Override
					public void onJjBufferingUpdate(int percent) {
						// The text shows getBufferPercentage rather than the callback's argument,
						// and it is updated only while the buffer view is visible.
						if (mLoadBufferView.getVisibility() == View.VISIBLE) {
							mLoadBufferTextView.setText(String
									.valueOf(mVideoView.getBufferPercentage())
									+ "%");
						}
					}
				});
		// 缓冲完成
		mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {

			@Override
			public void onJjBufferCompleteListener(int arg0) {
			}
		});
		// 播放完成
		mVideoView.setOnJjCompletionListener(new OnJjCompletionListener() {

			@Override
			public void onJjCompletion() {
				// Advances to the next episode and wraps around. With 12 episodes, finishing index
				// 11 (size-1) sets playIndex to 0; any earlier index adds 1. sourceList is dropped
				// so the next episode's alternatives are fetched fresh. The next episode is
				// fetched only on Wi-Fi; on mobile data the network overlay waits for the continue
				// button.
				playOk = false;
				if (timer != null) {
					timer.cancel();
				}
				sourceList = null;
				mPlayErrorView.setVisibility(View.GONE);
				mNetworkView.setVisibility(View.GONE);
				mVideoView.stopPlayback();
				mLoadView.setVisibility(View.VISIBLE);
				index = 0;
				if (playIndex >= episodes.size() - 1) {
					playIndex = 0;
				} else {
					playIndex++;
				}
				episodeAdapter.setIndex(playIndex);
				episodeAdapter.notifyDataSetChanged();
				backBtn.setVisibility(View.VISIBLE);
				if (NetUtil.isNetWorkConnected(context)) {
					if (NetUtil.isWifi(context)) {
						// Guards against an episode list shorter than playIndex+1 before indexing
						// it.
						if (episodes.size() >= playIndex + 1) {
							getEpisodeDetail(episodes.get(playIndex)
									.getSerialIndex(), episodes.get(playIndex)
									.getOrigin());
						}
					} else {
						showNotWifi();
					}
				} else {
					showBadNetwork();
				}
			}
		});
	}

	/**
	 * Attaches every listener. Three paths repeat the same sequence: the inline episode grid, the
	 * popup episode grid and playback completion. Each cancels the timer, resets index and
	 * playIndex, marks the adapter, then fetches the episode only on Wi-Fi.
	 */
	private void setClicks() {
		// 上拉加载更多评论
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						LogUtils.i(TAG, "加载更多");
						// The page is advanced before the request. flash false makes
						// getVideoComments append the rows rather than replace the list.
						currentPage++;
						getVideoComments(false, currentPage, pageSize);
					}
				});
		// 剧情描述面板
		panel.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				// Both states play the same rotation. Only the arrow image differs, chosen by
				// whether the panel ended open.
				Animation rotateAnimation = AnimationUtils.loadAnimation(
						context, R.anim.arrowrote);
				if (isOpened) {
					arrowView.setImageResource(R.drawable.lemon_up);
					arrowView.startAnimation(rotateAnimation);
				} else {
					arrowView.setImageResource(R.drawable.lemon_down);
					arrowView.startAnimation(rotateAnimation);
				}
			}
		});
		// 剧情描述展开
		introTitleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (panel.isStretchViewOpened()) {
					panel.closeStretchView();
				} else {
					panel.openStretchView();
				}
			}
		});
		// 问题反馈
		feedbackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guests are sent to log in. The series name is passed to the feedback screen, so
				// serialsDetail must already be loaded.
				if (StringUtils.isBlank(userId)) {
					// 去登陆
					PromptManager.whetherToLogIn(context);
				} else {
					Intent intent = new Intent(SerialsDetailActivity.this,
							FeedBackActivity.class);
					intent.putExtra("MOVIES_NAME",
							serialsDetail.getSerialName());
					startActivity(intent);
					// If playback has not started, it is stopped and the watchdog cancelled, so no
					// PLAYERROR can arrive while the feedback screen is open. A video already
					// playing is left for onStop to pause.
					if (!playOk) {
						// 停止播放
						mVideoView.stopPlayback();
						if (timer != null) {
							timer.cancel();
							LogUtils.i(TAG, "停止播放");
						}
					}
				}
			}
		});
		// 更换地址
		changeUrlBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPlayErrorView.setVisibility(View.GONE);
				// Steps to the next alternative source. Example: with 3 sources and index 2, index
				// becomes 3, which is past size-1, so the cannot-play toast is shown and index
				// returns to 2. The last source stays selected. With no list yet, movieAnalysis
				// fetches one and plays its first entry.
				if (sourceList != null) {
					index = index + 1;
					if (index <= sourceList.size() - 1) {
						LogUtils.i(
								TAG,
								"analysis--realurl--->"
										+ sourceList.get(index)
												.getRealSource()
										+ "\n----index---->" + index);
						playVideo(sourceList.get(index).getRealSource());
					} else {
						PromptManager.showToast(context,
								context.getString(R.string.lemon_cannot_play_error));
						index = index - 1;
					}
				} else {
					movieAnalysis();
				}
			}
		});
		// 播放错误反馈
		feedbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isBlank(userId)) {
					// 去登陆
					PromptManager.whetherToLogIn(context);
				} else {
					Intent intent = new Intent(SerialsDetailActivity.this,
							FeedBackActivity.class);
					intent.putExtra("MOVIES_NAME",
							serialsDetail.getSerialName());
					startActivity(intent);
				}
			}
		});
		// 刷新按钮
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's label tells which overlay showed it: showBadNetwork sets the
				// refresh label, showNotWifi the continue label. On mobile data, a refresh tap
				// therefore only shows the not-Wi-Fi warning, and the continue tap reloads the
				// series.
				mVideoView.resume();
				mNetworkView.setVisibility(View.GONE);
				if (!NetUtil.isNetWorkConnected(context)) {
					showBadNetwork();
				} else if (NetUtil.isWifi(context)) {
					getSerialsDetail(serialsId);
				} else if (((Button) v).getText().toString()
						.equals(getString(R.string.lemon_video_refresh))) {
					// 网络不佳 刷新
					showNotWifi();
				} else if (((Button) v).getText().toString()
						.equals(getString(R.string.lemon_continue_play))) {
					// 网络不佳，继续播放
					getSerialsDetail(serialsId);
				}
			}
		});
		// 头部返回按钮
		backBtn.setOnClickListener(videoJjMediaContoller.mBackListener);
		// 热门评论按钮
		commentBtn.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				// Scrolls to the comment zone's Y offset within its parent, rounded to whole
				// pixels. View.getY needs API 11, which the annotation marks.
				scrollView.smoothScrollTo(
						0,
						Math.round(commentZoneLayout.getY()));
			}
		});
		// 定制
		customBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.toOrder(context);
			}
		});
		// 猜你喜欢列表点击
		maylikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Switching series first records the current episode's watch time in
						// seconds. It then stops playback and clears all per-series state:
						// sources, episodes, comments, related list, popup, page and indexes.
						// After that, load() fetches the new id. episodesPopup is nulled so
						// showEpisodesPop rebuilds it for the new episodes.
						if (serialBeanList != null) {
							FilmBean bean = serialBeanList.get(position);
							if (bean != null) {
								if(episode!=null){
									addVideoWatchHistory(episode.getId(),mVideoView.getCurrentPosition()/1000L);
								}
								mVideoView.stopPlayback();
								mLoadView.setVisibility(View.VISIBLE);
								mPlayErrorView.setVisibility(View.GONE);
								mNetworkView.setVisibility(View.GONE);
								noMoreDateRl.setVisibility(View.GONE);
								if (timer != null) {
									timer.cancel();
								}
								serialsId = bean.getId();
								playOk = false;
								index = 0;
								playIndex = 0;
								currentPage = 1;
								episodesPopup = null;
								if (sourceList != null) {
									sourceList.clear();
								}
								if (episodes != null) {
									episodes.clear();
								}
								mainAdapter.clearList();
								serialBeanList.clear();
								serialAdapter.notifyDataSetChanged();
								backBtn.setVisibility(View.VISIBLE);
								initDate4();
								startAnim();
								load();
							} else {
								PromptManager
										.showToast(
												context,
												context.getResources()
														.getString(
																R.string.lemon_video_msg));
							}
						}
					}
				});
		// 填写评论
		talkText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the editor for a top-level comment. With subCommentFlag false, submit
				// calls addComment. The empty comment and user ids are passed because only replies
				// use them.
				if (StringUtils.isBlank(userId)) {
					// 去登陆
					PromptManager.whetherToLogIn(context);
				} else {
					// 增加评论
					subCommentFlag = false;
					talksListView.setSelection(0);
					showPopupWindow(
							context.getString(R.string.lemon_comment_hint), "",
							"");
					PromptManager.showSoftInputMethod(context);
				}
			}
		});
		episodesGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking an episode from the inline grid. The position becomes playIndex,
						// and the adapter highlights it before the detail request, so the mark
						// moves even when the fetch is deferred on mobile data.
						playOk = false;
						if (timer != null) {
							timer.cancel();
						}
						if (sourceList != null) {
							sourceList.clear();
						}
						mPlayErrorView.setVisibility(View.GONE);
						mNetworkView.setVisibility(View.GONE);
						mVideoView.stopPlayback();
						mLoadView.setVisibility(View.VISIBLE);
						index = 0;
						playIndex = position;
						episodeAdapter.setIndex(position);
						episodeAdapter.notifyDataSetChanged();
						backBtn.setVisibility(View.VISIBLE);
						if (NetUtil.isNetWorkConnected(context)) {
							if (NetUtil.isWifi(context)) {
								if (episodes.size() >= playIndex + 1) {
									getEpisodeDetail(episodes.get(playIndex)
											.getSerialIndex(), episodes.get(
											playIndex).getOrigin());
								}
							} else {
								showNotWifi();
							}
						} else {
							showBadNetwork();
						}
					}
				});
		// 剧集列表
		episodesTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built on first use and reused until a series switch clears it.
				showEpisodesPop();
			}
		});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The player listeners and the watchdog TimerTask post here, and Handler runs each
			// message on the thread that created it, so these view changes leave those threads.
			// PLAYERROR stops playback, forces portrait and shows the error overlay with the back
			// button.
			if (msg.what == PLAYERROR) {
				mVideoView.stopPlayback();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mPlayErrorView.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
			}
			// Sizes the comment zone once, then clears drawOver and check. Clearing check ends the
			// posting loop started in getVideoComments.
			if (msg.what == FULLSCREENCOMMENTZONE) {
				addEmptyView();
				drawOver = false;
				check = false;
			}
		};
	};

	private void startAnim() {
		// The data layout is hidden while the animation runs, and stopAnim shows it again. Several
		// callbacks call stopAnim, so calling it twice is harmless.
		dateLayout.setVisibility(View.GONE);
		lemon_ll_load_anim.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	private void stopAnim() {
		lemon_ll_load_anim.setVisibility(View.GONE);
		dateLayout.setVisibility(View.VISIBLE);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	private void showBadNetwork() {
		// The refresh label set here is what refreshBtn compares against to decide that the
		// overlay came from a lost connection.
		networkTextview.setText(context.getString(R.string.lemon_unconnect_tip));
		refreshBtn.setText(context.getString(R.string.lemon_video_refresh));
		mNetworkView.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
	}

	private void showNotWifi() {
		// The continue label set here lets refreshBtn proceed with loading despite mobile data.
		networkTextview.setText(context.getString(R.string.lemon_not_wifi_tip));
		refreshBtn.setText(context.getString(R.string.lemon_continue_play));
		mNetworkView.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
	}

	private void load() {
		// Series details are fetched only on Wi-Fi. On mobile data the not-Wi-Fi overlay is shown,
		// and its continue button performs the fetch.
		if (NetUtil.isNetWorkConnected(context)) {
			if (NetUtil.isWifi(context)) {
				getSerialsDetail(serialsId);
			} else {
				showNotWifi();
			}
		} else {
			showBadNetwork();
		}
	}

	private void initialized() {
		// userId may be blank for a guest. Comment, reply, like and feedback actions check it and
		// ask the user to log in, and addVideoWatchHistory returns early for a guest.
		noMoreDateHeiht = 0;
		userId = PreferenceUtils.getString(context, "USERID");
		serialsId = getIntent().getStringExtra("DETAIL_MOVIE_ID");
		density = DisplayUtils.getDensity(this);
		LogUtils.i(TAG, "----------------videoId--------------"
				+ serialsId);
		mainAdapter = new MyAdapter();
		talksListView.setAdapter(mainAdapter);
	}

	private void initDate1() {
		if (serialsDetail != null) {
			// Rounds to one decimal. For example, 7.86 becomes 78.6, rounds to 79, and shows as
			// 7.9.
			double score = Math.round(serialsDetail.getScore() * 10.0) / 10.0;
			serialNameTextView.setText(serialsDetail.getSerialName());
			serialScoreTextView.setText(score + "");
			serialTypeTextView.setText(serialsDetail.getVideoGenres());
			// The director and starring rows are hidden when blank. The divider is made visible if
			// either of them is present.
			if (StringUtils.isNotBlank(serialsDetail.getDirector())) {
				serialDirectorTextView.setText(serialsDetail.getDirector());
				stretchDividerLine.setVisibility(View.VISIBLE);
			} else {
				stretchView.findViewById(R.id.lemon_director_rl).setVisibility(
						View.GONE);
			}
			if (StringUtils.isNotBlank(serialsDetail.getStarring())) {
				serialStarringTextView.setText(serialsDetail.getStarring());
				stretchDividerLine.setVisibility(View.VISIBLE);
			} else {
				stretchView.findViewById(R.id.lemon_starring_ll).setVisibility(
						View.GONE);
			}
			serialDescriptionTextView.setText(serialsDetail.getDescription());
			serialHotTextView.setText(serialsDetail.getHot());
			// The panel receives both inflated views only after they are filled, so it shows them
			// with the loaded values.
			panel.setStretchView(stretchView);
			panel.setContentView(introTitleView);
		}
	}

	private void initDate2() {
	}

	// 选集
	private void initDateEpisodeList() {
		// Equal total and last-episode values are shown as a complete count; otherwise the text
		// names the latest episode.
		if (serialsDetail != null) {
			if (serialsDetail.getTotalEpisodes().equals(
					serialsDetail.getLastEpisode())) {
				episodesInforText.setText(serialsDetail.getTotalEpisodes()
						+ "集全");
			} else {
				episodesInforText.setText("更新至" + serialsDetail.getLastEpisode()
						+ "集");
			}
			episodes = serialsDetail.getSerialEpisodes();
			if (episodes != null) {
				float density = DisplayUtils.getDensity(this);
				// All episodes sit in one horizontal row, one column per episode, each a fifth of
				// the window width minus 4 px. Example: a 1080 px width and 20 episodes give
				// iWidth 212 and a grid 20 × 217 = 4340 px wide. At density 3 the row is 165 px
				// tall.
				int rowHeight = (int) (55 * density);
				int size = episodes.size();
				int iWidth = DisplayUtils.getWindowWidth(context) / 5 - 4;
				int gridviewWidth = size * (iWidth + 5);
				LayoutParams params = new LinearLayout.LayoutParams(
						gridviewWidth, rowHeight);
				episodesGridView.setLayoutParams(params);
				episodesGridView.setColumnWidth(iWidth);
				episodesGridView.setNumColumns(size);
				episodesGridView.setSelector(new ColorDrawable(
						Color.TRANSPARENT));
				// The popup grid in showEpisodesPop shares this adapter, so the highlighted
				// episode set by setIndex is the same in both places.
				episodeAdapter = new EpisodeAdapter(context, episodes);
				episodesGridView.setAdapter(episodeAdapter);
			}
		}
	}

	private void initDate3() {
		if (serialBeanList != null) {
			// One row of 110 dp columns with 12 dp of spacing each. Example: 10 series at density
			// 2 give a grid 10 × 122 × 2 = 2440 px wide with 220 px items.
			int gridviewWidth = (int) (serialBeanList.size() * (110 + 12) * density);
			int itemWidth = (int) (110 * density);
			LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
					LayoutParams.WRAP_CONTENT);
			maylikeGridView.setLayoutParams(params);
			maylikeGridView.setColumnWidth(itemWidth);
			maylikeGridView.setNumColumns(serialBeanList.size());
			serialAdapter = new MovieAdapter(context, serialBeanList);
			maylikeGridView.setAdapter(serialAdapter);
		}
	}

	private void initDate4() {

	}

	/**
	 * A blank URL shows the error overlay and a toast. Otherwise the player is reset and titled
	 * with the series name and the playing episode's serial index. A new thread then hands it the
	 * trimmed URL and arms a CHECKTIME (90 s) watchdog. The watchdog posts PLAYERROR unless
	 * onJjOpenSuccess has set playOk by then.
	 */
	private void playVideo(final String url) {
		if (StringUtils.isNotBlank(url)) {
			mVideoView.setVideoJjResetState();
			mVideoView.setVideoJjType(AppConstant.JJType_LocalService);
			// The title indexes the loaded detail's episode list with playIndex, so playIndex must
			// fit the current series.
			if (StringUtils.isNotBlank(serialsDetail.getSerialName())) {
				mVideoView.setVideoJjTitle(serialsDetail.getSerialName()
						+ " 第"
						+ serialsDetail.getSerialEpisodes().get(playIndex)
								.getSerialIndex() + "集");
			}
			new Thread() {
				public void run() {
					LogUtils.i(TAG, url);
					mVideoView.setResourceVideo(url.trim());
					// A cancelled java.util.Timer cannot schedule again, so the old one is
					// cancelled and a new one created for each playback.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if (!playOk) {
								Message message = new Message();
								message.what = PLAYERROR;
								mHandler.sendMessage(message);
							}
						}
					}, CHECKTIME);
				}
			}.start();
		} else {
			mPlayErrorView.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			PromptManager.showToast(context,
					context.getString(R.string.lemon_play_url_empty));
		}
	}

	/**
	 * Landscape turns on full screen and no-limits layout and sets isBack false, so the back key
	 * leaves landscape instead of finishing. Portrait removes both flags again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isBack = false;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			isBack = true;
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * In landscape, back goes to the controller's setScreenlandscape and the method returns false
	 * without finishing. In portrait, the watch time is recorded in seconds before finishing (e.g.
	 * 125400 ms becomes 125), and the watchdog is cancelled so it cannot fire after the activity
	 * ends. Home records the time and pauses, but only when an episode is loaded.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isBack) {
				videoJjMediaContoller.setScreenlandscape(this);
				return false;
			} else {
				if(episode!=null){
					addVideoWatchHistory(episode.getId(),
							mVideoView.getCurrentPosition() / 1000L);
				}
				if (timer != null) {
					timer.cancel();
				}
				finish();
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			if(episode!=null){
				addVideoWatchHistory(episode.getId(),
						mVideoView.getCurrentPosition() / 1000L);
				mVideoView.pause();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clearing check ends any running comment-posting loop. The watchdog is cancelled before the
	 * player is stopped and released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		check = false;
		if (timer != null) {
			timer.cancel();
		}
		mVideoView.stopPlayback();
		if (mVideoView != null) {
			mVideoView.onDestroy();
		}
	}

	/**
	 * A video that is playing keeps its position in playTime and is paused. Otherwise playback is
	 * stopped, so a stream still opening is dropped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (playOk) {
			playTime = mVideoView.getCurrentPosition();
			mVideoView.pause();
		} else {
			mVideoView.stopPlayback();
		}
	}

	/**
	 * A playing video resumes. Otherwise a fetched episode replays its real source; with none yet,
	 * the whole series is loaded with the animation. The initial load takes this last path.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (playOk) {
			mVideoView.start();
		} else {
			backBtn.setVisibility(View.VISIBLE);
			mPlayErrorView.setVisibility(View.GONE);
			mNetworkView.setVisibility(View.GONE);
			if (episode != null) {
				playVideo(episode.getRealSource());
			}else{
				startAnim();
				load();
			}
		}
	}

	/**
	 * The popup content is built once per series and reused until a series switch sets
	 * episodesPopup to null. Its item clicks repeat the inline grid's stop-reset-fetch sequence.
	 */
	private void showEpisodesPop() {
		if (episodesPopup == null) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.lemon_episodes_popwind, null);
			episodesPopup = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			ImageView delImage = (ImageView) contentView
					.findViewById(R.id.lemon_delete);
			delImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					episodesPopup.dismiss();
				}
			});
			GridView gridView = (GridView) contentView
					.findViewById(R.id.lemon_gridview);
			if (serialsDetail != null && episodes != null) {
				float density = DisplayUtils.getDensity(this);
				int rows;
				// rows is the ceiling of size/5. For example, 23 episodes give 23/5 + 1 = 5 rows,
				// and 20 episodes give exactly 4.
				if (episodes.size() % 5 > 0) {
					rows = episodes.size() / 5 + 1;
				} else {
					rows = episodes.size() / 5;
				}
				int rowHeight = (int) (55 * density);
				int gridviewHeight = rows * rowHeight;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				gridView.setLayoutParams(params);
				gridView.setAdapter(episodeAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						playOk = false;
						if (timer != null) {
							timer.cancel();
						}
						sourceList = null;
						mPlayErrorView.setVisibility(View.GONE);
						mNetworkView.setVisibility(View.GONE);
						mVideoView.stopPlayback();
						mLoadView.setVisibility(View.VISIBLE);
						index = 0;
						playIndex = position;
						episodeAdapter.setIndex(position);
						episodeAdapter.notifyDataSetChanged();
						backBtn.setVisibility(View.VISIBLE);
						if (NetUtil.isNetWorkConnected(context)) {
							if (NetUtil.isWifi(context)) {
								if (episodes.size() >= playIndex + 1) {
									getEpisodeDetail(episodes.get(playIndex)
											.getSerialIndex(), episodes.get(
											playIndex).getOrigin());
								}
							} else {
								showNotWifi();
							}
						} else {
							showBadNetwork();
						}
					}
				});
			}
		}
		// A background drawable is set together with outside touch so that a tap outside dismisses
		// the popup.
		episodesPopup.setOutsideTouchable(true);
		episodesPopup.setBackgroundDrawable(new BitmapDrawable());
		// Dropped below the player layout, so the video stays visible above the episode list.
		episodesPopup.showAsDropDown(findViewById(R.id.jjlayout));
	}

	/**
	 * A new popup is created for each call. commentId and toUserId are used only when
	 * subCommentFlag is true, which the caller sets before calling.
	 */
	private void showPopupWindow(String hint, final String commentId, final String toUserId) {
		LogUtils.i(TAG, "评论级别2---->" + subCommentFlag);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.lemon_comment_popwindow, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		commentEdit = (EditText) contentView
				.findViewById(R.id.lemon_comment_edt);
		Button mSubmitBtn = (Button) contentView
				.findViewById(R.id.lemon_submit_btn);
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = commentEdit.getText().toString().trim();
				if (StringUtils.isNotBlank(content)) {
					if (StringUtils.isNotBlank(userId)) {
						// The flag set by the caller chooses the request: a reply to an existing
						// comment, or a new top-level comment with type "2".
						if (subCommentFlag){
							addCommentInComment(commentId,toUserId,content);
						}else{
							addComment(content, "2");							
						}
					} else {
						// 去登陆
						PromptManager.whetherToLogIn(context);
						PromptManager.showToast(context, "请先登录");
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					PromptManager.showToast(context,
							context.getString(R.string.lemon_comment_hint));
				}
			}
		});
		commentEdit.setText("");
		commentEdit.setHint(hint);
		// Outside taps do not dismiss the editor. The resize input mode keeps the edit box above
		// the soft keyboard.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation((View) findViewById(R.id.lemon_serials_detail_rl),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/***********************************************
	 * 获取电视剧详情
	 ***********************************************/
	private void getSerialsDetail(String id) {
		// Loads the series, then, in order: the first episode's detail (which starts playback),
		// related series when genre ids exist, the info and episode views, and the first comment
		// page. A null parse result goes to PromptManager.showUnShelve, and failures stop the
		// animation with an error toast.
		RequestParams params = HttpUtils.getParams(this, "http://video.serials-host.example/Media/Serials/Detail");
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("userId", userId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "电视剧返回：" + result);
					serialsDetail = MovieJsonDao.jsonToSerialsDetail(result);
					if (serialsDetail != null) {
						// A new series always starts from its first episode.
						playIndex = 0;
						episodes = serialsDetail.getSerialEpisodes();
						if (episodes.size() >= playIndex + 1) {
							getEpisodeDetail(episodes.get(playIndex)
									.getSerialIndex(), episodes.get(playIndex)
									.getOrigin());
						}
						if (!StringUtils.isBlank(serialsDetail
								.getVideoGenreIds())) {
							getMayLikeSerials();
						} else {
							// Without genre ids no related request is made, so the animation is
							// stopped here; otherwise getMayLikeSerials stops it.
							stopAnim();
						}
						initDate1();
						initDate2();
						initDateEpisodeList();
						getVideoComments(true, currentPage, pageSize);
					}else{
						PromptManager.showUnShelve(SerialsDetailActivity.this);
					}
				} catch (JSONException e) {
					stopAnim();
					LogUtils.i(TAG, "JSON解析exception");
					PromptManager.showToast(context,
							context.getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				stopAnim();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onCancelled(CancelledException e) {
				stopAnim();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onFinished() {
				stopAnim();
			}
		});
	}

	/***********************************************
	 * 获取单集详情
	 ***********************************************/
	private void getEpisodeDetail(int index, String origin) {
		// The index parameter is the episode's serial index sent to the server, not the
		// source-position field of the same name. A blank real source leads to stopping, switching
		// to portrait and movieAnalysis; a present one goes straight to playVideo.
		RequestParams params = HttpUtils.getParams(this, "http://video.serials-host.example/Media/Serials/SingleSerialEpisode");
		params.addQueryStringParameter("serialId", serialsId);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("origin", origin);
		params.addQueryStringParameter("index", index + "");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "单集详情返回：" + result);
					episode = MovieJsonDao.jsonToSingleEpisode(result);
					if (episode != null) {
						if (StringUtils.isNotBlank(episode.getRealSource())) {
							playVideo(episode.getRealSource());
						} else {
							LogUtils.i(TAG, "找不到片源...");
							mVideoView.stopPlayback();
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							mPlayErrorView.setVisibility(View.GONE);
							movieAnalysis();
						}
					}
				} catch (JSONException e) {
					stopAnim();
					LogUtils.i(TAG, "单集JSON解析exception");
					PromptManager.showToast(context,
							context.getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Failures only show a toast. The loading view stays as it was.
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onCancelled(CancelledException e) {
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/***********************************************
	 * 解析片源
	 ***********************************************/
	private void movieAnalysis() {
		// Needs episode to be loaded, since its id is sent. On success the first entry is played,
		// which is the one index 0 points at for the change-address button. A parse failure shows
		// the error overlay so the user can retry or give feedback.
		RequestParams params = HttpUtils.getParams(this, "http://video.serials-host.example/Media/Serials/SerialAnalysis");
		params.addQueryStringParameter("episodeId", episode.getId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "解析片源返回：" + result);
					sourceList = MovieJsonDao.jsonToEpisodeAnalysis(result);
					if (sourceList != null) {
						playVideo(sourceList.get(0).getRealSource());
					}else{
						PromptManager.showUnShelve(SerialsDetailActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.i(TAG, "JSON解析exception");
					mPlayErrorView.setVisibility(View.VISIBLE);
					backBtn.setVisibility(View.VISIBLE);
					PromptManager.showToast(context,
							context.getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onCancelled(CancelledException e) {
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/***********************************************
	 * 猜你喜欢
	 ***********************************************/
	private void getMayLikeSerials() {
		// Requests the first page of 10 related series for the loaded genre ids, sending the
		// stored VIP level or "1" when none is stored. Every outcome stops the loading animation.
		RequestParams params = HttpUtils.getParams(this, "http://video.serials-host.example/Media/Serials/GetSerialsByGenres");
		params.addQueryStringParameter("genreIds",
				serialsDetail.getVideoGenreIds());
		params.addQueryStringParameter("vipLevel",
				PreferenceUtils.getString(context, "VIPLEVEL", "1"));
		params.addQueryStringParameter("currentPage", "1");
		params.addQueryStringParameter("pageSize", "10");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "猜你喜欢返回：" + result);
					stopAnim();
					serialBeanList = MovieJsonDao.jsonToMayLikeMovies(result);
					initDate3();
				} catch (JSONException e) {
					stopAnim();
					LogUtils.i(TAG, "JSON解析exception");
					PromptManager.showToast(getApplicationContext(),
							"error from service");
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				stopAnim();
			}

			@Override
			public void onCancelled(CancelledException e) {
				stopAnim();
			}

			@Override
			public void onFinished() {
				stopAnim();
			}
		});
	}

	/***********************************************
	 * 获取影视说说
	 ***********************************************/
	private void getVideoComments(boolean flash, int currentPage, int pageSize) {
		// check is set back to true so a new fill pass can run after an earlier one cleared it.
		// The currentPage parameter shadows the field; flash true replaces the list and sets the
		// field back to 1. A page shorter than pageSize shows the end-of-list bar, and a toast too
		// when it is not page 1. Example: pageSize 10 and page 3 returning 4 rows show both.
		check = true;
		RequestParams params = HttpUtils.getParams(this, "http://video.serials-host.example/Media/Videos/VideoComments");
		params.addQueryStringParameter("videoId", serialsId);
		params.addQueryStringParameter("currentPage", currentPage + "");
		params.addQueryStringParameter("pageSize", pageSize + "");
		params.addQueryStringParameter("userId", userId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				pullToRefreshScrollView.onRefreshComplete();
				try {
					PromptManager.stopProgressDialog();
					LogUtils.i(TAG, "影视说说返回：" + result);
					List<MovieTalk> talkList = MovieJsonDao.jsonToMovieTalks(result);
					if (talkList != null) {
						if (flash) {
							mainAdapter.setTalkList(context, talkList);
							SerialsDetailActivity.this.currentPage = 1;
						} else {
							mainAdapter.addItemLast(talkList);
						}
						if (talkList.size() < pageSize) {
							noMoreDateRl.setVisibility(View.VISIBLE);
						}
						if (talkList.size() < pageSize && currentPage != 1) {
							PromptManager.showToast(context,
									context.getString(R.string.lemon_bu));
						}
					} else {
						// With no rows no adapter view will be bound, so drawOver is set here to
						// let addEmptyView run.
						noMoreDateRl.setVisibility(View.VISIBLE);
						drawOver = true;
					}
					// Keeps posting fill requests until mHandler handles one with drawOver set and
					// clears check. Each message carries a fresh Message object.
					new Thread(new Runnable() {

						@Override
						public void run() {
							while (check) {
								Message message = new Message();
								message.what = FULLSCREENCOMMENTZONE;
								mHandler.sendMessage(message);
							}
						}
					}).start();
					stopAnim();
				} catch (JSONException e) {
					PromptManager.stopProgressDialog();
					stopAnim();
					LogUtils.i(TAG, "JSON解析exception");
					PromptManager.showToast(context,
							context.getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				stopAnim();
				pullToRefreshScrollView.onRefreshComplete();
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onCancelled(CancelledException e) {
				stopAnim();
				pullToRefreshScrollView.onRefreshComplete();
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onFinished() {
				stopAnim();
				pullToRefreshScrollView.onRefreshComplete();
				PromptManager.stopProgressDialog();
			}
		});
	}

	/***********************************************
	 * 增加评论
	 ***********************************************/
	private void addComment(String content, String typeId) {
		// Sends the comment as a UTF-8 JSON body. The reply must have ReturnCode 1 and Data true;
		// only then is the list reloaded from page 1, showing the new comment. The editor is
		// dismissed on any parsed reply.
		PromptManager.startProgressDialog(context);
		RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.serials-host.example/Media/Videos/AddComment");
		JSONObject object = new JSONObject();
		try {
			object.put("UserId", userId);
			object.put("VideoId", serialsId);
			object.put("VideoTypeId", typeId);
			object.put("Content", content);
			String json = object.toString();
			params.setCharset("UTF-8");
			params.setBodyContent(json);
			LogUtils.i(TAG, "json=" + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					popupWindow.dismiss();
					PromptManager.stopProgressDialog();
					LogUtils.i(TAG, "发表评论返回:" + result);
					JSONObject object = new JSONObject(result);
					int ReturnCode = object.getInt("ReturnCode");
					boolean data = object.getBoolean("Data");
					if (ReturnCode == 1 && data) {
						currentPage = 1;
						getVideoComments(true, currentPage, pageSize);
					}
				} catch (JSONException e) {
					PromptManager.stopProgressDialog();
					PromptManager.showToast(context,
							context.getString(R.string.lemon_error1));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onCancelled(CancelledException e) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,
						context.getString(R.string.lemon_error1));
			}

			@Override
			public void onFinished() {
				PromptManager.stopProgressDialog();
			}
		});
	}

	/***********************************************
	 * 增加二级评论
	 ***********************************************/
	private void addCommentInComment(String commentId,String toId,String content) {
		// Posts a reply from the current user to toId under commentId. On success it shows a toast
		// and reloads page 1; flash true also resets the currentPage field.
		PromptManager.startProgressDialog(context);
		RequestParams params = HttpUtils.getParams(getApplicationContext(),
				"http://video.serials-host.example/Media/Videos/AddCommentInComment");
		JSONObject object = new JSONObject();
		try {
			object.put("VideoCommentId", commentId);
			object.put("FromUserId", userId);
			object.put("ToUserId", toId);
			object.put("Content", content);
			String json = object.toString();
			params.setCharset("UTF-8");
			params.setBodyContent(json);
			LogUtils.i(TAG, "json=" + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					PromptManager.stopProgressDialog();
					popupWindow.dismiss();
					LogUtils.i(TAG, "二级评论返回:" + result);
					JSONObject object = new JSONObject(result);
					int ReturnCode = object.getInt("ReturnCode");
					boolean data = object.getBoolean("Data");
					if (ReturnCode == 1 && data) {
						PromptManager.showToast(context,context.getString(R.string.lemon_published));
						getVideoComments(true, 1, pageSize);
					} 
				} catch (JSONException e) {
					PromptManager.stopProgressDialog();
					PromptManager.showToast(context, context.getString(R.string.lemon_error1));
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context, context.getString(R.string.lemon_error1));
			}
			@Override
			public void onCancelled(CancelledException e) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context, context.getString(R.string.lemon_error1));
			}
			@Override
			public void onFinished() {
				PromptManager.stopProgressDialog();
			}
		});
	}

	/***********************************************
	 * 评论点赞
	 ***********************************************/
	private void supportComment(final ImageView img, final TextView textView,
			final String support, String commentId, final int position,
			final boolean isSupport) {
		// Toggles a like. support is the count shown before the tap; for example "5" shows (6)
		// after liking or (4) after unliking. Both the row's views and the matching talkList item
		// are updated, so later rebinds show the new state. Integer.parseInt requires support to
		// be a plain number.
		PromptManager.startProgressDialog(context);
		RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.serials-host.example/Media/Videos/CommentSupport");
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("videoCommentId", commentId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "点赞返回:" + result);
					PromptManager.stopProgressDialog();
					JSONObject object = new JSONObject(result);
					int ReturnCode = object.getInt("ReturnCode");
					boolean data = object.getBoolean("Data");
					if (ReturnCode == 1 && data) {
						if (isSupport) {
							// 点赞
							PromptManager.showToast(context,context.getString(R.string.lemon_zan_success));
							img.setImageResource(R.drawable.lemon_zan2);
							int i = Integer.parseInt(support);
							textView.setText("(" + (i + 1) + ")");
							mainAdapter.talkList.get(position)
									.setIsSupport(true);
							mainAdapter.talkList.get(position)
									.setSupports((i + 1) + "");
						} else {
							// 取消点赞
							PromptManager.showToast(context,context.getString(R.string.lemon_zan_cancel));
							img.setImageResource(R.drawable.lemon_zan);
							int i = Integer.parseInt(support);
							textView.setText("(" + (i - 1) + ")");
							mainAdapter.talkList.get(position)
									.setIsSupport(false);
							mainAdapter.talkList.get(position)
									.setSupports((i - 1) + "");
						}
					} else {
						PromptManager.showToast(context,context.getString(R.string.lemon_set_failed));
					}
				} catch (JSONException e) {
					PromptManager.stopProgressDialog();
					PromptManager.showToast(context,context.getString(R.string.lemon_set_failed));
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,context.getString(R.string.lemon_set_failed));
			}
			@Override
			public void onCancelled(CancelledException e) {
				PromptManager.stopProgressDialog();
				PromptManager.showToast(context,context.getString(R.string.lemon_set_failed));
			}
			@Override
			public void onFinished() {
				PromptManager.stopProgressDialog();
			}
		});
	}

	/***********************************************
	 * 上传观看记录
	 ***********************************************/
	private void addVideoWatchHistory(String episodeId, long watchTime) {
		// Guests are skipped. The JSON body records the series, the episode and the watched
		// seconds that callers compute from milliseconds, with type "2", an empty MAC and
		// isPersonal false. Network failures are silent.
		if(StringUtils.isBlank(userId)){
			return;
		}
		RequestParams params = HttpUtils.getParams(getApplicationContext(),
				"http://video.serials-host.example//Media/Videos/AddVideoWatchHistory");
		JSONObject object = new JSONObject();
		try {
			object.put("UserId", userId);
			object.put("MAC", "");
			object.put("VideoTypeId", "2");
			object.put("VideoId", serialsId);
			object.put("SerialEpisodeId", episodeId);
			object.put("WatchTime", watchTime);
			object.put("isPersonal", false);
			String json = object.toString();
			params.setBodyContent(json);
			LogUtils.i(TAG, "json=" + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.i(TAG, "上传观看记录返回:" + result);
					PromptManager.stopProgressDialog();
					JSONObject object = new JSONObject(result);
					int ReturnCode = object.getInt("ReturnCode");
					boolean data = object.getBoolean("Data");
					if (ReturnCode == 1 && data) {
						LogUtils.i(TAG, "成功上传观看记录!");
					} else {
						LogUtils.i(TAG, "上传观看记录失败!");
					}
				} catch (JSONException e) {
					PromptManager.showToast(context,context.getString(R.string.lemon_set_failed));
				}
			}
			@Override
			public void onError(Throwable throwable, boolean b) {
			}
			@Override
			public void onCancelled(CancelledException e) {
			}
			@Override
			public void onFinished() {
			}
		});
	}

	/************************************************
	 * 
	 * 以下是内容view的适配器
	 * 
	 ***********************************************/

	public class MyAdapter extends BaseAdapter {

		/**
		 * Backs talksListView. The list is public because supportComment updates its items by
		 * adapter position.
		 */
		public List<MovieTalk> talkList;

		@Override
		public int getCount() {
			if (talkList != null) {
				return talkList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A null or empty list is ignored, so a replacing load that returns nothing keeps the rows
		 * already shown.
		 */
		public void setTalkList(Context context, List<MovieTalk> list) {
			if (list != null && list.size() != 0) {
				talkList = list;
				notifyDataSetChanged();
			}
		}

		public void clearList() {
			if (talkList != null) {
				talkList.clear();
			}
			notifyDataSetChanged();
		}

		/**
		 * When nothing is held yet, the first page appended is adopted as the list itself.
		 */
		public void addItemLast(List<MovieTalk> datas) {
			if (talkList == null) {
				talkList = datas;
			} else {
				talkList.addAll(datas);
			}
			notifyDataSetChanged();
		}

		/**
		 * Rows are inflated only when there is no view to recycle or it has no holder tag;
		 * otherwise the tagged holder is reused. Every bind resets visibility and listeners, so a
		 * recycled row shows no state left from another comment.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.lemon_talk_item, null);
				holder.talkerImg = (ImageView) convertView
						.findViewById(R.id.lemon_talker_icon);
				holder.zanImg = (ImageView) convertView
						.findViewById(R.id.lemon_zan_img);
				holder.commentImg = (ImageView) convertView
						.findViewById(R.id.lemon_comment_img);
				holder.zanNumberTview = (TextView) convertView
						.findViewById(R.id.lemon_zan_number_tv);
				holder.talkerTview = (TextView) convertView
						.findViewById(R.id.lemon_talker_name);
				holder.contentTview = (TextView) convertView
						.findViewById(R.id.lemon_talk_content_tv);
				holder.divider = convertView.findViewById(R.id.lemon_divider);
				holder.commentListview = (MyListView) convertView
						.findViewById(R.id.lemon_comments_listview);
				holder.zanLayout = (LinearLayout) convertView
						.findViewById(R.id.lemon_zan_ll);
				holder.commentLayout = (LinearLayout) convertView
						.findViewById(R.id.lemon_comment_ll);
				holder.replyTview = (TextView) convertView
						.findViewById(R.id.lemon_editor_reply_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (talkList != null) {
				// ***************************基本信息***************************
				final MovieTalk talkBean = talkList.get(position);
				// talker name
				holder.talkerTview.setText(talkBean.getNickName());
				holder.zanNumberTview.setText("(" + talkBean.getSupports() + ")");
				holder.contentTview.setText(talkBean.getContent());
				if (StringUtils.isNotBlank(talkBean.getReply())) {
					holder.replyTview.setVisibility(View.VISIBLE);
					// The span offsets assume a fixed four-character prefix. Characters 0 to 1 are
					// coloured, and the nickname is coloured from offset 4 for its length.
					String s = "小编回复" + talkBean.getNickName() + ":"
							+ talkBean.getReply();
					holder.replyTview.setText(s);
					SpannableStringBuilder style = new SpannableStringBuilder(s);
					style.setSpan(new ForegroundColorSpan(Color
							.parseColor("#1ea9b0")), 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(
							new ForegroundColorSpan(Color.parseColor("#1ea9b0")),
							4, 4 + talkBean.getNickName().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.replyTview.setText(style);
				} else {
					holder.replyTview.setVisibility(View.GONE);
				}
				// 点赞
				if (talkBean.isSupport()) {
					holder.zanImg.setImageResource(R.drawable.lemon_zan2);
				} else {
					holder.zanImg.setImageResource(R.drawable.lemon_zan);
				}
				// image
				ImageOptions imageOptions = new ImageOptions.Builder()
						.setLoadingDrawableId(R.drawable.lemon_default_icon)
						// 加载中默认显示图片
						.setFailureDrawableId(R.drawable.lemon_default_icon)
						.setUseMemCache(true).setCircular(true)
						.setImageScaleType(ImageView.ScaleType.FIT_XY)
						.setIgnoreGif(false).build();
				// The avatar is drawn circular, with the default icon shown while it loads and
				// when loading fails.
				x.image().bind(holder.talkerImg, talkBean.getHeadImgUrl(),
						imageOptions);
				// ***************************二级评论***************************
				// 评论列表
				final List<Comment> commentList = talkBean
						.getCommentInComments();
				// Replies get their own adapter. Tapping one opens a reply to that reply's comment
				// id and sender, with the sender's nickname in the hint.
				if (commentList != null && commentList.size() > 0) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.commentListview.setVisibility(View.VISIBLE);
					final CommentAdapter commentAdapter = new CommentAdapter(
							context, commentList);
					holder.commentListview.setAdapter(commentAdapter);
					holder.commentListview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int p, long id) {
									if (StringUtils.isBlank(userId)) {
										// 去登陆
										PromptManager.whetherToLogIn(context);
									} else {
										// 回复
										subCommentFlag = true;
										talksListView.setSelection(position);
										showPopupWindow(
												context.getString(R.string.lemon_reply)
														+ commentList.get(p)
																.getFromUserNickName()
														+ ":",commentList.get(p).getVideoCommentId(),commentList.get(p).getFromUserId());
										PromptManager
												.showSoftInputMethod(context);
									}
								}
							});
				} else {
					holder.divider.setVisibility(View.GONE);
					holder.commentListview.setVisibility(View.GONE);
				}
				// 点赞
				holder.zanLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtils.isBlank(userId)) {
							// 去登陆
							PromptManager.whetherToLogIn(context);
						} else {
							TextView zanNumTextView = (TextView) v
									.findViewById(R.id.lemon_zan_number_tv);
							ImageView zanImageView = (ImageView) v
									.findViewById(R.id.lemon_zan_img);
							// The current like state picks the direction, so one tap likes and the
							// next unlikes.
							if (talkBean.isSupport()) {
								// 取消点赞
								supportComment(zanImageView, zanNumTextView,
										talkBean.getSupports(),
										talkBean.getId(), position, false);
							} else {
								// 点赞
								supportComment(zanImageView, zanNumTextView,
										talkBean.getSupports(),
										talkBean.getId(), position, true);
							}
						}
					}
				});
				// 评论
				holder.commentLayout
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtils.isBlank(userId)) {
									// 去登陆
									PromptManager.whetherToLogIn(context);
								} else {
									// 二级评论
									subCommentFlag = true;
									// Replying to a top-level comment passes its own id and author
									// as the target.
									talksListView.setSelection(position);
									showPopupWindow(
											context.getString(R.string.lemon_comment),talkBean.getId(),talkBean.getUserId());
									PromptManager
											.showSoftInputMethod(context);
								}
							}
						});
				// Binding the last position marks that the list has been fully drawn, which lets
				// addEmptyView measure.
				if (position == talkList.size() - 1) {
					drawOver = true;
				}
			}
			return convertView;
		}

		/**
		 * Caches the row's views in the row's tag, so a recycled row skips the findViewById calls.
		 */
		private class ViewHolder {
			ImageView talkerImg, zanImg, commentImg;
			TextView zanNumberTview, talkerTview, contentTview, replyTview;
			View divider;
			MyListView commentListview;
			LinearLayout zanLayout, commentLayout;
		}
	}
}
