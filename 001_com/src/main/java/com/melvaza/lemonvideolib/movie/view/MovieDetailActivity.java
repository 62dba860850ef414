/*
 * Shows the detail screen for one movie: it plays the movie in an embedded player, shows a
 * collapsible description, a single-row "may like" grid of other films, and a paged list of user
 * comments with replies and likes. onCreate only binds views, configures the player, wires clicks
 * and reads the movie id. The first network load happens in onStart, because movieDetail is still
 * null there. The detail response then starts playback, the may-like request and the first comment
 * page. Timers and worker threads change no views themselves; they post what codes to mHandler,
 * which updates the overlays on the main thread. State such as movieDetail, sourceList, index,
 * playOk and chargeFlag is shared by these callbacks and is reset when another film is picked from
 * the grid.
 */
package com.melvaza.lemonvideolib.movie.view;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvaza.lemonvideolib.play.adapter.MovieAdapter;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.MovieDetail;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.play.widget.MyListView;
import com.melvaza.lemonvideolib.play.widget.StretchPanel;
import com.melvaza.lemonvideolib.pay.view.PayFilmActivity;
import com.melvaza.lemonvideolib.pptv.view.VideoDetailActivity;
import com.melvaza.lemonvideolib.user.view.FeedBackActivity;
import com.melvaza.lemonvideolib.utils.AppSystemUtils;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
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
 *影片详情页面
 */
public class MovieDetailActivity extends Activity {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private String TAG = MovieDetailActivity.class.getSimpleName();
    private Context context;//上下文

    //影片介绍的标题部分
    private TextView movieNameTextView, movieTypeTextView, movieScoreTextView;
    //影片介绍的拉伸部分
    private TextView movieDirectorTextView, movieStarringTextView, movieHotTextView, movieDescriptionTextView;
    private Button commentBtn, customBtn;//热门评论、影片定制
    private StretchPanel panel;//拉伸自定义控件
    private ImageView arrowView;//向下箭头
    private View introTitleView;//影片介绍标题布局
    private View stretchView;//拉伸布局
    private UsetMediaContoller videoJjMediaContoller;//自定义控制栏
    private LinearLayout lemon_ll_load_anim;//loading layout
    private ImageView lemon_iv_load_anim;//loading image
    private AnimationDrawable animationDrawable;//帧动画
    private JjVideoView mVideoView;//播放器
    /**
     * mLoadView is the open-progress layout: it is hidden once the stream opens and shown again
     * when another film is picked. mLoadBufferView is handed to the player as its buffering view.
     */
    private View mLoadBufferView, mLoadView;//缓冲loading, 缓冲进度显示
    private TextView mLoadBufferTextView, mLoadText;//缓冲百分比、buffering提示语

    private View mBuyTipView;//付费提示
    private TextView buyTipTxt;//试看说明文字
    private Button vipBtn;//试看时"开通会员"按钮

    private View mPlayErrorView;//播放失败提示
    private View mNetworkView;
    private TextView networkTextview;//网络情况提示
    private Button changeUrlBtn, playFeedbackBtn, refreshBtn;//换片源、播放失败反馈、刷新按钮

    private LinearLayout freeWatchLayout;//试看提示
    private ImageButton backBtn; //返回按钮

    private View stretchDividerLine;
    private View feedbackImg;//播放失败反馈
    private TextView talkText;//我要发言
    private TextView talkCountText;//发言条数
    private EditText commentEdit; //评论输入框
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView scrollView;
    private GridView maylikeGridView; //猜你喜欢
    private MyListView talksListView; //观影说说
    private PopupWindow popupWindow; //评论弹框
    private LinearLayout commentZoneLayout; //观影说说块
    private LinearLayout mainLayout; //whole
    private LinearLayout movieZoneLayout; //影片介绍块
    /**
     * Its height is subtracted from the window height in addEmptyView, so the comment zone is
     * sized to the area below the player.
     */
    private JjVideoRelativeLayout mJjVideoRelativeLayout; //播放器控制器块
    private LinearLayout dateLayout;
    private RelativeLayout noMoreDateRl;

    /**
     * Player position in milliseconds, saved in onStop when playback had started and sought back
     * to in onStart.
     */
    private long playTime = 0;
    /**
     * True in portrait and false after a switch to landscape in onConfigurationChanged. onKeyDown
     * reads it to decide whether back leaves the screen or only hands the player back to the
     * controller.
     */
    private boolean isBack = true; //横竖屏切换标志位

    /**
     * What codes handled by mHandler, values 1 to 5. handleMessage tests each one with its own if,
     * so the values must stay distinct.
     */
    private int FREEWATCHOVER = 1; //试看看完的章标志位
    private int SHOWTIPDISMISS = 2; //试看提示消失的标志位
    private int BUYMOVIETIP = 3; //购买提示框章标志位
    private int PLAYERROR = 4; //播放错误
    /**
     * Posted repeatedly by the comment check thread started in getMovieComments; the handler
     * resizes the comment zone and then stops that thread.
     */
    private int FULLSCREENCOMMENTZONE = 5;

    private MovieDetail movieDetail; //影片实体类
    private String movieId; //影片id
    /**
     * Shared by the activity and MyAdapter: the adapter replaces, appends to or clears it, and
     * supportComment edits entries in it by row position.
     */
    public List<MovieTalk> talkList; //评论
    private List<FilmBean> filmBeanList;//猜你喜欢集合
    private MovieAdapter adapter; //影片适配器
    /**
     * Page number sent with the comment request. Pull-to-refresh increments it before asking for
     * the next page, and a refreshed first page sets it back to 1.
     */
    private int currentPage = 1; //分页当前页数
    private int pageSize = 10; //分页每页大小

    private MyAdapter mAdapter; //评论适配器
    private String userId; //用户id
    /**
     * Set before showPopupWindow is called. The popup's submit button reads it to choose between a
     * reply (addCommentInComment) and a new top-level comment (addComment).
     */
    private boolean subCommentFlag; //标志是否是二级评论

    private List<MovieSource> sourceList; //解析后的Url
    /**
     * Position in sourceList of the source being played. The change-source button advances it and
     * steps it back when it passes the last entry.
     */
    private int index = 0; //换片源解析集合角标

    /**
     * Only one check timer is kept: playMovie cancels the previous one before a new one is
     * scheduled, and leaving the screen or picking another film cancels it too.
     */
    private Timer playCheckTimer; //视频是否可以播放的Timer
    /**
     * 90000 ms, that is 90 seconds; if playOk is still false when it elapses, playback is treated
     * as failed.
     */
    private long CHECKTIME = 90000; //视频加载时间检查的总时间
    /**
     * 10000 ms, that is 10 seconds, for which the free-watch tip stays on screen.
     */
    private long TIPSHOWTIME = 10000; //试看提示框显示时间
    /**
     * Set true only in the open-success callback and set false only when another film is picked in
     * the grid. onStart and onStop use it to choose between resuming and reloading.
     */
    private boolean playOk = false;//视频是否播放成功的标志位

    /**
     * True while a free-watch preview is running, and it keeps the chargeListener polling loop
     * alive. It is cleared by the PLAYERROR handler, the buy-now click, a grid pick, a detail
     * response without sources and the loop itself.
     */
    private boolean chargeFlag = false; //是否是试看
    private boolean isCustomized = false; //是否被定制

    /**
     * drawOver becomes true when the adapter binds its last row or when a comment page comes back
     * null. addEmptyView acts only while it is true, and the handler clears it after each resize.
     */
    private boolean drawOver = false; // 绘制完成标志位
    /**
     * Keeps the comment check thread posting FULLSCREENCOMMENTZONE. getMovieComments sets it, and
     * the handler and onDestroy clear it.
     */
    private boolean check = true;

    private String userGrade;
    /**
     * Pixel heights used by addEmptyView. noMoreDateHeiht is measured once and then reused, and
     * initialized resets it to 0.
     */
    private int fullHeight;
    private int commentZoneHeight;
    private int noMoreDateHeiht;


    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper.
     * Timer and worker threads change views only by sending it a what code.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
             // When the preview ends, the player is stopped, the screen is forced back to portrait
             // and the purchase prompt and back button are shown. The error view is hidden so that
             // only the purchase prompt is visible.
             if (msg.what == FREEWATCHOVER){
                 mPlayErrorView.setVisibility(View.GONE);
                 mVideoView.stopPlayback();
                 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                 mBuyTipView.setVisibility(View.VISIBLE);
                 backBtn.setVisibility(View.VISIBLE);
             }

            // Clearing chargeFlag ends the chargeListener loop. The error view shown here offers
            // change-source and feedback buttons, and the buy tip is hidden so the two overlays
            // never show together.
            if (msg.what == PLAYERROR){
                mVideoView.stopPlayback();
                chargeFlag = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mPlayErrorView.setVisibility(View.VISIBLE);
                mBuyTipView.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
            }

            if (msg.what == SHOWTIPDISMISS){
                freeWatchLayout.setVisibility(View.GONE);
            }

            // Resizes the comment zone, then clears both flags. check goes false on the first
            // message handled, even when drawOver was false and addEmptyView did nothing, so the
            // check thread stops after that message.
            if (msg.what == FULLSCREENCOMMENTZONE) {
                addEmptyView();
                drawOver = false;
                check = false;
            }

        }
    };


    /**
     * Order matters: findViews sets context and the view fields used by the later steps, setPlayer
     * creates the media controller whose back listener setClicks attaches, and initialized creates
     * the comment adapter last. No request is made here; onStart performs the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lemon_movie_detail_jj);
        // Static pointer to the newest instance; onDestroy clears it only if it still points at
        // this one.
        activity = this;
        findViews();//初始化视图
        setPlayer(); //初始化播放器
        setClicks();//控件监听事件
        initialized();
    }

    /**
     * context is assigned first because initView1 inflates layouts with it. The cast of the
     * loading image background to AnimationDrawable requires that layout to give the image a frame
     * animation background.
     */
    protected void findViews() {
        context = this;
        dateLayout = (LinearLayout) findViewById(R.id.lemon_date_ll);
        mainLayout = (LinearLayout) findViewById(R.id.lemon_serials_main_layout);
        commentZoneLayout = (LinearLayout) findViewById(R.id.lemon_comment_zone_layout);
        movieZoneLayout = (LinearLayout) findViewById(R.id.lemon_movie_zone_layout);
        noMoreDateRl = (RelativeLayout) findViewById(R.id.lemon_no_more_date_rl);
        talksListView = (MyListView) findViewById(R.id.lemon_talks_listview);

        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        mBuyTipView = findViewById(R.id.lemon_buy_video_tip_layout);
        buyTipTxt = (TextView) findViewById(R.id.lemon_buy_tip);
        vipBtn = (Button) findViewById(R.id.lemon_to_be_vip_btn);
        mPlayErrorView = findViewById(R.id.lemon_play_error_layout);
        mNetworkView = findViewById(R.id.lemon_network_error_layout);
        changeUrlBtn = (Button) findViewById(R.id.lemon_change_url_btn);
        playFeedbackBtn = (Button) findViewById(R.id.lemon_feedback_btn);
        refreshBtn = (Button) findViewById(R.id.lemon_video_refresh);
        networkTextview = (TextView) findViewById(R.id.lemon_network_tip);
        backBtn = (ImageButton) findViewById(R.id.lemon_back_btn);
        freeWatchLayout = (LinearLayout) findViewById(R.id.lemon_free_watch_tip_ll);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.lemon_pull_refresh_scrollview);
        // The inner ScrollView is the one scrolled to the comment zone and invalidated after a
        // resize.
        scrollView = pullToRefreshScrollView.getRefreshableView();

        // The "no more comments" row stays hidden until a comment page comes back shorter than
        // pageSize, or null.
        noMoreDateRl.setVisibility(View.GONE);

        initView1();
        initView2();
        initView3();
        initView4();
    }

    /**
     * The title and description layouts are inflated detached, and their child views are looked up
     * inside them. They are put into the stretch panel only in initDate1, once a detail has
     * loaded.
     */
    private void initView1() {
        panel = (StretchPanel) findViewById(R.id.lemon_stretch_panel);
        introTitleView = View.inflate(context, R.layout.lemon_movie_intro_title, null);
        stretchView = View.inflate(context, R.layout.lemon_movie_intro_description, null);

        feedbackImg = (View) introTitleView.findViewById(R.id.lemon_error_feedback_btn);
        arrowView = (ImageView) introTitleView.findViewById(R.id.lemon_intro_arrow);
        movieNameTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_name_tv);
        movieTypeTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_type_tv);
        movieScoreTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_score_tv);
        movieDirectorTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_director_tv);
        movieStarringTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_starring_tv);
        movieHotTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_hot_tv);
        movieDescriptionTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_description_tv);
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

    /**
     * Fills the intro views from movieDetail and attaches the two layouts to the panel; it does
     * nothing when movieDetail is null. The score is rounded to one decimal: 7.46 * 10 = 74.6,
     * Math.round gives 75, and 75 / 10.0 gives 7.5.
     */
    private void initDate1() {
        if (movieDetail != null) {
            double score = Math.round(movieDetail.getScore() * 10.0) / 10.0;
            movieNameTextView.setText(movieDetail.getMovieName());
            movieScoreTextView.setText(score + "");
            movieTypeTextView.setText(movieDetail.getVideoGenres());
            // A blank director or starring value hides its whole row. The divider is shown when at
            // least one of the two has a value.
            if (StringUtils.isNotBlank(movieDetail.getDirector())) {
                movieDirectorTextView.setText(movieDetail.getDirector());
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_director_rl).setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(movieDetail.getStarring())) {
                movieStarringTextView.setText(movieDetail.getStarring());
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_starring_ll).setVisibility(View.GONE);
            }
            movieDescriptionTextView.setText(movieDetail.getDescription());
            movieHotTextView.setText(movieDetail.getHot());
            panel.setStretchView(stretchView);
            panel.setContentView(introTitleView);
        }
    }


    private void initDate2() {

    }

    /**
     * The grid is built only when the may-like list parsed to non-null; otherwise it keeps
     * whatever it showed before.
     */
    private void initDate3() {
        if (filmBeanList != null) {
            setGridView();
        }
    }

    /**
     * Lays the grid out as one wide row: there is one column per film, and each column takes 110
     * dp plus 8 dp, converted to pixels. With 10 films and density 2.0, the grid is 10 * 118 * 2 =
     * 2360 px wide and each column is 220 px. The adapter field created here is the one the grid
     * click handler notifies later.
     */
    private void setGridView() {
        float density = DisplayUtils.getDensity(this);
        int size = filmBeanList.size();
        int iWidth = 110;
        int gridviewWidth = (int) (size * (iWidth + 8) * density);
        int itemWidth = (int) (iWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        maylikeGridView.setLayoutParams(params);
        maylikeGridView.setColumnWidth(itemWidth);
        maylikeGridView.setNumColumns(size);
        maylikeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MovieAdapter(context, filmBeanList);
        maylikeGridView.setAdapter(adapter);
    }

    /**
     * Shows 0 when no detail has loaded yet.
     */
    private void initDate4() {
        if (movieDetail != null) {
            talkCountText.setText(movieDetail.getCommentCount() + "");
        } else {
            talkCountText.setText("0");
        }
    }

    /**
     * Pads the comment zone so that the intro and the comment list fill at least the screen below
     * the player. With a window height of 1920, a status bar of 60 and a player of 600, fullHeight
     * is 1260. If intro 400 + list 500 + no-more row 100 = 1000, which is at most 1260, the zone
     * is given a fixed height of 1260; otherwise it is set to MATCH_PARENT.
     */
    private void addEmptyView() {

         if (drawOver) {
             Rect frame = new Rect();
             getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
             // The top of the visible display frame is taken as the status bar height.
             int statusBarHeight = frame.top;


             // The no-more row is measured only while it is visible and only once; the cached
             // height is reused by later passes.
             if (noMoreDateHeiht <= 0 && noMoreDateRl.getVisibility() == View.VISIBLE){
                 noMoreDateHeiht =  noMoreDateRl.getHeight();
                 LogUtils.i(TAG, "----没有更多评论实际height-----="+ noMoreDateHeiht);
             }

             fullHeight = DisplayUtils.getWindowHeight(context) - statusBarHeight - mJjVideoRelativeLayout.getHeight();
             // The no-more row counts toward the content height only while it is visible.
             if (noMoreDateRl.getVisibility() == View.VISIBLE) {
                 commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight() + noMoreDateHeiht;
             } else {
                 commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight();
             }

             LogUtils.i(TAG, "---------是否需要补全影评块" +  "talksListView height="+talksListView.getHeight() +
                     "\nfullHeight="+fullHeight +
                     "\ncommentZoneHeight="+commentZoneHeight +
                     "\nmovie zone height3="+ movieZoneLayout.getHeight() +
                     "\nnoMoreDateLayout height4="+ noMoreDateRl.getHeight() +
                     "\nnoMoreDate visibility=" + noMoreDateRl.getVisibility());

             if (commentZoneHeight <= fullHeight) {
                 LogUtils.i(TAG, "----自动补全-----");
                 ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight);
                 commentZoneLayout.setLayoutParams(params);
             } else {
                 LogUtils.i(TAG, "----自适应-----");
                 ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                 commentZoneLayout.setLayoutParams(params);
             }

             // Redraws the scroll view after the comment zone gets new layout params.
             scrollView.invalidate();

         }

    }


    /**
     * Configures the player: the app key comes from manifest metadata LEMON_PLAYKEY and the page
     * name from the version name, and the player also gets a type and the save-exit-time flag. The
     * listeners registered after that drive the overlays: open failure leads to the error or
     * network view, open success hides every overlay and may start the free-watch preview, and
     * buffering events update the percent text.
     */
    private void setPlayer() {

        mVideoView = (JjVideoView) findViewById(R.id.video); //播放器视图
        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
         mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = findViewById(R.id.sdk_load_layout); //loading
        mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
        videoJjMediaContoller = new UsetMediaContoller(this);
        mVideoView.setMediaController(videoJjMediaContoller);
        mLoadBufferTextView.setTextColor(Color.RED);
        mVideoView.setVideoJjAppKey(AppSystemUtils.getAppMetaData(this, "LEMON_PLAYKEY"));
        mVideoView.setVideoJjPageName(AppSystemUtils.getVersionName(getApplicationContext()));
        mVideoView.setVideoJjType(AppConstant.JJType_LocalService);
        mVideoView.setVideoJjSaveExitTime(true);
        //设置控制器层级
        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.lemon_movie_detail_rl);
        mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
        // Hands the detail root layout to the player layout, which orders the controller layer
        // against it.
        mJjVideoRelativeLayout.setJjToFront(mLayout);
        mVideoView.setMediaBufferingView(mLoadBufferView);

        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
            @Override
            public void onJjOpenStart(String s) {
                mLoadText.setText(context.getResources().getString(R.string.lemon_loading_data));
            }
        });

        // With a live connection the failure goes through the PLAYERROR message. Without one, the
        // network overlay is shown with a refresh button so the user can retry.
        mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {
            @Override
            public boolean onJjOpenFailed(int i, int i1) {
                LogUtils.i(TAG, "----播放错误----");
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

        // Runs once the stream opens: every overlay is hidden and playOk is set, which makes
        // onStop pause instead of stop and makes onStart resume instead of reload.
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
            @Override
            public void onJjOpenSuccess() {
                LogUtils.i(TAG, "开始播放...");
                backBtn.setVisibility(View.GONE);
                mLoadView.setVisibility(View.GONE);
                mPlayErrorView.setVisibility(View.GONE);
                mNetworkView.setVisibility(View.GONE);
                mBuyTipView.setVisibility(View.GONE);
                playOk = true; //播放成功标志位

                // A preview is limited only when the movie is not enabled and the screen was
                // opened with IS_CUSTOMIZED set. movieDetail is read without a null check, so
                // playback must begin only after a detail has loaded.
                if (!movieDetail.isEnable() && isCustomized) {//试看提示
                    chargeFlag = true;
                    freeWatchLayout.setVisibility(View.VISIBLE);

                    // A one-shot timer posts SHOWTIPDISMISS after TIPSHOWTIME and cancels itself
                    // in its run, so its thread ends after firing.
                    final Timer tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            tExit.cancel();
                            Message message = new Message(); //提示框显示时间到后隐藏
                            message.what = SHOWTIPDISMISS;
                            mHandler.sendMessage(message);
                        }
                    }, TIPSHOWTIME);

                    // Starts the polling loop that ends the preview at five minutes; it keeps
                    // running while chargeFlag is true.
                    Thread thread = new Thread(chargeListener);
                    thread.start();

                } else { //不需要试看
                    chargeFlag = false; //试看标志位
                }

            }
        });

        mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {
            @Override
            public void onJjBufferStartListener(int i) {

            }
        });

        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
            @Override
            public void onJjBufferingUpdate(int arg1) {
                // The percent is written only while the buffering view is visible, so updates that
                // arrive after buffering completes change nothing.
                if (mLoadBufferView.getVisibility() == View.VISIBLE) {
                    mLoadBufferTextView.setText(String.valueOf(mVideoView.getBufferPercentage()) + "%");
                }
            }
        });

        mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {
            @Override
            public void onJjBufferCompleteListener(int i) {
                // Hides the buffering overlay once the player reports that buffering has finished.
                mLoadBufferView.setVisibility(View.GONE);
                LogUtils.i(TAG, "缓存完成");
            }
        });
    }

    private void setClicks() {
        // Buy-now on the free-watch tip posts FREEWATCHOVER to stop playback and show the purchase
        // prompt, then opens the purchase flow. Clearing chargeFlag ends the polling loop before
        // it reaches the limit.
        findViewById(R.id.lemon_buy_now_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = FREEWATCHOVER;
                mHandler.sendMessage(message);
                toBuyVideo();
                chargeFlag = false;
                freeWatchLayout.setVisibility(View.GONE);
            }
        });

        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBuyVideo();
            }
        });

        // A pull loads the next page and appends it (isRefresh false). currentPage is incremented
        // before the request is sent.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                LogUtils.i(TAG, "加载更多");
                currentPage++;
                getMovieComments(false, currentPage, pageSize);
            }
        });

        // Steps through the resolved sources. With 3 sources and index 0 playing, two clicks play
        // index 1 and then 2; a third click makes index 3, which is past the end, so a toast is
        // shown and index returns to 2. When no sources are resolved yet, the analysis request is
        // made, and it plays source 0.
        changeUrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayErrorView.setVisibility(View.GONE);
                if (sourceList != null) {
                    index++;
                    if (index <= sourceList.size() - 1) {
                        LogUtils.i(TAG, "analysis--realurl--->" + sourceList.get(index).getRealSource() + "\n----index---->" + index);
                        playMovie(sourceList.get(index).getRealSource());
                    } else {
                        PromptManager.showToast(context, context.getString(R.string.lemon_cannot_play_error));
                        index--;
                    }
                } else { //解析
                    movieAnalysis();
                }
            }
        });

        playFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null userId and the text "null" both count as not logged in.
                if (userId == null || userId.equals("null")) {
                    PromptManager.whetherToLogIn(context);
                } else {
                    Intent intent = new Intent(MovieDetailActivity.this, FeedBackActivity.class);
                    intent.putExtra("MOVIES_NAME", movieDetail.getMovieName());
                    startActivity(intent);
                }
            }
        });

        feedbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == null || userId.equals("null")) {
                    PromptManager.whetherToLogIn(context);
                } else {
                    Intent intent = new Intent(MovieDetailActivity.this, FeedBackActivity.class);
                    intent.putExtra("MOVIES_NAME", movieDetail.getMovieName());
                    startActivity(intent);
                    // If playback never started, the player is stopped and the 90 s check timer
                    // cancelled, so no PLAYERROR overlay fires while the feedback screen is open.
                    if (!playOk) {
                        mVideoView.stopPlayback();
                        LogUtils.i(TAG, "停止播放");
                        if (playCheckTimer != null) {
                            playCheckTimer.cancel();
                        }
                    }
                }
            }
        });

        // The player is stopped and the network overlay hidden before connectivity is checked
        // again. On Wi-Fi the detail is reloaded at once. On mobile data the button's current text
        // selects the step: the refresh text shows the not-Wi-Fi prompt, which relabels the button
        // to continue, and the continue text loads the detail.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.stopPlayback();
                mNetworkView.setVisibility(View.GONE);
                if (!NetUtil.isNetWorkConnected(context)) {
                    showBadNetwork();
                } else {
                    if (NetUtil.isWifi(context)) {
                        getMovieDetail(movieId, isCustomized);
                    } else {
                        if (((Button) v).getText().toString().equals(getString(R.string.lemon_video_refresh))) {
                            showNotWifi();
                        } else if (((Button) v).getText().toString().equals(getString(R.string.lemon_continue_play))) {
                            getMovieDetail(movieId, isCustomized);
                        }
                    }
                }
            }
        });

        // Back uses the media controller's own back listener.
        backBtn.setOnClickListener(videoJjMediaContoller.mBackListener);

        // After the panel finishes opening or closing, the arrow image is swapped and spun with
        // the same rotation animation.
        panel.setOnStretchListener(new StretchPanel.OnStretchListener() {
            @Override
            public void onStretchFinished(boolean opened) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.arrowrote);
                if (opened) {
                    //向下拉伸
                    arrowView.setImageResource(R.drawable.lemon_up);
                    arrowView.startAnimation(animation);
                } else {
                    //向上收缩
                    arrowView.setImageResource(R.drawable.lemon_down);
                    arrowView.startAnimation(animation);
                }
            }
        });

        // Tapping the title toggles the description panel, based on the panel's current open
        // state.
        introTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.isStretchViewOpened()) {
                    //关闭拉伸的布局
                    panel.closeStretchView();
                } else {
                    //打开拉伸的布局
                    panel.openStretchView();
                }
            }
        });

        // Scrolls to the comment zone's Y offset inside the scroll content.
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, Math.round(commentZoneLayout.getY()));
            }
        });

        customBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.toOrder(context);
            }
        });

        // Before leaving the current film, its watch position is reported in seconds and playback
        // is stopped. If the picked film's origin contains "6", VideoDetailActivity is opened with
        // the id and VIDEO_TYPE "1" and this screen finishes. Otherwise the screen is reset in
        // place and reloaded for the new id.
        maylikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filmBeanList != null) { //猜你喜欢影片
                    FilmBean filmBean = filmBeanList.get(position);
                    if (filmBean != null) {
                        addVideoWatchHistory(mVideoView.getCurrentPosition()/1000); //上报当前视频的观看历史
                        mVideoView.stopPlayback();
                        if (filmBean.getOrigin().contains("6")) {//PPTV
                            Intent intent = new Intent(context, VideoDetailActivity.class);
                            PlayUtils.initPptv(context);
                            intent.putExtra("DETAIL_MOVIE_ID", filmBean.getId());
                            intent.putExtra("VIDEO_TYPE", "1");
                            context.startActivity(intent);
                            finish();
                        } else {
                            //初始化一些变量
                            mLoadView.setVisibility(View.VISIBLE);
                            // Clears the preview, overlay, timer and paging state of the old film.
                            // The old check timer must be cancelled here, or its 90 s check could
                            // post PLAYERROR while the new film loads.
                            chargeFlag = false;
                            mBuyTipView.setVisibility(View.GONE);
                            mPlayErrorView.setVisibility(View.GONE);
                            mNetworkView.setVisibility(View.GONE);
                            freeWatchLayout.setVisibility(View.GONE);
                            noMoreDateRl.setVisibility(View.GONE);

                            playOk = false;
                            if (playCheckTimer != null) {
                                playCheckTimer.cancel();
                            }
                            currentPage = 1;
                            index = 0;
                            isCustomized = false;

                            movieId = filmBean.getId();
                            // The old sources and may-like films are cleared, so a change-source
                            // click or grid render cannot reach the previous film's data.
                            if (sourceList != null) {
                                sourceList.clear();
                            }
                            if (filmBeanList != null) {
                                filmBeanList.clear();
                            }
                            // The comment list is emptied in place, and the grid is redrawn with
                            // its now empty list.
                            mAdapter.clearList();
                            adapter.notifyDataSetChanged();

                            backBtn.setVisibility(View.VISIBLE);
                            // Resets the comment count text from the detail currently held.
                            initDate4();//重置影评显示

                            //loading
                            startAnim();
                            //数据加载
                            load();
                        }

                    } else {
                        PromptManager.showToast(context, context.getResources().getString(R.string.lemon_video_msg));
                    }
                }

            }
        });

        // Opens the popup for a new top-level comment: subCommentFlag false routes the submit to
        // addComment. Unlike the feedback buttons, this check uses isBlank.
        talkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(userId)) {
                    PromptManager.whetherToLogIn(context);
                } else {
                    subCommentFlag = false;
                    talksListView.setSelection(0);
                    showPopupWindow(context.getString(R.string.lemon_comment_hint), "", "");
                    PromptManager.showSoftInputMethod(context);
                }
            }
        });

    }

    /**
     * Reads the logged-in user from the USERID preference, and the movie id and customized flag
     * from the DETAIL_MOVIE_ID and IS_CUSTOMIZED extras. The adapter is attached before any
     * comments arrive; getCount returns 0 while talkList is null.
     */
    protected void initialized() {
        noMoreDateHeiht = 0;
        userId = PreferenceUtils.getString(context, "USERID");
        movieId = getIntent().getStringExtra("DETAIL_MOVIE_ID");
        isCustomized = getIntent().getBooleanExtra("IS_CUSTOMIZED", false);
        LogUtils.i(TAG, "----------------videoId--------------" + movieId + "\n-------userId-----" + userId + "\n-----私人订制----" + isCustomized);
        mAdapter = new MyAdapter();
        talksListView.setAdapter(mAdapter);
    }

    /**
     * The data layout stays hidden while the loading frame animation runs. stopAnim reverses this
     * and can be called repeatedly with the same result, which happens because several callbacks
     * of one load call it.
     */
    private void startAnim() {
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

    /**
     * Loads the detail without asking only on Wi-Fi. Mobile data shows a prompt first, and no
     * connection shows the offline overlay.
     */
    private void load() {
        if (NetUtil.isNetWorkConnected(context)) {
            if (NetUtil.isWifi(context)) {
                getMovieDetail(movieId, isCustomized);
            } else {
                showNotWifi();
            }
        } else {
            showBadNetwork();
        }
    }

    /**
     * The refresh button text set here is the value its click handler compares against to choose
     * its next step.
     */
    private void showBadNetwork() {
        networkTextview.setText(context.getString(R.string.lemon_unconnect_tip));
        refreshBtn.setText(context.getString(R.string.lemon_video_refresh));
        mNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Relabels the button to continue, so the next click loads over mobile data.
     */
    private void showNotWifi() {
        networkTextview.setText(context.getString(R.string.lemon_not_wifi_tip));
        refreshBtn.setText(context.getString(R.string.lemon_continue_play));
        mNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * A blank url is treated as a play error and a toast is shown. Otherwise the previous check
     * timer is cancelled, the player state is reset and the title is set. Then a worker thread
     * passes the trimmed url to the player and schedules a new check timer.
     */
    private void playMovie(final String url) {
        if (StringUtils.isNotBlank(url)) {
            if (playCheckTimer != null) {
                playCheckTimer.cancel();
            }
            mVideoView.setVideoJjResetState();
            if (StringUtils.isNotBlank(movieDetail.getMovieName())) {
                mVideoView.setVideoJjTitle(movieDetail.getMovieName());
            }
            new Thread() {
                public void run() {
                    LogUtils.i(TAG, "url:" + url);
                    mVideoView.setResourceVideo(url.trim());

                    // playCheckTimer is replaced on this worker thread. If playOk is still false
                    // after CHECKTIME, PLAYERROR is posted to mHandler.
                    playCheckTimer = new Timer();
                    playCheckTimer.schedule(new TimerTask() {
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
            Message message = new Message();
            message.what = PLAYERROR;
            mHandler.sendMessage(message);
            PromptManager.showToast(context, context.getString(R.string.lemon_play_url_empty));
        }
    }

    /**
     * A customized movie opens the purchase screen for a result, passing the movie id and PAY_FROM
     * 1. Otherwise only a logged-out user is sent to login; a logged-in user gets no action.
     */
    private void toBuyVideo() {
        if (isCustomized) {
            Intent intent = new Intent(context, PayFilmActivity.class);
            intent.putExtra("PAY_MOVIE_ID", movieId);
            intent.putExtra("PAY_FROM", 1);
            startActivityForResult(intent, 0);
        } else {
            if (StringUtils.isBlank(userId)) {
                PromptManager.showToast(context, context.getResources().getString(R.string.lemon_login_tip));
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Static handle set in onCreate and cleared in onDestroy when it still refers to the instance
     * being destroyed.
     */
    public static MovieDetailActivity activity;

    /**
     * Any RESULT_OK, whatever the request code, hides every overlay and reloads the detail, so
     * playback restarts with the movie's updated enable state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LogUtils.d(TAG, "支付成功!");
            mPlayErrorView.setVisibility(View.GONE);
            mNetworkView.setVisibility(View.GONE);
            mBuyTipView.setVisibility(View.GONE);
            freeWatchLayout.setVisibility(View.GONE);
            startAnim();
            load();
        }
    }

    /**
     * Polls the play position once per second while chargeFlag is true. When it reaches 300000 ms
     * (five minutes), it posts FREEWATCHOVER, clears the flag so the loop exits, and cancels the
     * check timer. The loop also exits when other code clears chargeFlag.
     */
    private Runnable chargeListener = new Runnable() {
        @Override
        public void run() {
            while (chargeFlag) {
                long playedTime = mVideoView.getCurrentPosition();
                if (playedTime >= 300000) { //试看时间到
                    LogUtils.i(TAG, "试看时间到");
                    Message message = new Message();
                    message.what = FREEWATCHOVER;
                    mHandler.sendMessage(message);
                    chargeFlag = false;
                    if (playCheckTimer != null) {
                        playCheckTimer.cancel();
                    }
                }
                try {
                    // An interrupt only cuts one sleep short; the loop goes on while chargeFlag
                    // stays true.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
        }
    };


    /**
     * Landscape adds the fullscreen and no-limits window flags and marks isBack false. Portrait
     * removes both flags and marks isBack true.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            isBack = false;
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
     * In landscape, back only asks the controller to change the screen and returns false without
     * finishing. In portrait, back reports the watch time, cancels the check timer and finishes.
     * The home-key branch reports and pauses without finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack) {
                //判断横竖屏切换, 屏幕回到竖屏并return
                videoJjMediaContoller.setScreenlandscape(this);
                return false;
            } else {
                //上报视频观看时间
               addVideoWatchHistory(mVideoView.getCurrentPosition()/1000);
                if (playCheckTimer != null) { //停止Timer
                    playCheckTimer.cancel();
                }
                finish();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            addVideoWatchHistory(mVideoView.getCurrentPosition()/1000);
            mVideoView.pause();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing check ends any running comment check thread. The watch time is reported in whole
     * seconds: a position of 125400 ms becomes 125.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        check = false;
        if (activity == this) {
            activity = null;
        }
        if (playCheckTimer != null) { //停止Timer
            playCheckTimer.cancel();
        }
        //销毁播放器资源,并上报视频观看时间
        addVideoWatchHistory(mVideoView.getCurrentPosition()/1000);
        mVideoView.stopPlayback();
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }

    }

    /**
     * A started film is paused and its position kept, so onStart can resume it. A film that never
     * started is stopped, so onStart reloads it instead.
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
     * Resumes at playTime when playback had succeeded. Otherwise it clears the overlays and
     * rebuilds from what is held: the detail's first source, a fresh analysis request, or a full
     * load when no detail exists, which is the case on the first start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (playOk) {
            LogUtils.i(TAG, "继续播放");
            mVideoView.seekTo(playTime);
            mVideoView.start();
        } else {
            backBtn.setVisibility(View.VISIBLE);
            LogUtils.i(TAG, "重新加载");
            mPlayErrorView.setVisibility(View.GONE);
            mNetworkView.setVisibility(View.GONE);
            mBuyTipView.setVisibility(View.GONE);
            freeWatchLayout.setVisibility(View.GONE);
            // Index 0 is used even when that source is blank, and playMovie then turns a blank url
            // into PLAYERROR.
            if (movieDetail != null && movieDetail.getMovieSources() != null) {
                playMovie(movieDetail.getMovieSources().get(0).getRealSource());
            } else if (movieDetail != null) {
                movieAnalysis();
            } else {
                startAnim();
                load();
            }
        }
    }

    /**
     * Fetches the detail for the id, user and customized flag. A null parse result shows the
     * unshelved prompt. Otherwise the may-like request is started, or the animation stopped when
     * there are no genre ids. A source is then played or resolved, the intro views are filled and
     * the first comment page is requested.
     */
    private void getMovieDetail(String movieId, boolean isPersonal) {
        RequestParams params = HttpUtils.getParams(this, "http://video.movieapp.example/Media/Movies/Detail");
        params.addQueryStringParameter("id", movieId);
        params.addQueryStringParameter("userId", PreferenceUtils.getString(this, "USERID"));
        params.addParameter("isPersonal", isPersonal);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "返回：" + s);
                    movieDetail = MovieJsonDao.jsonToMovieDetail(s);
                    if (movieDetail != null) {
                        if (StringUtils.isNotBlank(movieDetail.getVideoGenreIds())) {
                            getMayLikeMovies();
                        } else {
                            stopAnim();
                        }
                        if (movieDetail.getMovieSources() != null) {
                            // Plays the first non-blank source. With sources ["", "u2"], index 0
                            // is skipped and u2 plays. With ["", ""], reaching the last index
                            // posts PLAYERROR. An empty list makes no iteration, so neither
                            // happens.
                            for (int i = 0; i < movieDetail.getMovieSources().size(); i++) {
                                if (StringUtils.isNotBlank(movieDetail.getMovieSources().get(i).getRealSource())) {
                                    playMovie(movieDetail.getMovieSources().get(i).getRealSource());
                                    LogUtils.i(TAG, "RealSource---i=" + i);
                                    break;
                                } else if (i == movieDetail.getMovieSources().size() - 1) {
                                    Message message = new Message();
                                    message.what = PLAYERROR;
                                    mHandler.sendMessage(message);
                                }
                            }
                        } else {
                            // With no source list, any playback and preview are stopped, portrait
                            // is forced and the tips are hidden before the sources are resolved
                            // through the analysis request.
                            mVideoView.stopPlayback();
                            chargeFlag = false;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mBuyTipView.setVisibility(View.GONE);
                            mPlayErrorView.setVisibility(View.GONE);
                            movieAnalysis();//地址解析
                        }
                        //初始化控件数据
                        initDate1();
                        initDate2();
                        initDate4();
                        // isRefresh true makes the response replace the list and reset currentPage
                        // to 1.
                        getMovieComments(true, currentPage, pageSize); //获取第一页评论
                    } else {
                        PromptManager.showUnShelve(MovieDetailActivity.this);
                    }


                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                // onFinished stops the animation after both success and failure.
                stopAnim();
            }
        });
    }

    /**
     * Asks the server to resolve playable sources for movieId and plays entry 0. It does not reset
     * index, which the change-source button reads against this list. A null result shows the
     * unshelved prompt, a parse failure posts PLAYERROR, and network failures only show a toast.
     */
    private void movieAnalysis() {
        RequestParams params = HttpUtils.getParams(this, "http://video.movieapp.example/Media/Movies/MovieAnalysis");
        params.addQueryStringParameter("movieId", movieId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "解析片源返回：" + s);
                    sourceList = MovieJsonDao.jsonToVideoAnalysis(s);
                    if (sourceList != null) {
                        playMovie(sourceList.get(0).getRealSource());
                    } else {
                        PromptManager.showUnShelve(MovieDetailActivity.this);
                    }
                } catch (JSONException e) {
                    LogUtils.i(TAG, "JSON解析exception");
                    Message message = new Message();
                    message.what = PLAYERROR;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(CancelledException e) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests films of the same genres, using the VIPLEVEL preference (default "1") and a fixed
     * first page of 10, then builds the grid from the result.
     */
    private void getMayLikeMovies() {
        RequestParams params = HttpUtils.getParams(this, "http://video.movieapp.example/Media/Movies/GetMoviesByGenres");
        params.addQueryStringParameter("genreIds", movieDetail.getVideoGenreIds());
        params.addQueryStringParameter("vipLevel", PreferenceUtils.getString(context, "VIPLEVEL", "1"));
        params.addQueryStringParameter("currentPage", "1");
        params.addQueryStringParameter("pageSize", "10");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "猜你喜欢返回：" + s);
                    stopAnim();
                    filmBeanList = MovieJsonDao.jsonToMayLikeMovies(s);
                    initDate3();
                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(getApplicationContext(), "error from service");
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

    /**
     * Setting check re-enables the resize pass for this page, and the no-more row is hidden until
     * the response decides it. Every path ends the pull indicator and the progress dialog.
     */
    private void getMovieComments(final boolean isRefresh, int currentPage, final int pageSize) {
        check = true;
        noMoreDateRl.setVisibility(View.GONE);

        RequestParams params = HttpUtils.getParams(this, "http://video.movieapp.example/Media/Videos/VideoComments");
        params.addQueryStringParameter("videoId", movieId);
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", pageSize + "");
        params.addQueryStringParameter("userId", userId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                // The pull indicator is ended before parsing, so it stops even when the JSON is
                // bad.
                pullToRefreshScrollView.onRefreshComplete();

                try {
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "影视说说返回：" + s);
                    List<MovieTalk> talks = MovieJsonDao.jsonToMovieTalks(s);
                    if (talks != null) {
                        if (isRefresh) {
                            mAdapter.setTalkList(context, talks);
                            // The field must be qualified here because the currentPage parameter
                            // hides it.
                            MovieDetailActivity.this.currentPage = 1;
                        } else {
                            mAdapter.addItemLast(talks);
                        }
                        // With pageSize 10, a page of 7 talks shows the no-more row.
                        if (talks.size() < pageSize) {
                            noMoreDateRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        noMoreDateRl.setVisibility(View.VISIBLE);
                        // A null page can leave the adapter with no row to bind, so drawOver is
                        // set here to let the resize pass run anyway.
                        drawOver = true;
                    }


                    // Posts resize messages back to back until the main thread handles the first
                    // one and sets check to false.
                    Thread checkThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (check) {
                                Message message = new Message(); //通知补全影评块高度
                                message.what = FULLSCREENCOMMENTZONE;
                                mHandler.sendMessage(message);
                            }
                        }
                    });
                    checkThread.start();

                    stopAnim();
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(CancelledException e) {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.stopProgressDialog();
            }
        });

    }

    /**
     * Posts a top-level comment with the fields UserId, VideoId, VideoTypeId and Content as a
     * UTF-8 JSON body. popupWindow is dismissed on any response that reaches onSuccess, and it
     * must exist; the popup's submit button is the caller. ReturnCode 1 with Data true reloads
     * page 1.
     */
    private void addComment(String content, String typeId) {
        PromptManager.startProgressDialog(context);

        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.movieapp.example/Media/Videos/AddComment");
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("VideoId", movieId);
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
            public void onSuccess(String s) {
                try {
                    popupWindow.dismiss();
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "发表评论返回:" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 1 && data) {
                        LogUtils.i(TAG, "-----重新加载video comments----");
                        currentPage = 1;
                        getMovieComments(true, 1, pageSize);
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

    /**
     * Posts a reply under VideoCommentId from this user to ToUserId. On ReturnCode 1 with Data
     * true, a toast is shown and page 1 is reloaded.
     */
    private void addCommentInComment(String commentId, String toId, String content) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.movieapp.example/Media/Videos/AddCommentInComment");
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
            public void onSuccess(String s) {
                try {
                    PromptManager.stopProgressDialog();
                    popupWindow.dismiss();
                    LogUtils.i(TAG, "二级评论返回:" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 1 && data) {
                        PromptManager.showToast(context, context.getString(R.string.lemon_published));
                        getMovieComments(true, 1, pageSize);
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

    /**
     * Sends a like (isSupport true) or an unlike (false) for one comment. support is the count
     * before the change, so "12" becomes "(13)" on a like and "(11)" on an unlike. The row views
     * passed in and the talkList entry at position are both updated, so a redrawn row keeps the
     * new state.
     */
    private void supportComment(final ImageView img, final TextView textView,final String support, String commentId, final int position, final boolean isSupport) {
        PromptManager.startProgressDialog(context);

        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.movieapp.example/Media/Videos/CommentSupport");
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("VideoCommentId", commentId);
            object.put("IsSupport", isSupport);
            String json = object.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "点赞返回:" + s);
                    PromptManager.stopProgressDialog();
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 1 && data) {
                        if (isSupport) {
                            PromptManager.showToast(context, context.getString(R.string.lemon_zan_success));
                            img.setImageResource(R.drawable.lemon_zan2);
                            int sp = Integer.parseInt(support);
                            textView.setText("(" + (sp+ 1) + ")");
                            talkList.get(position).setIsSupport(true);
                            talkList.get(position).setSupports((sp+ 1) + "");
                        } else {
                            PromptManager.showToast(context, context.getString(R.string.lemon_zan_cancel));
                            img.setImageResource(R.drawable.lemon_zan);
                            int s2 = Integer.parseInt(support);
                            textView.setText("(" + (s2 - 1) + ")");
                            talkList.get(position).setIsSupport(false);
                            talkList.get(position).setSupports((s2 - 1) + "");
                        }
                    } else {
                        PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                    }
                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
            }

            @Override
            public void onCancelled(CancelledException e) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();
            }
        });
    }

    /**
     * Reports how far this user watched this movie, in seconds, with VideoTypeId "1" and empty MAC
     * and SerialEpisodeId. Nothing is sent when userId is blank. The result is only logged, and
     * network failures are ignored.
     */
    private void addVideoWatchHistory(long watchTime) {
        if (StringUtils.isBlank(userId)) {
           return;
        }
        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://video.movieapp.example//Media/Videos/AddVideoWatchHistory");
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("MAC", "");
            object.put("VideoTypeId", "1");
            object.put("VideoId", movieId);
            object.put("SerialEpisodeId", "");
            object.put("WatchTime", watchTime);
            object.put("isPersonal", isCustomized);

            String json = object.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "上传观看记录返回:" + s);
                    PromptManager.stopProgressDialog();
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 1 && data) {
                        LogUtils.i(TAG, "成功上传观看记录!");
                    } else {
                        LogUtils.i(TAG, "上传观看记录失败!");
                    }
                } catch (JSONException e) {
                    PromptManager.showToast(context, context.getString(R.string.lemon_set_failed));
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

    /**
     * Creates a new focusable popup on each call. commentId and toUserId are captured for the
     * reply path and are empty for a top-level comment. The submit checks for non-blank content
     * and a logged-in user before posting. The popup opens at the bottom of the detail layout, and
     * the layout resizes for the keyboard.
     */
    private void showPopupWindow(String hint, final String commentId, final String toUserId) {
        LogUtils.i(TAG, "评论级别2---->" + subCommentFlag);
        View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_comment_popwindow, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentEdit = (EditText) contentView.findViewById(R.id.lemon_comment_edt);
        Button button = (Button) contentView.findViewById(R.id.lemon_submit_btn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEdit.getText().toString().trim();
                if (StringUtils.isNotBlank(content)) {
                    if (StringUtils.isNotBlank(userId)) {
                        if (subCommentFlag) {
                            addCommentInComment(commentId, toUserId, content);
                        } else {
                            addComment(content, "1");
                        }
                    } else {
                        PromptManager.whetherToLogIn(context);
                    }
                } else {
                    PromptManager.showToast(context, context.getString(R.string.lemon_comment_empty));
                }
            }
        });

        // The edit box is cleared and given the hint chosen by the caller, such as the reply-to
        // name.
        commentEdit.setText("");
        commentEdit.setHint(hint);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.lemon_movie_detail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 影评适配器
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Returns 0 until a first page has been stored in talkList.
         */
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
         * A null or empty page is ignored, so a refresh that returns no talks keeps the rows
         * already shown.
         */
        public void setTalkList(Context context, List<MovieTalk> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            talkList = list;
            notifyDataSetChanged();
        }

        /**
         * Clears the shared talkList in place; the activity and the adapter both see the empty
         * list.
         */
        public void clearList() {
            if (talkList != null) {
                talkList.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * The first page becomes talkList itself; later pages are appended to it.
         */
        public void addItemLast(List<MovieTalk> datas) {
            if (talkList == null) {
                talkList = datas;
            } else {
                talkList.addAll(datas);//加上下一页数据
            }
            notifyDataSetChanged();
        }

        /**
         * A recycled row reuses the holder stored in its tag. A fresh row, or one without a tag,
         * is inflated and gets a new holder. Click listeners are set again on every bind, so they
         * always capture the talk at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView != null) {
                if (convertView.getTag() != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.lemon_talk_item, null);
                    holder.talkerImg = (ImageView) convertView.findViewById(R.id.lemon_talker_icon);
                    holder.zanImg = (ImageView) convertView.findViewById(R.id.lemon_zan_img);
                    holder.commentImg = (ImageView) convertView.findViewById(R.id.lemon_comment_img);
                    holder.zanNumberTview = (TextView) convertView.findViewById(R.id.lemon_zan_number_tv);
                    holder.talkerTview = (TextView) convertView.findViewById(R.id.lemon_talker_name);
                    holder.contentTview = (TextView) convertView.findViewById(R.id.lemon_talk_content_tv);
                    holder.divider = convertView.findViewById(R.id.lemon_divider);
                    holder.commentListview = (MyListView) convertView.findViewById(R.id.lemon_comments_listview);
                    holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.lemon_zan_ll);
                    holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.lemon_comment_ll);
                    holder.replyTview = (TextView) convertView.findViewById(R.id.lemon_editor_reply_tv);
                    convertView.setTag(holder);
                }
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.lemon_talk_item, null);
                holder.talkerImg = (ImageView) convertView.findViewById(R.id.lemon_talker_icon);
                holder.zanImg = (ImageView) convertView.findViewById(R.id.lemon_zan_img);
                holder.commentImg = (ImageView) convertView.findViewById(R.id.lemon_comment_img);
                holder.zanNumberTview = (TextView) convertView.findViewById(R.id.lemon_zan_number_tv);
                holder.talkerTview = (TextView) convertView.findViewById(R.id.lemon_talker_name);
                holder.contentTview = (TextView) convertView.findViewById(R.id.lemon_talk_content_tv);
                holder.divider = convertView.findViewById(R.id.lemon_divider);
                holder.commentListview = (MyListView) convertView.findViewById(R.id.lemon_comments_listview);
                holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.lemon_zan_ll);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.lemon_comment_ll);
                holder.replyTview = (TextView) convertView.findViewById(R.id.lemon_editor_reply_tv);
                convertView.setTag(holder);
            }
            if (talkList != null) {
                final MovieTalk talkBean = talkList.get(position);
                holder.talkerTview.setText(talkBean.getNickName());
                holder.zanNumberTview.setText("(" + talkBean.getSupports() + ")");
                holder.contentTview.setText(talkBean.getContent());
                if (StringUtils.isNotBlank(talkBean.getReply())) {
                    holder.replyTview.setVisibility(View.VISIBLE);
                    // The reply text starts with a four-character prefix followed by the nickname.
                    // Two spans color the first two characters and the nickname, which starts at
                    // index 4: for a nickname "Ann" the second span covers 4 to 7.
                    String s = "小编回复" + talkBean.getNickName() + ":" + talkBean.getReply();
                    holder.replyTview.setText(s);
                    SpannableStringBuilder builder = new SpannableStringBuilder(s);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    builder.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    builder.setSpan(span2, 4, 4 + talkBean.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The styled builder replaces the plain text set a few lines above.
                    holder.replyTview.setText(builder);

                } else {
                    holder.replyTview.setVisibility(View.GONE);
                }

                if (talkBean.isSupport()) {
                    holder.zanImg.setImageResource(R.drawable.lemon_zan2);
                } else {
                    holder.zanImg.setImageResource(R.drawable.lemon_zan);
                }

                // Avatars are drawn circular, show the default icon while loading and on failure,
                // and use the memory cache.
                ImageOptions options = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.drawable.lemon_default_icon)
                        .setFailureDrawableId(R.drawable.lemon_default_icon)
                        .setUseMemCache(true)
                        .setCircular(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setIgnoreGif(false).build();
                x.image().bind(holder.talkerImg, talkBean.getHeadImgUrl(), options);

                // Nested replies get a new CommentAdapter on each bind. Tapping one opens a reply
                // addressed to that reply's author under its VideoCommentId.
                final List<Comment> commentList = talkBean.getCommentInComments();
                if (commentList != null && commentList.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.commentListview.setVisibility(View.VISIBLE);
                    CommentAdapter adapter = new CommentAdapter(context, commentList);
                    holder.commentListview.setAdapter(adapter);
                    holder.commentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            if (StringUtils.isBlank(userId)) {
                                PromptManager.whetherToLogIn(context);
                            } else {
                                subCommentFlag = true;
                                talksListView.setSelection(position);
                                showPopupWindow(context.getString(R.string.lemon_reply) + commentList.get(p).getFromUserNickName() + ":",
                                        commentList.get(p).getVideoCommentId(), commentList.get(p).getFromUserId());
                                PromptManager.showSoftInputMethod(context);
                            }
                        }
                    });
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.commentListview.setVisibility(View.GONE);
                }

                // The current isSupport state chooses between unlike and like. The count and icon
                // views are found inside the tapped layout and passed on so the result updates
                // them.
                holder.zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            PromptManager.whetherToLogIn(context);
                        } else {
                            TextView textView = (TextView) v.findViewById(R.id.lemon_zan_number_tv);
                            ImageView imageView = (ImageView) v.findViewById(R.id.lemon_zan_img);
                            if (talkBean.isSupport()) {
                                supportComment(imageView, textView, talkBean.getSupports(), talkBean.getId(), position, false);
                            } else {
                                supportComment(imageView, textView, talkBean.getSupports(), talkBean.getId(), position, true);
                            }
                        }
                    }
                });

                // Opens a reply to the top-level talk itself, addressed to its author.
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            PromptManager.whetherToLogIn(context);
                        } else {
                            subCommentFlag = true;
                            talksListView.setSelection(position);
                            showPopupWindow(context.getString(R.string.lemon_comment), talkBean.getId(), talkBean.getUserId());
                            PromptManager.showSoftInputMethod(context);
                        }
                    }
                });

                // Binding the last row sets drawOver, which lets the next resize message measure
                // the full list.
                if (position == talkList.size() - 1) {
                    drawOver = true;
                }
            }

            return convertView;
        }

        /**
         * Row views cached in the row's tag, so a recycled row needs no new lookups.
         */
        private class ViewHolder {
            private ImageView talkerImg, zanImg, commentImg;
            private TextView zanNumberTview, talkerTview, contentTview, replyTview;
            private View divider;
            private MyListView commentListview;
            private LinearLayout zanLayout, commentLayout;
        }

    }

}
