/*
 * Drives a video detail screen: it plays one title through the PPTV player SDK and fills the page
 * under the player with details, an episode list, recommendations and user comments, all fetched
 * over HTTP with xUtils. onCreate binds the views, wires every listener and only then calls
 * initialized, which reads the intent extras, shows the list section that fits the video type and
 * starts load; each detail callback in turn starts playback, the recommendation fetch and the
 * comment fetch. Shared fields carry the playback state: sourceList and index for fallback
 * sources, episodesList and playIndex for the current episode, and currentPage and
 * episodesCurrentPage for paging. Worker threads and timers report back by posting message codes
 * to mHandler, which ends a free trial, hides the trial tip, advances to the next episode and
 * stretches the comment area.
 */
package com.melvaza.lemonvideolib.pptv.view;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoRelativeLayout;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase.OnRefreshListener;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase.OnRefreshListener2;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.play.adapter.CommentAdapter;
import com.melvaza.lemonvideolib.play.adapter.EpisodeAdapter;
import com.melvaza.lemonvideolib.play.adapter.MovieAdapter;
import com.melvaza.lemonvideolib.movie.adapter.VarietyEpisodeAdapter;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.EpisodeDetail;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.MovieDetail;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;
import com.melvaza.lemonvideolib.play.bean.SerialsDetail;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.movie.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.widget.MyListView;
import com.melvaza.lemonvideolib.play.widget.StretchPanel;
import com.melvaza.lemonvideolib.pay.view.PayFilmActivity;
import com.melvaza.lemonvideolib.pptv.adapter.FunnyMayLikeAdapter;
import com.melvaza.lemonvideolib.pptv.controller.MyMediaController;
import com.melvaza.lemonvideolib.user.view.FeedBackActivity;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.pplive.sdk.PPTVSdkMgr;
import com.pplive.videoplayer.PPTVVideoView;

import java.net.URLEncoder;
import java.util.ArrayList;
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
 * The video type code read from the intent decides most branches: the existing comments mark 1, 6,
 * 8 and 9 as movies, 5 as a TV serial and 4 as variety. Each group has its own detail request, its
 * own list section and its own click paths.
 */
public class VideoDetailActivity extends Activity {

    public final String serviceName = "com.pplive.sdk.service";
    public ImageButton backBtn;
    public ImageButton fullScreenBtn;
    /**
     * True only while a paid title is playing as a free trial. playVideo sets it, and
     * freeWatchListener keeps polling while it stays true. The listener itself clears it when the
     * trial time is reached, and the buy-now button clears it too. Because another thread reads
     * it, it must be set before that thread starts.
     */
    public boolean chargeFlag = false;
    /**
     * Passed to the controller in setPlay. The controller then reports the play position through
     * its mCurrentPosition field, which the trial thread and the watch-history upload read.
     */
    protected PPTVVideoView mVideoView = null;
    private String TAG = VideoDetailActivity.class.getSimpleName();

    // 自定包控制
    private MyMediaController controller;
    private LinearLayout lemon_ll_load_anim;
    private ImageView lemon_iv_load_anim;
    private AnimationDrawable animationDrawable;

    /**
     * Assigned only inside showVarietyPopWind, so it stays null until the variety popup is first
     * opened. fetchVarietyEpisodes therefore checks it for null before it ends the refresh
     * animation.
     */
    private PullToRefreshListView varietyListView;
    private GridView maylikeGridView;
    private PopupWindow popupWindow;
    /**
     * episodesPopup and varietyPopup are built on first use and reused after that. Picking a
     * recommendation sets both to null so that the next opening builds them again from the new
     * title's lists.
     */
    private PopupWindow episodesPopup;
    private PopupWindow varietyPopup;
    private EditText commentEdit;

    // 播放错误
    private View mPlayErrorView;
    private Button changeUrlBtn;
    private Button feedbackBtn;

    // 无网络
    private Button refreshBtn;
    private View mNetworkView;
    private TextView networkTextview;

    // 非vip
    private View mBuyTipView;
    private TextView buyTipTxt;
    private Button vipBtn;

    private LinearLayout freeWatchLayout;

    // 区域1
    private Button commentBtn;
    private Button customBtn;

    // 区域2
    private StretchPanel panel;
    private ImageView arrowView;
    private View introTitleView;// 必添
    private View stretchView;// 必添
    private View stretchDividerLine;
    private View feedbackImg;
    private TextView talkText;
    private TextView talkCountText;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView scrollView;// 必添
    private MyListView talksListView;
    private TextView serialNameTextView;
    private TextView serialTypeTextView;
    private TextView serialScoreTextView;
    private TextView serialDirectorTextView;
    private TextView serialStarringTextView;
    private TextView serialHotTextView;
    private TextView serialDescriptionTextView;
    // 动画片剧集
    private RelativeLayout episodesTitleView;// 必添
    private RelativeLayout varietyTitleView;
    private TextView episodesInforText;
    private GridView episodesGridView;
    private LinearLayout episodesListLayout;
    private LinearLayout varietyListLayout;
    // 动态加载可预先获取view
    private LinearLayout commentZoneLayout;
    private LinearLayout mainLayout;
    private LinearLayout movieZoneLayout;
    private JjVideoRelativeLayout mJjVideoRelativeLayout;
    private LinearLayout dateLayout;
    private RelativeLayout noMoreDateRl;

    private Context context;
    /**
     * Backing list for MainAdapter. A refresh replaces it, paging appends to it, clearList empties
     * it in place, and supportComment edits items by position, so row positions must match this
     * list.
     */
    public List<MovieTalk> talkList;
    private boolean mInit = false;
    private String videoType;
    private String userId;
    private String videoId;
    private MainAdapter mainAdapter;
    private MovieDetail movieDetail;
    private SerialsDetail serialsDetail;
    private EpisodeDetail episode;
    private List<FilmBean> videoBeanList;
    private MovieAdapter maylikeAdapter;
    private FunnyMayLikeAdapter funnyMayLikeAdapter;
    /**
     * 1-based page of comments already shown. A pull-up increments it before the request is sent,
     * and a refresh response sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * 1-based page of variety episodes. Each request asks for 30 items; a refresh response resets
     * it to 1, and a pull-up in the variety popup increments it.
     */
    private int episodesCurrentPage = 1;
    private int pageSize = 10;

    /**
     * Picks the request that the comment popup's submit button sends: true posts a reply to an
     * existing comment through addCommentInComment, false posts a new top-level comment through
     * addComment. Each caller sets it just before it calls showPopupWindow.
     */
    private boolean subCommentFlag;
    /**
     * True in portrait. onConfigurationChanged sets it to false in landscape, so that the back key
     * first leaves full screen and only a second press finishes the activity.
     */
    private boolean isBack = true;
    private List<SerialEpisode> episodesList;
    /**
     * The first five episodes, or all of them when there are fewer, shown inline in the variety
     * section. Inline positions therefore line up with the first entries of episodesList.
     */
    private List<SerialEpisode> subEpisodesList;
    private MyListView episodeListView;
    private EpisodeAdapter episodeAdapter;
    /**
     * adapterVariety feeds the inline five-item list and popAdapterVariety feeds the full popup
     * list. Both click handlers update the playing index on both adapters so the two lists
     * highlight the same episode.
     */
    private VarietyEpisodeAdapter adapterVariety;
    private VarietyEpisodeAdapter popAdapterVariety;

    /**
     * Message codes for mHandler. FREEWATCHOVER, NEXTEPISODE, SHOWTIPDISMISS and
     * FULLSCREENCOMMENTZONE hold 1 to 4, so each branch of handleMessage matches exactly one of
     * them.
     */
    private int FREEWATCHOVER = 1;
    // 试看超过五分钟后停止播放并提示购买
    Runnable freeWatchListener = new Runnable() {
        @Override
        public void run() {
            while (chargeFlag) {
                if (controller.isPlayEnable()) {
                    long playedTime = controller.mCurrentPosition;
                    if (playedTime >= 300000) {
                        LogUtils.i(TAG, "试看时间到");
                        Message message = new Message();
                        message.what = FREEWATCHOVER;
                        mHandler.sendMessage(message);
                        // Clearing the flag ends the while loop after this pass, so one thread run
                        // posts FREEWATCHOVER once.
                        chargeFlag = false;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
    };
    private int NEXTEPISODE = 2;

    private int SHOWTIPDISMISS = 3;

    private int FULLSCREENCOMMENTZONE = 4;
    /**
     * Milliseconds the free-trial tip stays visible before the timer in playVideo posts
     * SHOWTIPDISMISS: 10000 ms, that is ten seconds.
     */
    private long TIPSHOWTIME = 10000;
    /**
     * Candidate sources returned by movieAnalysis or episodeAnalysis, with index pointing at the
     * one being tried. A null value means no analysis has been done for the current item, so the
     * change-source button requests one instead of stepping through the list.
     */
    private List<MovieSource> sourceList;
    private int index = 0;
    /**
     * Position in episodesList of the episode being played. fetchEpisodeDetail is called with this
     * entry's data, and playVideo reads it to build the title shown on the controller.
     */
    private int playIndex = 0;
    /**
     * Taken from the IS_CUSTOMIZED extra. It is sent as isPersonal with the movie detail and
     * watch-history requests, it decides whether toBuyVideo opens the payment screen, and together
     * with movieDetail.isEnable() it decides whether playback runs as a trial.
     */
    private boolean isCustomized = false;
    /**
     * Layout numbers used by addEmptyView. noMoreDateHeiht caches the height of the no-more
     * footer, and drawOver becomes true once the comment rows are bound, or once there are none,
     * so heights are measured only after that.
     */
    private int fullHeight;
    private int commentZoneHeight;
    private int noMoreDateHeiht;
    private boolean drawOver = false;
    /**
     * Keeps the thread started in fetchVideoComments posting FULLSCREENCOMMENTZONE. The handler
     * clears it the first time it handles that message, and onDestroy clears it as well.
     */
    private boolean check = true;

    /**
     * PayFilmActivity is the only screen started for a result here (request code 0 in toBuyVideo),
     * so requestCode is not checked. On RESULT_OK every overlay is hidden and the detail is loaded
     * again, so playback restarts with the purchase taken into account.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LogUtils.i(TAG, "支付成功!");
            mPlayErrorView.setVisibility(View.GONE);
            mNetworkView.setVisibility(View.GONE);
            mBuyTipView.setVisibility(View.GONE);
            freeWatchLayout.setVisibility(View.GONE);
            controller.setVisibility(View.VISIBLE);
            startAnim();
            load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; a later call
        // throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lemon_pptv_video_detail);
        context = this;
        // The steps depend on this order: findViews must bind the controller and the views before
        // setPlay and setClicks use them, and initialized comes last because it starts the network
        // load whose callbacks fill those views. onDestroy undoes initPptv through
        // PlayUtils.unInitPptv.
        initPlayer();
        findViews();
        setPlay();
        setClicks();
        initialized();

    }

    private void initPlayer() {
        PlayUtils.initPptv(context);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews() {

        dateLayout = (LinearLayout) this.findViewById(R.id.lemon_date_ll);
        mainLayout = (LinearLayout) this.findViewById(R.id.lemon_serials_main_layout);
        commentZoneLayout = (LinearLayout) this.findViewById(R.id.lemon_comment_zone_layout);
        movieZoneLayout = (LinearLayout) this.findViewById(R.id.lemon_movie_zone_layout);
        noMoreDateRl = (RelativeLayout) this.findViewById(R.id.lemon_no_more_date_rl);
        mJjVideoRelativeLayout = (JjVideoRelativeLayout) this.findViewById(R.id.jjlayout);
        controller = (MyMediaController) this.findViewById(R.id.main_controller);
        mVideoView = (PPTVVideoView) this.findViewById(R.id.video_view);
        lemon_ll_load_anim = (LinearLayout) this.findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) this.findViewById(R.id.lemon_iv_load_anim);
        // The cast works only while the loading image's background in the layout is an animation
        // drawable; any other background type throws a ClassCastException here.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();

        mPlayErrorView = this.findViewById(R.id.lemon_play_error_layout);
        changeUrlBtn = (Button) this.findViewById(R.id.lemon_change_url_btn);
        feedbackBtn = (Button) this.findViewById(R.id.lemon_feedback_btn);
        mNetworkView = this.findViewById(R.id.lemon_network_error_layout);
        refreshBtn = (Button) this.findViewById(R.id.lemon_video_refresh);
        networkTextview = (TextView) this.findViewById(R.id.lemon_network_tip);
        backBtn = (ImageButton) this.findViewById(R.id.lemon_back_btn);
        mBuyTipView = this.findViewById(R.id.lemon_buy_video_tip_layout);
        buyTipTxt = (TextView) this.findViewById(R.id.lemon_buy_tip);
        vipBtn = (Button) this.findViewById(R.id.lemon_to_be_vip_btn);
        freeWatchLayout = (LinearLayout) this.findViewById(R.id.lemon_free_watch_tip_ll);
        fullScreenBtn = (ImageButton) this.findViewById(R.id.lemon_full_screen_btn);
        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.lemon_pull_refresh_scrollview);
        // The pull-to-refresh wrapper holds the real ScrollView. The comment button scrolls that
        // inner view, and addEmptyView invalidates it after it resizes the comment area.
        scrollView = pullToRefreshScrollView.getRefreshableView();
        talksListView = (MyListView) this.findViewById(R.id.lemon_talks_listview);

        // 动画片
        varietyListLayout = (LinearLayout) this.findViewById(R.id.lemon_variety_list_ll);
        episodesListLayout = (LinearLayout) this.findViewById(R.id.lemon_episodes_list_ll);

        // The no-more footer starts hidden. fetchVideoComments shows it when a page comes back
        // shorter than pageSize or with no comments at all.
        noMoreDateRl.setVisibility(View.GONE);

        // These helpers only bind further fields; setClicks relies on all of them being non-null
        // when it attaches the listeners.
        initView1();
        initView2();
        initView3();
        initView4();
        initViewEpisodeList();
        initViewVariety();

    }

    private void initView1() {
        panel = (StretchPanel) this.findViewById(R.id.lemon_stretch_panel);
        // Both views are inflated without a parent and are not in the layout yet; initDate1 hands
        // them to the stretch panel later. setClicks can still attach listeners to them before
        // that.
        introTitleView = View.inflate(context, R.layout.lemon_movie_intro_title, null);
        stretchView = View.inflate(context, R.layout.lemon_movie_intro_description, null);
        feedbackImg = (View) introTitleView.findViewById(R.id.lemon_error_feedback_btn);
        arrowView = (ImageView) introTitleView.findViewById(R.id.lemon_intro_arrow);
        serialNameTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_name_tv);
        serialTypeTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_type_tv);
        serialScoreTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_score_tv);
        serialDirectorTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_director_tv);
        serialStarringTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_starring_tv);
        serialHotTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_hot_tv);
        serialDescriptionTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_description_tv);
        stretchDividerLine = stretchView.findViewById(R.id.lemon_divider_line);
    }

    private void initView2() {
        commentBtn = (Button) this.findViewById(R.id.lemon_hot_comment_btn);
        customBtn = (Button) this.findViewById(R.id.lemon_customize_btn);
    }

    private void initView3() {
        maylikeGridView = (GridView) this.findViewById(R.id.lemon_maylike_gridview);
    }

    private void initView4() {
        talkCountText = (TextView) this.findViewById(R.id.lemon_talk_count);
        talkText = (TextView) this.findViewById(R.id.lemon_talk_textview);
    }

    private void initViewVariety() {
        varietyTitleView = (RelativeLayout) this.findViewById(R.id.lemon_variety_title);
        episodeListView = (MyListView) this.findViewById(R.id.lemon_variety_listview);
    }

    private void initViewEpisodeList() {
        episodesTitleView = (RelativeLayout) this.findViewById(R.id.lemon_episode_title);
        episodesInforText = (TextView) this.findViewById(R.id.lemon_episode_infor);
        episodesGridView = (GridView) this.findViewById(R.id.lemon_gridview);
    }

    // -----------------设置评论区域----------------//
    // 评论区不足一屏时撑满到屏幕底部
    private void addEmptyView() {
        // Heights are only correct after the comment rows are laid out, so nothing happens until
        // drawOver is set, either by the last row binding or by an empty result.
        if (drawOver) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame equals the status bar height, because the
            // window's visible area starts just below the bar.
            int statusBarHeight = frame.top;
            // A hidden view has height 0, so the footer height is read only while it is visible
            // and is kept from then on.
            if (noMoreDateHeiht <= 0 && noMoreDateRl.getVisibility() == View.VISIBLE) {
                noMoreDateHeiht = noMoreDateRl.getHeight();
            }

            // Worked example: a 1920 px window with a 50 px status bar and a 600 px video area
            // gives fullHeight = 1920 - 50 - 600 = 1270 px, the space left under the player.
            fullHeight = DisplayUtils.getWindowHeight(context) - statusBarHeight - mJjVideoRelativeLayout.getHeight();

            if (noMoreDateRl.getVisibility() == View.VISIBLE) {
                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight() + noMoreDateHeiht;
            } else {
                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight();
            }

            // If the detail, comment and footer heights add up to 400 + 500 + 100 = 1000 px, which
            // is at most 1270, the comment zone is forced to 1270 px so the page reaches the
            // bottom of the screen; at 1400 px it goes back to wrapping its content.
            if (commentZoneHeight <= fullHeight) {
                android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        fullHeight);
                commentZoneLayout.setLayoutParams(params);
            } else {
                android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                commentZoneLayout.setLayoutParams(params);
            }
            scrollView.invalidate();
        }

    }

    /**
     * Fills the intro panel from whichever detail object fits the type. If that object is null, or
     * the type is not in either group, the text views get empty strings and a score of 0.0.
     */
    private void initDate1() {
        double score = 0;
        String name = "";
        String genres = "";
        String director = "";
        String starring = "";
        String description = "";
        String hot = "";
        if (videoType.equals("1") || videoType.equals("6") || videoType.equals("8") || videoType.equals("9")) {
            if (movieDetail != null) {
                // Rounds the score to one decimal: 7.86 × 10 = 78.6, Math.round gives 79, and 79 /
                // 10.0 = 7.9.
                score = Math.round(movieDetail.getScore() * 10.0) / 10.0;
                name = movieDetail.getMovieName();
                genres = movieDetail.getVideoGenres();
                director = movieDetail.getDirector(); // 导演
                starring = movieDetail.getStarring(); // 主演
                description = movieDetail.getDescription(); // 剧情简介
                hot = movieDetail.getHot(); // 播放次数
            }
        } else if (videoType.equals("5") || videoType.equals("4")) {
            if (serialsDetail != null) {
                score = Math.round(serialsDetail.getScore() * 10.0) / 10.0;
                name = serialsDetail.getSerialName();
                genres = serialsDetail.getVideoGenres();
                director = serialsDetail.getDirector(); // 导演
                starring = serialsDetail.getStarring(); // 主演
                description = serialsDetail.getDescription(); // 剧情简介
                hot = serialsDetail.getHot(); // 播放次数
            }
        }

        serialNameTextView.setText(name);
        serialScoreTextView.setText(score + "");
        serialTypeTextView.setText(genres);
        // The director and starring rows are hidden when their text is blank. The divider line is
        // shown when at least one of them has text.
        if (StringUtils.isNotBlank(director)) {
            serialDirectorTextView.setText(director);
            stretchDividerLine.setVisibility(View.VISIBLE);
        } else {
            stretchView.findViewById(R.id.lemon_director_rl).setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(starring)) {
            serialStarringTextView.setText(starring);
            stretchDividerLine.setVisibility(View.VISIBLE);
        } else {
            stretchView.findViewById(R.id.lemon_starring_ll).setVisibility(View.GONE);
        }
        serialDescriptionTextView.setText(description);
        serialHotTextView.setText(hot);
        // The panel receives its views only after every text is set; the header is the part that
        // is always visible, and the stretch view opens under it.
        panel.setStretchView(stretchView);
        panel.setContentView(introTitleView);

    }

    private void initDate3() {
        // ---------------设置猜你喜欢--------------------
        if (videoBeanList != null) {
            setGridView();
        }

    }

    private void initDate4() {
        // ---------------设置热门评论--------------------
        talkCountText.setText(mainAdapter.getCount() + "");

    }

    /**
     * Builds the one-row episode strip for a TV serial. The header reads "N集全" when the total
     * number of episodes equals the latest one, and "更新至N集" otherwise.
     */
    private void initDateEpisodeList() {
        if (serialsDetail != null) {
            if (serialsDetail.getTotalEpisodes().equals(serialsDetail.getLastEpisode())) {
                episodesInforText.setText(serialsDetail.getTotalEpisodes() + "集全");
            } else {
                episodesInforText.setText("更新至" + serialsDetail.getLastEpisode() + "集");
            }
            episodesList = serialsDetail.getSerialEpisodes();
            if (episodesList != null) {
                float density = DisplayUtils.getDensity(this);
                int iImageHeight = (int) (55 * density);// 规定图片高度
                int size = episodesList.size();// gridview的items数
                // Each cell is a fifth of the window width minus 4 px, and the grid gets one
                // column per episode, making it one row as wide as all cells together. With a 1080
                // px window a cell is 1080 / 5 - 4 = 212 px, and 20 episodes give 20 × (212 + 5) =
                // 4340 px.
                int iImageWidth = DisplayUtils.getWindowWidth(context) / 5 - 4;// 图片的宽度，窗口宽度的1/5
                int gridviewWidth = (int) (size * (iImageWidth + 5));

                android.widget.LinearLayout.LayoutParams params = new LayoutParams(gridviewWidth, iImageHeight);
                episodesGridView.setLayoutParams(params);
                episodesGridView.setColumnWidth(iImageWidth);
                episodesGridView.setNumColumns(size);
                episodesGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // episodeAdapter is created only here, and this method is only called for serial
                // details; variety content uses adapterVariety instead.
                episodeAdapter = new EpisodeAdapter(context, episodesList);
                episodesGridView.setAdapter(episodeAdapter);

            }
        }
    }

    /**
     * Rebuilds the inline variety list from the first five entries of episodesList. It runs again
     * after every page is appended, so the list is rebuilt each time but stays at five items.
     */
    private void initDateVariety() {
        if (episodesList != null) {
            if (episodesList.size() >= 5) {
                subEpisodesList = new ArrayList<SerialEpisode>();
                for (int i = 0; i < 5; i++) {
                    subEpisodesList.add(episodesList.get(i));
                }
                adapterVariety = new VarietyEpisodeAdapter(context, subEpisodesList, serialsDetail.getHot());
            } else {
                subEpisodesList = new ArrayList<SerialEpisode>();
                subEpisodesList.addAll(episodesList);
                adapterVariety = new VarietyEpisodeAdapter(context, subEpisodesList, serialsDetail.getHot());
            }
            episodeListView.setAdapter(adapterVariety);
        } else {
            LogUtils.i(TAG, "--综艺模块--没有数据--");
        }
    }

    private void setClicks() {
        // 加载更多
        pullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                LogUtils.i(TAG, "加载更多");

                currentPage++;
                fetchVideoComments(false, currentPage, pageSize);
            }
        });
        // Steps through the analysed sources. With three sources and index at 2, the increment
        // gives 3, which is beyond the last position 2, so a toast appears and index is moved back
        // to 2, keeping it on the last valid source. With no sources yet, the matching analysis
        // request is sent instead.
        changeUrlBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                mPlayErrorView.setVisibility(View.GONE);
                if (sourceList != null) {
                    index++;
                    if (index <= sourceList.size() - 1) {
                        LogUtils.i(TAG, "analysis--realurl--->" + sourceList.get(index).getRealSource() + "\n----index---->" + index);
                        playVideo(sourceList.get(index).getRealSource());
                    } else {
                        PromptManager.showToast(context, context.getString(R.string.lemon_cannot_play_error));
                        index--;
                    }
                } else {
                    if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {
                        movieAnalysis();
                    } else if (videoType.equals("5") || videoType.equals("4")) {
                        episodeAnalysis();
                    }

                }

            }
        });

        // Feedback needs a logged-in user. The title sent to the feedback screen comes from the
        // detail object of the current type group.
        feedbackBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // to do:反馈界面
                if (StringUtils.isBlank(userId)) {
                    PromptManager.whetherToLogIn(context);
                } else {
                    Intent intent = new Intent(VideoDetailActivity.this, FeedBackActivity.class);
                    if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {
                        intent.putExtra("MOVIES_NAME", movieDetail.getMovieName());
                    } else if (videoType.equals("5") || videoType.equals("4")) {
                        intent.putExtra("MOVIES_NAME", serialsDetail.getSerialName());
                    }
                    startActivity(intent);
                }
            }
        });

        // The button text tells apart the two states set by showBadNetwork and showNotWifi. Over
        // Wi-Fi the detail reloads at once. On mobile data, the refresh label brings up the
        // not-Wi-Fi prompt, and the continue label, which that prompt sets, means the user accepts
        // mobile data and the detail reloads.
        refreshBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mNetworkView.setVisibility(View.GONE);
                if (!NetUtil.isNetWorkConnected(context)) {
                    showBadNetwork();
                } else if (NetUtil.isWifi(context)) {
                    if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {

                        getMovieDetail(videoId, isCustomized);
                    } else if (videoType.equals("5")) {
                        fetchSerialsDetail(videoId);
                    } else if (videoType.equals("4")) {
                        fetchVarietyDetail(videoId);
                    }

                } else {
                    if (((Button) v).getText().toString().equals(getString(R.string.lemon_video_refresh))) {
                        showNotWifi();

                    } else if (((Button) v).getText().toString().equals(getString(R.string.lemon_continue_play))) {
                        if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {

                            getMovieDetail(videoId, isCustomized);
                        } else if (videoType.equals("5")) {
                            fetchSerialsDetail(videoId);
                        } else if (videoType.equals("4")) {
                            fetchVarietyDetail(videoId);
                        }

                    }

                }

            }
        });
        backBtn.setOnClickListener(controller.mBackListener);
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait this switches the player to landscape. onKeyDown calls the same
                // method to come back from landscape.
                controller.setScreenlandscape(VideoDetailActivity.this);
            }
        });

        vipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBuyVideo();
            }
        });

        // Buying in the middle of a trial stops the player, returns to portrait and opens the
        // purchase path. Clearing chargeFlag ends the trial thread's loop, and posting
        // FREEWATCHOVER shows the buy tip overlay through the same handler branch that a trial
        // timeout uses.
        findViewById(R.id.lemon_buy_now_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PPTVSdkMgr.getInstance().stop(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                toBuyVideo();
                chargeFlag = false;
                freeWatchLayout.setVisibility(View.GONE);
                Message message = new Message();
                message.what = FREEWATCHOVER;
                mHandler.sendMessage(message);
            }
        });

        // The arrow image follows the panel's state (up when open, down when closed), and the same
        // rotation animation plays in both cases.
        panel.setOnStretchListener(new StretchPanel.OnStretchListener() {
            @Override
            public void onStretchFinished(boolean opened) {

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.arrowrote);

                if (opened) {
                    arrowView.setImageResource(R.drawable.lemon_up);
                    arrowView.startAnimation(anim);
                } else {
                    arrowView.setImageResource(R.drawable.lemon_down);
                    arrowView.startAnimation(anim);
                }

            }

        });
        introTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.isStretchViewOpened()) {
                    panel.closeStretchView();
                } else {
                    panel.openStretchView();
                }
            }
        });

        feedbackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(userId)) {
                    PromptManager.whetherToLogIn(context);
                } else {
                    // to do:反馈界面
                    Intent intent = new Intent(VideoDetailActivity.this, FeedBackActivity.class);
                    if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {
                        intent.putExtra("MOVIES_NAME", movieDetail.getMovieName());
                    } else if (videoType.equals("5") || videoType.equals("4")) {
                        intent.putExtra("MOVIES_NAME", serialsDetail.getSerialName());
                    }
                    startActivity(intent);
                }

            }
        });

        commentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // getY() is the comment zone's offset inside the scroll view's content, so
                // scrolling to it brings the comment zone to the top.
                scrollView.smoothScrollTo(0, Math.round(commentZoneLayout.getY()));

            }
        });
        customBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.toOrder(context);

            }
        });

        // Opens a recommended title. The watch position is uploaded first, but only when a video
        // has started playing. A movie is opened in its own detail screen, which replaces this
        // one; any other title reloads this screen in place after every per-title field is reset.
        maylikeGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoBeanList != null) {
                    FilmBean bean = videoBeanList.get(position);
                    if (bean != null) {
                        if (controller.isPlayEnable()) {// 播放过视频才会记录
                            addVideoWatchHistory(controller.mCurrentPosition);
                        }
                        PPTVSdkMgr.getInstance().pause();
                        PPTVSdkMgr.getInstance().stop(false);
                        // Both tests check for a substring, so a type id of "11" also contains
                        // "1". A title counts as a movie here only when its origin does not
                        // contain "6".
                        if (bean.getVideoTypeId().contains("1") && !bean.getOrigin().contains("6")) { // 电影
                            Intent intent = new Intent(context, MovieDetailActivity.class);
                            intent.putExtra("DETAIL_MOVIE_ID", bean.getId());
                            context.startActivity(intent);
                            VideoDetailActivity.this.finish();
                        } else {
                            controller.setPlayEnable(false);
                            mPlayErrorView.setVisibility(View.GONE);
                            mNetworkView.setVisibility(View.GONE);
                            noMoreDateRl.setVisibility(View.GONE);
                            // The fallback source index, the episode position, both page counters,
                            // the analysed sources and the cached popups all belong to the
                            // previous title, so each is reset before videoId changes and load
                            // runs again.
                            index = 0;
                            playIndex = 0;
                            currentPage = 1;
                            episodesCurrentPage = 1;
                            sourceList = null;
                            episodesPopup = null;
                            varietyPopup = null;
                            isCustomized = false;
                            videoId = bean.getId();
                            mainAdapter.clearList();
                            videoBeanList.clear();
                            if (maylikeAdapter != null) {
                                maylikeAdapter.notifyDataSetChanged();
                            }
                            if (funnyMayLikeAdapter != null) {
                                funnyMayLikeAdapter.notifyDataSetChanged();
                            }

                            backBtn.setVisibility(View.VISIBLE);

                            initDate4();
                            startAnim();
                            load();

                        }

                    } else {
                        PromptManager.showToast(context, context.getResources().getString(R.string.lemon_video_msg));
                    }
                }

            }
        });
        // Starts a new top-level comment: subCommentFlag is false, so the popup's submit button
        // calls addComment. The empty comment and user ids are not used on that path.
        talkText.setOnClickListener(new OnClickListener() {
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

        // Switches to the tapped episode. Playback stops, the fallback sources are dropped and
        // index goes back to 0, because fallbacks belong to one episode. The tapped cell is
        // highlighted before the detail request, and on mobile data or without a connection the
        // prompt appears instead.
        episodesGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 正在播放某视频
                controller.setPlayEnable(false);
                PPTVSdkMgr.getInstance().stop(false);
                sourceList = null;

                mPlayErrorView.setVisibility(View.GONE);
                mNetworkView.setVisibility(View.GONE);

                index = 0;
                playIndex = position;
                episodeAdapter.setIndex(position);
                episodeAdapter.notifyDataSetChanged();

                backBtn.setVisibility(View.VISIBLE);
                if (NetUtil.isNetWorkConnected(context)) {
                    if (NetUtil.isWifi(context)) {
                        // Checks that playIndex is a valid position: a list of size 5 accepts
                        // positions 0 to 4, because 5 >= 4 + 1.
                        if (episodesList.size() >= playIndex + 1) {
                            fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(), episodesList.get(playIndex).getOrigin());
                        }
                    } else {
                        showNotWifi();
                    }
                } else {
                    showBadNetwork();
                }

            }
        });
        episodesTitleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "--------展开所有动画剧集---------");
                showEpisodesPop();

            }
        });
        // p indexes the five-item inline list. Those items are the first entries of episodesList,
        // so episodesList.get(p) is the same episode.
        episodeListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // 正在播放某视频
                controller.setPlayEnable(false);
                PPTVSdkMgr.getInstance().stop(false);
                sourceList = null;

                mPlayErrorView.setVisibility(View.GONE);
                mNetworkView.setVisibility(View.GONE);
                index = 0;
                playIndex = p;
                adapterVariety.setPlayingIndex(p);
                adapterVariety.notifyDataSetChanged();
                if (popAdapterVariety != null) {
                    popAdapterVariety.setPlayingIndex(p);
                    popAdapterVariety.notifyDataSetChanged();
                }

                backBtn.setVisibility(View.VISIBLE);
                if (NetUtil.isNetWorkConnected(context)) {
                    if (NetUtil.isWifi(context)) {
                        fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(), episodesList.get(playIndex).getOrigin());
                    } else {
                        showNotWifi();
                    }
                } else {
                    showBadNetwork();
                }

            }
        });
        varietyTitleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "--------展开综艺剧集---------");
                showVarietyPopWind();
            }
        });
    }

    /**
     * A customized title opens the payment screen for a result, which onActivityResult handles;
     * PAY_FROM 2 marks the detail screen as the source. For other titles only a missing login
     * triggers a prompt.
     */
    private void toBuyVideo() {
        if (isCustomized) {
            Intent intent = new Intent(context, PayFilmActivity.class);
            intent.putExtra("PAY_MOVIE_ID", videoId);
            intent.putExtra("PAY_FROM", 2);// 表示从视频详情点击付费
            startActivityForResult(intent, 0);
        } else if (StringUtils.isBlank(userId)) {
            PromptManager.whetherToLogIn(context);
        }
    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs on the main
     * thread. That lets the trial thread, the tip timer and the comment-zone thread change views
     * by posting codes here.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Trial over, or buy pressed: the controller is hidden and disabled, playback stops,
            // the screen returns to portrait and the buy overlay with the back button is shown.
            if (msg.what == FREEWATCHOVER) {
                mPlayErrorView.setVisibility(View.GONE);
                controller.setVisibility(View.INVISIBLE);
                controller.setPlayEnable(false);
                PPTVSdkMgr.getInstance().stop(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mBuyTipView.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
            }
            if (msg.what == SHOWTIPDISMISS) {
                freeWatchLayout.setVisibility(View.GONE);
            }
            // Auto-advance needs episodeAdapter, which only serial details create, so for variety
            // titles this branch returns without doing anything.
            if (msg.what == NEXTEPISODE) {
                if (episodeAdapter == null) {
                    return;
                }
                PPTVSdkMgr.getInstance().stop(false);
                controller.setPlayEnable(false);
                sourceList = null;
                mPlayErrorView.setVisibility(View.GONE);
                mNetworkView.setVisibility(View.GONE);
                index = 0;
                // Advances playIndex, or wraps it to 0 when it has already reached the list size.
                // With 10 episodes and playIndex 9 it becomes 10; the size check below, 10 >= 11,
                // fails, so no request is sent, and the next message wraps playIndex to 0.
                if (playIndex >= episodesList.size()) {
                    playIndex = 0;
                } else {
                    playIndex++;
                }
                episodeAdapter.setIndex(playIndex);
                episodeAdapter.notifyDataSetChanged();
                backBtn.setVisibility(View.VISIBLE);
                if (NetUtil.isNetWorkConnected(context)) {
                    if (NetUtil.isWifi(context)) {
                        if (episodesList.size() >= playIndex + 1) {
                            fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(), episodesList.get(playIndex).getOrigin());
                        }
                    } else {
                        showNotWifi();
                    }
                } else {
                    showBadNetwork();
                }

            }

            // Runs addEmptyView once. Clearing check then ends the posting thread, and clearing
            // drawOver means a later fetch must bind its rows again before the next resize.
            if (msg.what == FULLSCREENCOMMENTZONE) {
                addEmptyView();
                drawOver = false;
                check = false;

            }

        }

    };

    /**
     * Stops playback and shows the play-error overlay, whose buttons offer another source and
     * feedback. The screen goes back to portrait so the overlay appears in the normal layout.
     */
    public void callPlayError() {

        // 结束PPTV播放
        PPTVSdkMgr.getInstance().stop(false);

        controller.setVisibility(View.INVISIBLE);
        mPlayErrorView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 自动播放下一集
     */
    public void callNextEpisode() {
        // Only serial and variety types post NEXTEPISODE; movie types ignore the end of playback.
        // The work is done by mHandler, so this method may be called from any thread.
        if (videoType.equals("5") || videoType.equals("4")) {
            LogUtils.i("VideoDetailActivity", "播放完了");
            Message message = new Message();
            message.what = NEXTEPISODE;
            mHandler.sendMessage(message);
        }

    }

    /**
     * startAnim and stopAnim switch between the loading animation and the data layout. stopAnim
     * can be called many times in a row, which the request callbacks below rely on.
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
     * The text set on refreshBtn here and in showNotWifi is what its click listener compares to
     * choose between retrying and continuing on mobile data.
     */
    private void showBadNetwork() {
        networkTextview.setText(context.getString(R.string.lemon_unconnect_tip));
        refreshBtn.setText(context.getString(R.string.lemon_video_refresh));
        mNetworkView.setVisibility(View.VISIBLE);
    }

    private void showNotWifi() {
        networkTextview.setText(context.getString(R.string.lemon_not_wifi_tip));
        refreshBtn.setText(context.getString(R.string.lemon_continue_play));
        mNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the detail for the current type over Wi-Fi only. Otherwise it shows the not-Wi-Fi or
     * no-connection prompt, and refreshBtn retries from there.
     */
    private void load() {
        if (NetUtil.isNetWorkConnected(context)) {
            if (NetUtil.isWifi(context)) {
                // 电影
                if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {
                    getMovieDetail(videoId, isCustomized);
                } else if (videoType.equals("5")) {// 电视剧
                    fetchSerialsDetail(videoId);
                } else if (videoType.equals("4")) {// 综艺
                    fetchVarietyDetail(videoId);
                }
            } else {
                showNotWifi();
            }
        } else {
            showBadNetwork();
        }

    }

    /**
     * Reads the per-launch extras. A blank type falls back to "5", so the serial path is used.
     * mainAdapter is created before load so that the comment callbacks and initDate4 find it.
     */
    private void initialized() {
        noMoreDateHeiht = 0;
        userId = PreferenceUtils.getString(context, "USERID");
        videoId = getIntent().getStringExtra("DETAIL_MOVIE_ID");
        videoType = getIntent().getStringExtra("VIDEO_TYPE");
        isCustomized = getIntent().getBooleanExtra("IS_CUSTOMIZED", false);
        if (StringUtils.isBlank(videoType)) {
            videoType = "5";
        }
        // Movie types hide both episode sections, a serial shows the episode grid and a variety
        // title shows the variety list.
        if (videoType.equals("1") || videoType.equals("6") || videoType.equals("9") || videoType.equals("8")) {
            episodesListLayout.setVisibility(View.GONE);
            varietyListLayout.setVisibility(View.GONE);
        } else if (videoType.equals("5")) {
            // 电视剧
            episodesListLayout.setVisibility(View.VISIBLE);
            varietyListLayout.setVisibility(View.GONE);

        } else if (videoType.equals("4")) {
            // 综艺
            episodesListLayout.setVisibility(View.GONE);
            varietyListLayout.setVisibility(View.VISIBLE);
        }

        mainAdapter = new MainAdapter();

        talksListView.setAdapter(mainAdapter);
        LogUtils.i(TAG, "----------------videoId--------------" + videoId);
        LogUtils.i(TAG, "----------------videoType--------------" + videoType);

        startAnim();
        load();

    }


    /**
     * Android calls this only for configuration changes the activity declares it handles itself;
     * otherwise it recreates the activity. Landscape turns on full screen and no-limits layout and
     * sets isBack to false; portrait removes both flags again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            isBack = false;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // 当前为竖屏
            isBack = true;
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }

    }

    /**
     * In landscape, back only leaves full screen and returns false, so the system does not treat
     * the key as handled. In portrait the watch position is uploaded if a video played, and the
     * activity finishes. The home key uploads the position as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack) {
                controller.setScreenlandscape(VideoDetailActivity.this);
                return false;
            } else {
                if (controller.isPlayEnable()) {// 播放过视频才会记录
                    addVideoWatchHistory(controller.mCurrentPosition);
                }
                this.finish();
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (controller.isPlayEnable()) {
                addVideoWatchHistory(controller.mCurrentPosition);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing check ends the comment-zone thread. The player is stopped, its view is released,
     * its status listener is removed, and initPptv is undone.
     */
    protected void onDestroy() {
        super.onDestroy();
        check = false;
        PPTVSdkMgr.getInstance().stop(false);
        PPTVSdkMgr.getInstance().unInitVideoView();
        PPTVSdkMgr.getInstance().setOnPlayerStatusListener(null);
        PlayUtils.unInitPptv();
    }

    @Override
    protected void onStop() {
        // Leaving the screen uploads the watch position, but only if a video has actually started.
        super.onStop();
        if (controller.isPlayEnable()) {// 播放过视频才会记录
            addVideoWatchHistory(controller.mCurrentPosition);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controller.isPlayEnable()) {
            PPTVSdkMgr.getInstance().resume();
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PPTVSdkMgr.getInstance().pause();
    }

    /**
     * Binds the controller to the video view and brings the play-detail layout to the front of the
     * player container, so the overlays above the video can be seen and tapped.
     */
    private void setPlay() {
        controller.setVideoView(this, mVideoView);
        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.lemon_play_detail_rl);
        JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
        mJjVideoRelativeLayout.setJjToFront(mLayout);

    }

    /**
     * Starts playback of a source address. The address is URL-encoded and wrapped as
     * "encodeurl=<encoded>"; for example "a/b?c=1" becomes "encodeurl=a%2Fb%3Fc%3D1". The play
     * call runs on its own thread, and an encoding failure returns without playing.
     */
    private void playVideo(String url) {
        if (StringUtils.isNotBlank(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                LogUtils.i(TAG, "URLEncoder exception");
                return;
            }
            final String player = String.format("%s=%s", "encodeurl", url);
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        PPTVSdkMgr.getInstance().play(context, player);
                    } catch (Exception e) {
                        LogUtils.i(TAG, "PPTV play exception");
                    }

                }
            });
            thread.start();

            // A movie plays without a trial when its detail says it is enabled or when it is not
            // customized. Otherwise ads are skipped, chargeFlag is set, the trial tip appears, a
            // timer hides it after TIPSHOWTIME, and freeWatchListener starts watching the
            // position.
            if (videoType.equals("1") || videoType.equals("6") || videoType.equals("8") || videoType.equals("9")) {
                if (movieDetail.isEnable() || !isCustomized) {
                    chargeFlag = false;
                } else {
                    PPTVSdkMgr.getInstance().skipAd();
                    chargeFlag = true;
                    freeWatchLayout.setVisibility(View.VISIBLE);
                    final Timer tipTimer = new Timer();
                    tipTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // The timer cancels itself in its only task, so its thread ends after
                            // posting SHOWTIPDISMISS once.
                            tipTimer.cancel();
                            Message message = new Message();
                            message.what = SHOWTIPDISMISS;
                            mHandler.sendMessage(message);
                        }
                    }, TIPSHOWTIME);

                    Thread freeWatchThread = new Thread(freeWatchListener);
                    freeWatchThread.start();

                }

                if (StringUtils.isNotBlank(movieDetail.getMovieName())) {
                    controller.setFileName(movieDetail.getMovieName());
                }

            } else if ((videoType.equals("5") || videoType.equals("4"))
                    && StringUtils.isNotBlank(serialsDetail.getSerialName())) {
                // Variety episodes are labelled by their own title. Serial episodes get the serial
                // name followed by "第N集", where N is the episode index stored at playIndex.
                if (videoType.equals("4")) {
                    controller.setFileName(episodesList.get(playIndex).getTitle());
                } else {
                    controller.setFileName(serialsDetail.getSerialName() + " 第"
                            + serialsDetail.getSerialEpisodes().get(playIndex).getSerialIndex() + "集");
                }

            }
        } else {
            // A blank address cannot be played, so the error overlay and a toast are shown
            // instead.
            callPlayError();
            PromptManager.showToast(context, context.getString(R.string.lemon_play_url_empty));
        }
    }

    /**
     * Fetches the movie detail. On success it starts the recommendation fetch (or stops the
     * loading animation when there are no genres), begins playback, fills the intro panel and
     * requests the current comment page. A null parse result shows the unshelved prompt.
     */
    private void getMovieDetail(String movieId, final boolean isPersonal) {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Movies/Detail");
        params.addQueryStringParameter("id", movieId);
        params.addQueryStringParameter("userId", PreferenceUtils.getString(this, "USERID"));
        params.addParameter("isPersonal", isPersonal);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "电影返回：" + s);

                    movieDetail = MovieJsonDao.jsonToMovieDetail(s);
                    if (movieDetail != null) {

                        if (StringUtils.isNotBlank(movieDetail.getVideoGenreIds())) {
                            getMayLikeMovies();
                        } else {
                            stopAnim();
                        }

                        // ------------------play with url-----------------

                        if (movieDetail.getMovieSources() != null) {
                            // Plays the first source with a non-blank address. With sources
                            // [blank, X, Y] it plays X and stops; if every address is blank, the
                            // error overlay is shown when the last one is reached. An empty list
                            // runs no iteration.
                            for (int i = 0; i < movieDetail.getMovieSources().size(); i++) {
                                if (StringUtils.isNotBlank(movieDetail.getMovieSources().get(i).getRealSource())) {
                                    playVideo(movieDetail.getMovieSources().get(i).getRealSource());
                                    break;
                                } else if (i == movieDetail.getMovieSources().size() - 1) {
                                    callPlayError();
                                }
                            }
                        } else {
                            // Without any source list the player is stopped and the movie analysis
                            // request is sent; its result fills sourceList.
                            PPTVSdkMgr.getInstance().stop(false);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            movieAnalysis();

                        }
                        initDate1();

                        // ---------------设置影视说说--------------------
                        fetchVideoComments(true, currentPage, pageSize);

                    } else {

                        PromptManager.showUnShelve(VideoDetailActivity.this);
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    // to-do 处理好json数据异常
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the loading animation
                // is stopped in every case.
                stopAnim();
            }
        });
    }

    /**
     * Requests up to 10 titles of the same genres, page 1, for the recommendation row. The user's
     * VIP level is read from preferences and falls back to "1".
     */
    private void getMayLikeMovies() {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Movies/GetMoviesByGenres");
        params.addQueryStringParameter("genreIds", movieDetail.getVideoGenreIds());
        params.addQueryStringParameter("vipLevel", PreferenceUtils.getString(context, "VIPLEVEL", "1"));
        params.addQueryStringParameter("currentPage", "1");
        params.addQueryStringParameter("pageSize", "10");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "猜你喜欢返回：" + s);
                    stopAnim();
                    videoBeanList = MovieJsonDao.jsonToMayLikeMovies(s);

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
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * Fetches a TV serial. On success it resets playIndex to 0, requests the first episode's
     * detail, starts the recommendation fetch, fills the intro panel and the episode grid, and
     * requests comments.
     */
    private void fetchSerialsDetail(String videoId) {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/Detail");
        params.addQueryStringParameter("id", videoId);
        params.addQueryStringParameter("userId", userId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "电视剧返回：" + s);
                    serialsDetail = MovieJsonDao.jsonToSerialsDetail(s);
                    if (serialsDetail != null) {
                        playIndex = 0;
                        episodesList = serialsDetail.getSerialEpisodes();

                        // Guards against an empty episode list: for size 0, 0 >= 1 is false, so no
                        // episode is requested.
                        if (episodesList.size() >= playIndex + 1) {
                            fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(), episodesList.get(playIndex).getOrigin());
                        }
                        if (!StringUtils.isBlank(serialsDetail.getVideoGenreIds())) {
                            fetchMayLikeSerials();
                        } else {
                            stopAnim();
                        }

                        initDate1();
                        initDateEpisodeList();
                        // ---------------设置影视说说--------------------
                        fetchVideoComments(true, currentPage, pageSize);
                    } else {

                        PromptManager.showUnShelve(VideoDetailActivity.this);
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    // to-do 处理好json数据异常
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));

            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * Fetches a variety title. Its episodes come from a separate paged request, and the refresh
     * flag makes that request replace the list and start playing the first episode.
     */
    private void fetchVarietyDetail(final String videoId) {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/VarietyDetail");
        params.addQueryStringParameter("id", videoId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "综艺详情返回：" + s);
                    serialsDetail = MovieJsonDao.jsonToSerialsDetail(s);
                    if (serialsDetail != null) {

                        fetchVarietyEpisodes(true, videoId, episodesCurrentPage);
                        if (!StringUtils.isBlank(serialsDetail.getVideoGenreIds())) {
                            fetchMayLikeSerials();
                        } else {
                            stopAnim();
                        }

                        initDate1();

                        // ---------------设置影视说说--------------------
                        fetchVideoComments(true, currentPage, pageSize);
                    } else {

                        PromptManager.showUnShelve(VideoDetailActivity.this);
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "综艺---JSON解析exception");
                    // to-do 处理好json数据异常
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * Loads variety episodes 30 per page. A refresh replaces episodesList, resets the page and
     * playIndex, rebuilds the inline list, plays the first episode and updates the popup adapter
     * if it exists. A later page is appended to the list and to the popup adapter.
     */
    private void fetchVarietyEpisodes(final boolean isRefresh, String videoId, int current) {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/VarietyEpisode");
        params.addParameter("id", videoId);
        params.addParameter("currentPage", current);
        params.addParameter("pageSize", 30);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "综艺剧集返回：" + s);
                    if (varietyListView != null) {
                        // Ends the popup's pull-up animation as soon as a response arrives; the
                        // error and cancel paths do the same.
                        varietyListView.onRefreshComplete();
                    }
                    List<SerialEpisode> list = MovieJsonDao.jsonToEpisodeList(s);
                    if (list != null) {
                        if (isRefresh) {
                            episodesList = list;
                            episodesCurrentPage = 1;
                            playIndex = 0;
                            initDateVariety();
                            if (list.size() > 0) {
                                fetchEpisodeDetail(list.get(playIndex).getSerialIndex(), list.get(playIndex).getOrigin());
                            }

                            // 弹窗未打开过时还没有弹窗列表的适配器
                            if (popAdapterVariety != null) {
                                popAdapterVariety.setEpisodeList(list);
                            }
                        } else {
                            episodesList.addAll(list);
                            initDateVariety();
                            // Only the popup's pull-up listener requests a page with isRefresh
                            // false, and that listener exists only once popAdapterVariety has been
                            // created.
                            popAdapterVariety.addItemLast(list);
                            // A page shorter than 30 items means the end was reached. Page 1 is
                            // left out, so a short first page raises no toast.
                            if (list.size() < 30 && episodesCurrentPage != 1) {
                                PromptManager.showToast(context, context.getString(R.string.lemon_bu));
                            }

                        }
                    } else {

                        PromptManager.showToast(context, "没有更多了");
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "综艺剧集---JSON解析exception");
                    // to-do 处理好json数据异常
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (varietyListView != null) {
                    varietyListView.onRefreshComplete();
                }
                stopAnim();

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                if (varietyListView != null) {
                    varietyListView.onRefreshComplete();
                }

                stopAnim();
            }

            @Override
            public void onFinished() {
                stopAnim();
                if (varietyListView != null) {
                    varietyListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Fetches one episode, identified by the serial id, the episode index and the origin. A
     * non-blank real source is played directly; otherwise episodeAnalysis asks for candidate
     * sources. When the parse returns null, nothing happens.
     */
    private void fetchEpisodeDetail(int index, String origin) {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/SingleSerialEpisode");
        params.addQueryStringParameter("serialId", videoId);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("origin", origin);
        params.addQueryStringParameter("index", index + "");
        LogUtils.i(TAG, "第" + index + "集");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "单集详情返回：" + s);
                    episode = MovieJsonDao.jsonToSingleEpisode(s);

                    if (episode != null) {

                        if (StringUtils.isNotBlank(episode.getRealSource())) {
                            LogUtils.i(TAG, "播放单集地址:" + episode.getRealSource());
                            playVideo(episode.getRealSource());
                        } else {// to-do 解析
                            LogUtils.i(TAG, "找不到片源.......");
                            // Before the analysis runs, the screen returns to portrait and any
                            // error overlay is hidden, so the fallback path starts from a clean
                            // screen.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mPlayErrorView.setVisibility(View.GONE);
                            episodeAnalysis();
                        }

                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "单集JSON解析exception");
                    // to-do 处理好json数据异常
                    PromptManager.showToast(context, context.getString(R.string.lemon_error1));
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same recommendation request as for movies, using the serial's genre ids; the result fills
     * the same grid through initDate3.
     */
    private void fetchMayLikeSerials() {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/GetSerialsByGenres");
        params.addQueryStringParameter("genreIds", serialsDetail.getVideoGenreIds());
        params.addQueryStringParameter("vipLevel", PreferenceUtils.getString(context, "VIPLEVEL", "1"));
        params.addQueryStringParameter("currentPage", "1");
        params.addQueryStringParameter("pageSize", "10");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "猜你喜欢返回：" + s);
                    stopAnim();
                    videoBeanList = MovieJsonDao.jsonToMayLikeMovies(s);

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
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
            }

            @Override
            public void onFinished() {
                stopAnim();
            }
        });
    }

    /**
     * Loads one page of comments. The parameters hide the fields of the same name, which is why
     * the success path writes the field through VideoDetailActivity.this. Setting check to true
     * first lets the comment-zone thread started on success run.
     */
    private void fetchVideoComments(final boolean isRefresh, final int currentPage, final int pageSize) {
        check = true;
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Videos/VideoComments");
        params.addQueryStringParameter("videoId", videoId);
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", pageSize + "");
        params.addQueryStringParameter("userId", userId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                pullToRefreshScrollView.onRefreshComplete();
                try {
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "影视说说返回：" + s);
                    stopAnim();
                    List<MovieTalk> talks = MovieJsonDao.jsonToMovieTalks(s);
                    if (talks != null) {
                        if (isRefresh) {
                            // setTalkList ignores a null or empty list, so a refresh that returns
                            // no comments keeps the comments already shown.
                            mainAdapter.setTalkList(context, talks);
                            VideoDetailActivity.this.currentPage = 1;
                        } else {
                            mainAdapter.addItemLast(talks);
                        }
                        initDate4();
                        // A short page means there are no more comments, so the footer is shown.
                        // With pageSize 10, a third page of 4 comments shows the footer and the
                        // toast; a short first page shows only the footer.
                        if (talks.size() < pageSize) {// 点赞最后一页小于PAGESIZE
                            noMoreDateRl.setVisibility(View.VISIBLE);
                        }
                        if (talks.size() < pageSize && currentPage != 1) {
                            PromptManager.showToast(context, context.getString(R.string.lemon_bu));
                        }
                    } else {
                        noMoreDateRl.setVisibility(View.VISIBLE);
                        // With no comments, no row will be bound and set drawOver, so it is set
                        // here to let addEmptyView resize the area.
                        drawOver = true;
                    }

                    // Posts FULLSCREENCOMMENTZONE while check is true. The handler clears check on
                    // the first message it handles, which ends this loop.
                    Thread fullThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            while (check) {
                                Message fullmessage = new Message();
                                fullmessage.what = FULLSCREENCOMMENTZONE;
                                mHandler.sendMessage(fullmessage);
                            }
                        }
                    });
                    fullThread.start();

                    stopAnim();

                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception");
                    // to-do 处理好json数据异常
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
            public void onCancelled(Callback.CancelledException e) {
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
     * Asks the server for candidate sources for the movie and plays the first one. sourceList is
     * kept, so the change-source button can step to the next entry. A null list shows the
     * unshelved prompt, and a parse error shows the error overlay.
     */
    private void movieAnalysis() {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Movies/MovieAnalysis");
        params.addQueryStringParameter("movieId", videoId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "解析片源返回：" + s);
                    sourceList = MovieJsonDao.jsonToVideoAnalysis(s);
                    if (sourceList != null) {
                        playVideo(sourceList.get(0).getRealSource());
                    } else {
                        PromptManager.showUnShelve(VideoDetailActivity.this);
                    }
                } catch (JSONException e) {
                    LogUtils.i(TAG, "JSON解析exception");
                    callPlayError();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Same as movieAnalysis, but for the current episode. It reads episode.getId(), so the episode
     * detail must have been fetched before this runs.
     */
    private void episodeAnalysis() {
        RequestParams params = HttpUtils.getParams(this, "http://api.example/Media/Serials/SerialAnalysis");
        params.addQueryStringParameter("episodeId", episode.getId());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i(TAG, "解析片源返回：" + s);
                    sourceList = MovieJsonDao.jsonToEpisodeAnalysis(s);
                    if (sourceList != null) {
                        playVideo(sourceList.get(0).getRealSource());
                    } else {
                        PromptManager.showUnShelve(VideoDetailActivity.this);
                    }
                } catch (JSONException e) {
                    LogUtils.i(TAG, "JSON解析exception");
                    callPlayError();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                PromptManager.showToast(context, context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts a new top-level comment as a UTF-8 JSON body with the user, video, type and content.
     * Only a ReturnCode of 1 together with Data true reloads page 1, which resets currentPage.
     */
    private void addComment(String content) {
        PromptManager.startProgressDialog(context);

        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://api.example/Media/Videos/AddComment");

        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
            object.put("VideoId", videoId);
            object.put("VideoTypeId", videoType);
            object.put("Content", content);
            String json = object.toString();
            params.setCharset("UTF-8");
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // popupWindow is set whenever this runs, because addComment is only called
                    // from that popup's submit button.
                    popupWindow.dismiss();
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "发表评论返回:" + s);
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("ReturnCode");
                    boolean data = object.getBoolean("Data");
                    if (code == 1 && data) {
                        currentPage = 1;
                        fetchVideoComments(true, 1, pageSize);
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
            public void onCancelled(Callback.CancelledException e) {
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
     * Posts a reply to a comment: VideoCommentId names the parent, FromUserId the current user and
     * ToUserId the user replied to. On success a toast confirms it and page 1 of the comments is
     * reloaded.
     */
    private void addCommentInComment(String commentId, String toId, String content) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://api.example/Media/Videos/AddCommentInComment");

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
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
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
                        fetchVideoComments(true, 1, pageSize);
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
            public void onCancelled(Callback.CancelledException e) {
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
     * List adapter for the comment rows, backed by the activity's talkList. getItem returns null,
     * so callers read rows from talkList by position.
     */
    class MainAdapter extends BaseAdapter {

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
         * Replaces the whole list, but only when the new one has items; the context argument is
         * not used.
         */
        public void setTalkList(Context context, List<MovieTalk> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            talkList = list;
            notifyDataSetChanged();
        }

        public void clearList() {
            if (talkList != null) {
                talkList.clear();
            }
            notifyDataSetChanged();
        }

        public void addItemLast(List<MovieTalk> datas) {
            // talkList starts null and stays null after an empty first page, so it is created
            // here when needed.
            if (talkList == null) {
                talkList = new ArrayList<MovieTalk>();
            }
            talkList.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made first and replaced by the cached one when a tagged row view
            // is reused. Only new rows are inflated and have their child views looked up.
            ViewHolder holder = new ViewHolder();
            if (convertView != null && convertView.getTag() != null) {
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
            if (talkList != null) {
                final MovieTalk talkBean = talkList.get(position);
                holder.talkerTview.setText(talkBean.getNickName());
                holder.zanNumberTview.setText("(" + talkBean.getSupports() + ")");
                holder.contentTview.setText(talkBean.getContent());
                // 小编回复 + 昵称 + 回复内容
                if (StringUtils.isNotBlank(talkBean.getReply())) {
                    holder.replyTview.setVisibility(View.VISIBLE);
                    // Builds the editor reply line from the four-character prefix "小编回复", the
                    // nickname and the reply text. The first colour span covers the first two
                    // prefix characters (0 to 2); the second covers the nickname, which begins at
                    // offset 4. For the nickname "Amy" that is 4 to 7.
                    String s = "小编回复" + talkBean.getNickName() + ":" + talkBean.getReply();
                    holder.replyTview.setText(s);
                    SpannableStringBuilder style = new SpannableStringBuilder(s);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#1ea9b0")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#1ea9b0")), 4, 4 + talkBean.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.replyTview.setText(style);

                } else {
                    holder.replyTview.setVisibility(View.GONE);

                }
                if (talkBean.isSupport()) {
                    holder.zanImg.setImageResource(R.drawable.lemon_zan2);
                } else {
                    holder.zanImg.setImageResource(R.drawable.lemon_zan);
                }

                // Loads the avatar as a circle through xUtils, with the default icon shown while
                // loading and after a failure, and with the memory cache on.
                ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_default_icon)
                        .setFailureDrawableId(R.drawable.lemon_default_icon).setUseMemCache(true).setCircular(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();

                x.image().bind(holder.talkerImg, talkBean.getHeadImgUrl(), options);
                // Replies to this comment fill a nested list. Tapping a reply opens the popup in
                // reply mode, addressed to that reply's author and tied to that reply's parent
                // comment id.
                final List<Comment> commentList = talkBean.getCommentInComments();
                if (commentList != null && commentList.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.commentListview.setVisibility(View.VISIBLE);
                    CommentAdapter adapter = new CommentAdapter(context, commentList);
                    holder.commentListview.setAdapter(adapter);
                    holder.commentListview.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                            if (StringUtils.isBlank(userId)) {
                                PromptManager.whetherToLogIn(context);

                            } else {
                                subCommentFlag = true;
                                talksListView.setSelection(position);
                                showPopupWindow(context.getString(R.string.lemon_reply) + commentList.get(p).getFromUserNickName() + ":"
                                        , commentList.get(p).getVideoCommentId(), commentList.get(p).getFromUserId());
                                PromptManager.showSoftInputMethod(context);

                            }

                        }
                    });
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.commentListview.setVisibility(View.GONE);
                }

                holder.zanLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            PromptManager.whetherToLogIn(context);

                        } else {
                            TextView zanNumberTview = (TextView) v.findViewById(R.id.lemon_zan_number_tv);
                            ImageView zanImg = (ImageView) v.findViewById(R.id.lemon_zan_img);
                            // The request is the same in both cases; isSupport only decides
                            // whether a success adds or removes the like locally, in the icon, the
                            // count and the stored bean.
                            if (talkBean.isSupport()) {
                                supportComment(zanImg, zanNumberTview, talkBean.getSupports(), talkBean.getId(), position, false);
                            } else {
                                supportComment(zanImg, zanNumberTview, talkBean.getSupports(), talkBean.getId(), position, true);

                            }

                        }

                    }
                });
                holder.commentLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            PromptManager.whetherToLogIn(context);

                        } else {
                            subCommentFlag = true;
                            talksListView.setSelection(position);
                            // Replying to the comment itself passes the comment's own id and
                            // author, and subCommentFlag makes submit call addCommentInComment.
                            showPopupWindow(context.getString(R.string.lemon_comment), talkBean.getId(), talkBean.getUserId());
                            PromptManager.showSoftInputMethod(context);

                        }
                    }
                });
                // Binding the last row signals that the list has been laid out, which lets
                // addEmptyView measure heights.
                if (position == talkList.size() - 1) {
                    drawOver = true;
                }
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView talkerImg;
            ImageView zanImg;
            ImageView commentImg;
            TextView zanNumberTview;
            TextView talkerTview;
            TextView contentTview;
            TextView replyTview;// 小编回复
            View divider;
            MyListView commentListview;
            LinearLayout zanLayout;
            LinearLayout commentLayout;
        }
    }

    /**
     * Sends a like toggle for one comment. On success the row's count is raised or lowered by one,
     * and the same change is written into talkList at position so that the row shows the same
     * value after it is bound again. For a count of "5", a like gives "(6)" and a cancel gives
     * "(4)".
     */
    private void supportComment(final ImageView img, final TextView textView, final String support, final String commentId,
                                final int position, final boolean isSupport) {
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://api.example/Media/Videos/CommentSupport");
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("videoCommentId", commentId);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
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
                            textView.setText("(" + (sp + 1) + ")");
                            talkList.get(position).setIsSupport(true);
                            talkList.get(position).setSupports(sp + 1 + "");
                        } else {
                            PromptManager.showToast(context, context.getString(R.string.lemon_zan_cancel));
                            img.setImageResource(R.drawable.lemon_zan);
                            int s2 = Integer.parseInt(support);
                            textView.setText("(" + (s2 - 1) + ")");
                            talkList.get(position).setIsSupport(false);
                            talkList.get(position).setSupports(s2 - 1 + "");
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
            public void onCancelled(Callback.CancelledException e) {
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
     * Uploads the watch position for logged-in users, and only when the type code is "1". The
     * position is converted from milliseconds to whole seconds, so 125000 becomes 125, and the
     * result is only logged.
     */
    private void addVideoWatchHistory(long watchTime) {
        if (StringUtils.isBlank(userId)) {
            return;
        }
        if (videoType.equals("1")) {
            RequestParams params = HttpUtils.getParams(getApplicationContext(), "http://api.example//Media/Videos/AddVideoWatchHistory");
            JSONObject object = new JSONObject();
            try {
                object.put("UserId", userId);
                object.put("MAC", "");
                object.put("VideoTypeId", videoType);
                object.put("VideoId", videoId);
                if (videoType.equals("1") || videoType.equals("6") || videoType.equals("8") || videoType.equals("9")) {
                    object.put("SerialEpisodeId", "");
                } else if (videoType.equals("5") || videoType.equals("4")) {// 电视剧、综艺
                    if (episode != null) {
                        object.put("SerialEpisodeId", episode.getId());
                    }
                }
                object.put("WatchTime", watchTime / 1000);
                object.put("isPersonal", isCustomized);

                String json = object.toString();
                params.setBodyContent(json);
                LogUtils.i(TAG, "json=" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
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
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Builds a new comment popup on every call and anchors it at the bottom of the detail layout.
     * It is focusable so the text field receives typing, and the resize input mode moves it above
     * the keyboard. The captured ids are used only when subCommentFlag selects a reply.
     */
    private void showPopupWindow(String hint, final String commentId, final String toUserId) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_comment_popwindow, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        commentEdit = (EditText) contentView.findViewById(R.id.lemon_comment_edt);
        Button button = (Button) contentView.findViewById(R.id.lemon_submit_btn);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                String content = commentEdit.getText().toString().trim();
                // Blank text or a missing login stops the submit. The login is checked again here
                // because it may have changed since the popup opened.
                if (StringUtils.isNotBlank(content)) {

                    if (StringUtils.isNotBlank(userId)) {
                        if (subCommentFlag) {
                            addCommentInComment(commentId, toUserId, content);
                        } else {
                            addComment(content);
                        }
                    } else {
                        PromptManager.whetherToLogIn(context);
                        PromptManager.showToast(context, "请先登录");
                    }

                } else {
                    PromptManager.showToast(context, context.getString(R.string.lemon_comment_hint));
                }
            }
        });

        commentEdit.setText("");
        commentEdit.setHint(hint);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set because, on older Android versions, a popup without one is
        // not closed by a back press or an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) this.findViewById(R.id.lemon_play_detail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the full-episode popup once and reuses it. Its grid shares episodeAdapter with the
     * inline strip, so highlighting an episode in either one shows in both; its clicks follow the
     * same steps as the inline grid.
     */
    private void showEpisodesPop() {

        if (episodesPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_episodes_popwind, null);
            episodesPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            ImageView delImage = (ImageView) contentView.findViewById(R.id.lemon_delete);
            delImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    episodesPopup.dismiss();
                }
            });

            GridView gridView = (GridView) contentView.findViewById(R.id.lemon_gridview);
            // 判断余数，若有有1-4的余数，则加一行显示
            if (serialsDetail != null) {
                if (episodesList != null) {
                    float density = DisplayUtils.getDensity(this);
                    int rowCount = 0;
                    if (episodesList.size() % 5 > 0) {
                        rowCount = episodesList.size() / 5 + 1;
                    } else {
                        rowCount = episodesList.size() / 5;
                    }
                    int iImageHeight = (int) (55 * density);// 规定图片高度
                    android.widget.LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                    gridView.setLayoutParams(params);
                    gridView.setAdapter(episodeAdapter);
                    gridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // 正在播放某视频
                            controller.setPlayEnable(false);
                            PPTVSdkMgr.getInstance().stop(false);
                            sourceList = null;

                            mPlayErrorView.setVisibility(View.GONE);
                            mNetworkView.setVisibility(View.GONE);

                            index = 0;
                            playIndex = position;
                            episodeAdapter.setIndex(position);
                            episodeAdapter.notifyDataSetChanged();

                            backBtn.setVisibility(View.VISIBLE);

                            if (NetUtil.isNetWorkConnected(context)) {
                                if (NetUtil.isWifi(context)) {
                                    if (episodesList.size() >= playIndex + 1) {
                                        fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(), episodesList.get(playIndex).getOrigin());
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
        }

        // Outside touches close the popup, and it is shown right below the player container.
        episodesPopup.setOutsideTouchable(true);
        episodesPopup.setBackgroundDrawable(new BitmapDrawable());
        episodesPopup.showAsDropDown(this.findViewById(R.id.jjlayout));
    }



    /**
     * Builds the variety popup once. It assigns varietyListView and creates popAdapterVariety from
     * the current episodes, starting at the current playIndex. A pull-up loads the next page of 30
     * episodes, and a pull-down does nothing.
     */
    private void showVarietyPopWind() {
        if (varietyPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.lemon_variety_popwindow, null);
            varietyPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            ImageView delImage = (ImageView) contentView.findViewById(R.id.lemon_delete);
            varietyListView = (PullToRefreshListView) contentView.findViewById(R.id.lemon_episodes_listview);
            ListView listView = varietyListView.getRefreshableView();
            delImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    varietyPopup.dismiss();
                }
            });
            if (episodesList != null) {
                popAdapterVariety = new VarietyEpisodeAdapter(context, episodesList, serialsDetail.getHot());
                popAdapterVariety.setPlayingIndex(playIndex);
                listView.setAdapter(popAdapterVariety);
                listView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        // 正在播放某视频
                        LogUtils.i(TAG, "------p-------" + p);
                        controller.setPlayEnable(false);
                        PPTVSdkMgr.getInstance().stop(false);
                        sourceList = null;

                        mPlayErrorView.setVisibility(View.GONE);
                        mNetworkView.setVisibility(View.GONE);
                        index = 0;
                        // 列表带有下拉刷新头部，位置需减一
                        playIndex = p - 1;
                        // Both adapters get the new index, so the inline list and the popup
                        // highlight the same episode.
                        popAdapterVariety.setPlayingIndex(playIndex);
                        popAdapterVariety.notifyDataSetChanged();
                        if (adapterVariety != null) {
                            adapterVariety.setPlayingIndex(playIndex);
                            adapterVariety.notifyDataSetChanged();
                        }

                        backBtn.setVisibility(View.VISIBLE);
                        if (NetUtil.isNetWorkConnected(context)) {
                            if (NetUtil.isWifi(context)) {
                                fetchEpisodeDetail(episodesList.get(playIndex).getSerialIndex(),
                                        episodesList.get(playIndex).getOrigin());
                            } else {
                                showNotWifi();
                            }
                        } else {
                            showBadNetwork();
                        }

                    }

                });
                varietyListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        LogUtils.i(TAG, "剧集加载更多");

                        // The page counter is raised before the request; fetchVarietyEpisodes
                        // appends that page's items to episodesList and to the popup list.
                        episodesCurrentPage++;
                        fetchVarietyEpisodes(false, videoId, episodesCurrentPage);
                    }

                });
            }
        }

        varietyPopup.setOutsideTouchable(true);
        varietyPopup.setBackgroundDrawable(new BitmapDrawable());
        varietyPopup.showAsDropDown(this.findViewById(R.id.jjlayout));
    }

    /**
     * Lays out the recommendations as a single row with one column per title. Types 6 and 8 use
     * 305 dp cards plus 20 dp of spacing, all other types 110 dp plus 12 dp. At density 2 with 10
     * titles, the first case gives 10 × 325 × 2 = 6500 px with 610 px columns, and the second
     * gives 10 × 122 × 2 = 2440 px with 220 px columns.
     */
    private void setGridView() {
        float density = DisplayUtils.getDensity(this);
        int size = videoBeanList.size();// gridview的items数
        if (videoType.equals("6") || videoType.equals("8")) {
            int iImageWidth = 305;// 图片的宽度
            int gridviewWidth = (int) (size * (iImageWidth + 10 * 2) * density);
            iImageWidth = (int) (iImageWidth * density);// 图片的实际宽度
            android.widget.LinearLayout.LayoutParams params = new LayoutParams(gridviewWidth, LayoutParams.WRAP_CONTENT);

            maylikeGridView.setLayoutParams(params);
            maylikeGridView.setColumnWidth(iImageWidth);
            maylikeGridView.setNumColumns(size);
            maylikeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            funnyMayLikeAdapter = new FunnyMayLikeAdapter(context, videoBeanList);
            maylikeGridView.setAdapter(funnyMayLikeAdapter);

        } else {
            int iImageWidth = 110;// 图片的宽度
            int gridviewWidth = (int) (size * (iImageWidth + 12) * density);
            iImageWidth = (int) (iImageWidth * density);// 图片的实际宽度
            android.widget.LinearLayout.LayoutParams params = new LayoutParams(gridviewWidth, LayoutParams.WRAP_CONTENT);
            maylikeGridView.setLayoutParams(params);
            maylikeGridView.setColumnWidth(iImageWidth);
            maylikeGridView.setNumColumns(size);
            maylikeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            maylikeAdapter = new MovieAdapter(context, videoBeanList);
            maylikeGridView.setAdapter(maylikeAdapter);
        }

    }
}
