/*
 * Runs one movie's detail page: an embedded player, an optional image advert with a skip countdown
 * before the film, a collapsible info panel, a related-movies strip and a paged comment list with
 * replies. onCreate binds views, click handlers and intent extras; onStart then resumes a prepared
 * player or calls load(), which checks the network and requests the detail. The detail callback
 * fills the info views, requests related movies and the first comment page, and picks the first
 * non-blank source to play, either directly or after the advert. A playback error advances through
 * sourceList and then falls back to a server-side source lookup capped by analysisCount. Worker
 * threads and timers pass view work to the main thread through mHandler message codes or
 * runOnUiThread, and coordinate with it through shared flags such as playOk, chargeFlag, check and
 * drawOver.
 */
package com.melvaza.lemonvideolib.play.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.UrlActivity;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.pay.view.PayFilmActivity;
import com.melvaza.lemonvideolib.play.adapter.CommentAdapter;
import com.melvaza.lemonvideolib.play.adapter.MayLikeAdapter;
import com.melvaza.lemonvideolib.play.adapter.MovieAdapter;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.MovieDetail;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.play.bean.Settings;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.play.media.MyMediaController;
import com.melvaza.lemonvideolib.play.media.MyVideoRelativeLayout;
import com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView;
import com.melvaza.lemonvideolib.play.widget.MyListView;
import com.melvaza.lemonvideolib.play.widget.StretchPanel;
import com.melvaza.lemonvideolib.user.view.FeedBackActivity;
import com.melvaza.lemonvideolib.utils.DateUtils;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MovieDetailActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older page cannot wipe the reference held by a newer one.
     */
    public static MovieDetailActivity activity;

    /**
     * Used as the log tag and also as the page name passed to analytics in onResume and onPause.
     */
    private String TAG = MovieDetailActivity.class.getSimpleName();
    private Context context;

    // 影片信息栏
    private TextView movieNameTextView, movieTypeTextView,
            movieScoreTextView, movieDirectorTextView, movieStarringTextView,
            movieHotTextView, movieDescriptionTextView, hotCommentTextView; // 片名，类型，评分，导演，主演，热度，简介，热评
    private ImageView qiuImageView, storeImageView, shareImageView,
            zanImageView; // 求片,收藏，分享,赞
    /**
     * Holds introTitleView as its always-visible content and stretchView as the collapsible part;
     * both are attached in initDate1 once detail data arrives.
     */
    private StretchPanel panel;
    private ImageView arrowView;
    private View introTitleView, stretchView;
    private View introlTitleDivider;

    /**
     * Page-level loading overlay that replaces dateLayout while detail, related movies and
     * comments load; separate from mLoadView, which covers only the player.
     */
    private LinearLayout lemon_ll_load_anim;
    private ImageView lemon_iv_load_anim;
    private AnimationDrawable animationDrawable;

    // 播放器
    private IjkVideoView mVideoView;
    private MyMediaController mediaController;
    // video界面载入布局
    private View mLoadView;
    private AnimationDrawable mLoadAnim;
    private TextView mLoadText;
    // 购买提示专区
    private View mBuyTipView;
    private TextView buyTipTxt;
    private Button vipBtn;
    // 断网提醒
    private View mNetworkView;
    private TextView networkTextview;
    private Button refreshBtn;
    private LinearLayout refreshBtnLl;
    // 5分钟试看
    private LinearLayout freeWatchLayout;
    // 返回按钮
    private ImageButton backBtn;
    private View stretchDividerLine;
    private Button feedbackBtn;
    //说说
    private TextView talkText;
    private TextView talkCountText;
    private EditText commentEdit;
    // scrollview
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollView scrollView;
    private GridView maylikeGridView;
    private MyListView maylikeListView;
    private MyListView talksListView;
    private PopupWindow popupWindow;
    private LinearLayout commentZoneLayout;
    private LinearLayout mainLayout;
    private LinearLayout movieZoneLayout;
    private MyVideoRelativeLayout videoRelativeLayout;
    // 数据布局
    private LinearLayout dateLayout;
    // 没有更多数据布局
    private RelativeLayout noMoreDateRl;
    // 猜你喜欢横向滚动布局
    private HorizontalScrollView maylikeScrollView;
    //播放前广告
    private ImageView adImage;
    private TextView countText;
    private View adView;
    //广告大小按钮
    private ImageButton resizeImgBtn;

    /**
     * The source currently chosen for playback; playMovie does nothing while it is blank.
     */
    private String url;// 链接地址
    /**
     * Written by onConfigurationChanged: false in landscape, true in portrait.
     */
    private boolean isBack = true;// 控制返回键是否关闭页面。
    // 播放器调用常量
    private int SHOW_BUY_VIEW = 1;// 显示购买页面
    private int DISMISS_5MINUTES_TIP = 2;// 隐藏5分钟试看
    private int SHOW_LOAD_ERROR = 4;// 显示加载失败
    private int FULLSCREENCOMMENTZONE = 5;// 加载全屏评论
    private int SHOWBADNETWORK = 6;// 网络未连接
    private int SHOWNOTWIFI = 7;// 非wifi网络
    private int AD_PLAYING = 8;// 广告播放中
    private static final int VOLUME_SET = 9;// 调节音量
    private static final int LANG_SET = 10;// 调节屏幕亮度

    /**
     * Backing list for MyAdapter; setTalkList replaces it, addItemLast appends to it, clearList
     * empties it in place, and getCount reports 0 while it is null.
     */
    private List<MovieTalk> talkList;
    private MovieDetail movieDetail;
    private String movieId;
    private List<FilmBean> filmBeanList;
    private MovieAdapter adapter;
    private MayLikeAdapter mayLikeAdapter;// 猜你喜欢适配器
    /**
     * Page number for comment requests: pull-to-refresh increments it before asking for the next
     * page, and it returns to 1 on a refresh result, on switching movies and after a new comment
     * is posted.
     */
    private int currentPage = 1;// 请求电影第几页
    private int pageSize = 10;// 请求电影条目
    private MyAdapter mAdapter;
    private String userId;
    /**
     * Chosen when the comment popup opens: false sends the text as a top-level comment through
     * addComment, true sends it as a reply through addCommentInComment with the ids captured by
     * showPopupWindow.
     */
    private boolean subCommentFlag;
    /**
     * Source list returned by movieAnalysis; index points into it and playError steps through it
     * when a source fails.
     */
    private List<MovieSource> sourceList;
    private int index = 0;// 播放源list中角标
    private Timer playCheckTimer;// 自检线程
    private long CHECKTIME = 90000;// 自检间隔，毫秒
    /**
     * 10000 ms, so the trial tip disappears ten seconds after playback starts.
     */
    private long TIPSHOWTIME = 10000;// 底部提示框显示时长，毫秒
    // 播放检测线程
    private boolean playOk = false;// 播放成功
    /**
     * Loop condition for chargeListener; clearing it from any thread ends the trial check within
     * about a second.
     */
    private boolean chargeFlag = false;// 控制试看时间
    /**
     * From the IS_CUSTOMIZED extra; personal titles get the trial limit and purchase flow, hide
     * the favorite button, resume only after payment, and are never written to the local watch
     * log.
     */
    private boolean isCustomized = false;// 是否私人定制
    /**
     * Set when MyAdapter binds the last comment row, or when the comment request returns nothing;
     * addEmptyView measures only while it is true.
     */
    private boolean drawOver = false;// 绘制是否完毕
    /**
     * Keeps the comment-height polling thread posting FULLSCREENCOMMENTZONE; the handler clears it
     * on the first such message, so the loop stops once the main thread processes one.
     */
    private boolean check = true;// 是否绘制检测
    private boolean payed = false;// 标志是否支付成功
    /**
     * Resume point in milliseconds; the database and intent store seconds, so reads multiply by
     * 1000 and addVideoWatchHistory receives it divided by 1000 (a stored "125" becomes 125000
     * ms).
     */
    private int lastWatchTime = 0;// 播放记录 毫秒
    /**
     * Screen height left below the status bar and the player, computed in addEmptyView as the
     * minimum height the comment zone is stretched to.
     */
    private int fullHeight;// 播放器+控制部分+电影信息高度
    private int commentZoneHeight;// 评论区高度
    /**
     * Footer height measured once, the first time addEmptyView sees the footer visible, then
     * reused on later passes.
     */
    private int noMoreDateHeiht = 0;// 没有数据布局高度
    private DataBaseDao dataBaseDao;// 数据库访问
    /**
     * From the VIDEO_TYPE extra with "1" as the fallback; the value "7" switches related movies to
     * a three-row vertical list, hides the expand arrow and disables the info panel toggle.
     */
    private String videoType = "1";//影片类型
    //广告图片
    private ImageOptions adOptions;
    /**
     * Index of the advert chosen by resetAdTime; showAdView and the advert click both read the
     * same entry, so they must not be changed apart.
     */
    private int randomIndex = 0;//随机数
    /**
     * Seconds left on the advert countdown; startTimer decrements it once per second, and onStop
     * marks adPaused while it is still positive so onStart keeps the same advert and remaining
     * time.
     */
    private int duration = 0;//广告显示时间,秒
    /**
     * Read from preferences in initialized; when false, movies play directly with no advert step.
     */
    private boolean hasAdvert = false;//是否包含广告
    private boolean adPaused = false;

    /**
     * The advert countdown; startTimer replaces it without cancelling the old one, which is why
     * playAd calls stopTimer first.
     */
    private Timer timer = null;
    private boolean skipAd = false;//是否跳过广告
    private ImageView lemon_movie_ll__iv_banner;
    private AudioManager mAudioManager;
    /**
     * Side drawer holding the decoder, picture-mode, volume and brightness controls; opened from
     * the controller's settings button.
     */
    private DrawerLayout lemon95_play_menu;
    /**
     * Volume slider whose maximum is the music stream's maximum, so its progress is a direct
     * volume index.
     */
    private SeekBar play_sy;

    /**
     * Brightness slider with range 0 to 255, mapped to a window brightness fraction by
     * setWindowBrightness.
     */
    private SeekBar play_ld;

    private LinearLayout paly_menu_ids;

    /**
     * Stores the hardware/software decoder choice that initMenu reads and writes before asking the
     * video view to toggle players.
     */
    private Settings mSettings;
    private TextView play_yj;
    private TextView play_rj;
    private TextView play_mode_mr;
    private TextView play_mode_qp;
    private TextView play_mode_big;
    private TextView play_mode_small;

    private TextView play_set_id;

    /**
     * Created during field initialization on the main thread, so it runs its messages there;
     * worker threads and timers use it for every view change they need.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Trial ended or buy tapped: the player is stopped and released, the screen forced to
            // portrait so the overlay is visible, and the buy tip and back button shown.
            if (msg.what == SHOW_BUY_VIEW) {
                stopVideo();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mBuyTipView.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
            }
            // Stops the player, ends the trial loop and hands over to playError, which tries the
            // next source.
            if (msg.what == SHOW_LOAD_ERROR) {
                stopVideo();
                chargeFlag = false;
                playError();
            }
            if (msg.what == DISMISS_5MINUTES_TIP) {// 设定时间后弹出提示消失
                freeWatchLayout.setVisibility(View.GONE);
            }
            // addEmptyView acts only if drawOver was set; both flags are then cleared so the
            // polling thread exits and any messages it already queued become no-ops.
            if (msg.what == FULLSCREENCOMMENTZONE) {// 绘制完毕，发送消息让评论区充满可视区
                addEmptyView();
                drawOver = false;
                check = false;
            }
            if (msg.what == SHOWBADNETWORK) {
                showBadNetwork();
            }
            if (msg.what == SHOWNOTWIFI) {
                showNotWifi();
            }
            // Posted only through playAd; starts the one-second countdown and shows the advert
            // image over the player.
            if (msg.what == AD_PLAYING) {
                startTimer();
                showAdView();
            }

            // Progress is a stream volume index from 0 to the stream maximum; flag 0 changes the
            // volume without showing the system volume UI.
            if (msg.what == VOLUME_SET) {
                currentVolume = msg.getData().getInt("progress");
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                play_sy.setProgress(currentVolume);
            } else if (msg.what == LANG_SET) {
                currentLang = msg.getData().getInt("progress");
                setWindowBrightness(currentLang);
                play_ld.setProgress(currentLang);
            }
        }

    };
    /**
     * 定制点播播放时间检测
     */
    private Runnable chargeListener = new Runnable() {
        // Polls the playback position once a second on a worker thread; at 5 * 60 * 1000 = 300000
        // ms it posts SHOW_BUY_VIEW and clears chargeFlag so the loop ends. The loop also ends
        // when the buy button, a movie switch, a load error or missing sources clear the flag.
        public void run() {
            while (chargeFlag) {
                long playedTime = mVideoView.getCurrentPosition();
                if (playedTime >= 5 * 60 * 1000) {
                    LogUtils.i(TAG, "试看时间到");
                    Message message = new Message();
                    message.what = SHOW_BUY_VIEW;
                    mHandler.sendMessage(message);
                    chargeFlag = false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

        }
    };
    /**
     * Every three seconds copies the player position into lastWatchTime while playOk holds, and
     * exits once the position reads 0; if a source then fails and another one prepares, onPrepared
     * seeks back to this position.
     */
    private Runnable playListener = new Runnable() {

        @Override
        public void run() {
            while (playOk) {
                if (mVideoView != null) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                    if (mVideoView.getCurrentPosition() > 0) {
                        lastWatchTime = mVideoView.getCurrentPosition();
                    } else {
                        break;
                    }
                }
            }
        }
    };


    /**
     * 支付返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only screen started for a result is the pay screen, so RESULT_OK counts as a
        // completed purchase: payed lets onPrepared resume from lastWatchTime, the overlays are
        // cleared and the detail is fetched again.
        if (resultCode == RESULT_OK) {
            LogUtils.d(TAG, "支付成功!");
            payed = true;
            mNetworkView.setVisibility(View.GONE);
            mBuyTipView.setVisibility(View.GONE);
            freeWatchLayout.setVisibility(View.GONE);
            // 开始加载动画
            startAnim();
            load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViews, the views must exist before
        // setClicks, and initialized reads the intent that onStart's first load depends on.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lemon_movie_detail);
        context = this;
        activity = this;
        findViews();
        setClicks();
        initialized();

    }

    /**
     * Controller lock state saved when the drawer opens and restored when it closes, so the
     * drawer's forced lock does not stick.
     */
    private boolean menuLock = false;
    /**
     * Placeholder values until the drawer opens and reads the real stream volume and screen
     * brightness.
     */
    private int currentVolume = 3;
    private int currentLang = 125;

    /**
     * Opening the drawer locks the controller and syncs both sliders with the current volume and
     * brightness; closing it restores the earlier lock state.
     */
    DrawerLayout.DrawerListener drawerLister = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerStateChanged(int newState) {
            LogUtils.i(TAG, "onDrawerStateChanged");

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

            LogUtils.i(TAG, "onDrawerSlide");

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            LogUtils.i(TAG, "onDrawerOpened");

            menuLock = mediaController.isLocked();

            mediaController.lock(true);

            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            currentLang = getScreenBrightness();

            play_sy.setProgress(currentVolume);
            play_ld.setProgress(currentLang);

        }

        @Override
        public void onDrawerClosed(View drawerView) {

            LogUtils.i(TAG, "onDrawerClosed");
            mediaController.lock(menuLock);

        }

    };

    /**
     * Binds the settings drawer: decoder choice, picture mode, volume and brightness. It looks up
     * the settings button inside the controller's own view, so setPlayer must have bound
     * mediaController first.
     */
    private void initMenu() {
        lemon95_play_menu = (DrawerLayout) findViewById(R.id.lemon95_play_menu);
        paly_menu_ids = (LinearLayout) findViewById(R.id.paly_menu_ids);
        lemon95_play_menu.setDrawerListener(drawerLister);
        // 硬解和软解设置
        play_yj = (TextView) findViewById(R.id.play_yj);
        play_rj = (TextView) findViewById(R.id.play_rj);
        // 画面模式
        play_mode_mr = (TextView) findViewById(R.id.play_mode_mr);
        play_mode_qp = (TextView) findViewById(R.id.play_mode_qp);
        play_mode_big = (TextView) findViewById(R.id.play_mode_big);
        play_mode_small = (TextView) findViewById(R.id.play_mode_small);
        mSettings = new Settings(this);
        play_sy = (SeekBar) findViewById(R.id.play_sy);
        play_ld = (SeekBar) findViewById(R.id.play_ld);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Sizing the slider to the stream's step count lets a slider position go straight into
        // setStreamVolume with no scaling.
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentLang = getScreenBrightness();

        play_sy.setMax(maxVolume);
        play_ld.setMax(255);// 亮度范围0-255

        // The drawer button lives inside the media controller's layout, not the activity layout,
        // hence the lookup through getMediaController.
        play_set_id = (TextView) mediaController.getMediaController().findViewById(R.id.play_set_id);

        play_set_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lemon95_play_menu.openDrawer(paly_menu_ids);
            }
        });

        // Hardware choice: highlight this option, dim the other, persist the setting and let the
        // video view rebuild its player with it before the drawer closes.
        play_yj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play_yj.setTextColor(Color.parseColor("#00c9ff"));
                play_rj.setTextColor(Color.parseColor("#FFFFFF"));
                mSettings.setUsingMediaCodec(true);
                mVideoView.togglePlayer();
                lemon95_play_menu.closeDrawer(paly_menu_ids);
            }
        });
        // Software choice: the mirror of the hardware option, storing false instead of true.
        play_rj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play_yj.setTextColor(Color.parseColor("#FFFFFF"));
                play_rj.setTextColor(Color.parseColor("#00c9ff"));
                mSettings.setUsingMediaCodec(false);
                mVideoView.togglePlayer();
                lemon95_play_menu.closeDrawer(paly_menu_ids);
            }
        });


        // Only drags by the user are forwarded, so code that calls setProgress (drawer opening,
        // volume keys, the handler itself) never writes a volume back.
        play_sy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                LogUtils.e(TAG, "--" + progress);

                Message msg = new Message();
                msg.what = VOLUME_SET;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);

                msg.setData(bundle);

                if (fromUser) {
                    mHandler.sendMessage(msg);
                }

            }
        });
        // Every change is forwarded here, including ones made by code, and the handler then writes
        // the same value back to the slider.
        play_ld.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                LogUtils.e(TAG, "--*" + progress);
                Message msg = new Message();
                msg.what = LANG_SET;
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

            }
        });

        // Initial highlight reflects the stored decoder choice, so the drawer matches the player
        // on first open.
        if (!mSettings.getUsingMediaCodec()) {
            play_yj.setTextColor(Color.parseColor("#FFFFFF"));
            play_rj.setTextColor(Color.parseColor("#00c9ff"));
        } else {
            play_yj.setTextColor(Color.parseColor("#00c9ff"));
            play_rj.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Each picture-mode button highlights itself, dims the other three and passes its own
        // index (0, 1, 3 or 4) to toggleAspectRatio.
        play_mode_mr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                play_mode_mr.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(0);
            }
        });

        play_mode_qp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(1);

            }
        });

        play_mode_big.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#00c9ff"));
                play_mode_small.setTextColor(Color.parseColor("#FFFFFF"));
                mVideoView.toggleAspectRatio(3);

            }
        });

        play_mode_small.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                play_mode_mr.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_qp.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_big.setTextColor(Color.parseColor("#FFFFFF"));
                play_mode_small.setTextColor(Color.parseColor("#00c9ff"));
                mVideoView.toggleAspectRatio(4);

            }
        });


    }

    /**
     * setPlayer runs first because initMenu and setClicks use mediaController; the remaining
     * lookups come from the activity layout, and the initView helpers finish with views inside the
     * inflated info panel.
     */
    protected void findViews() {
        // 初始化播放器、进度条
        setPlayer();
        initMenu();
        // 数据布局
        dateLayout = (LinearLayout) findViewById(R.id.lemon_date_ll);
        // 绑定布局
        mainLayout = (LinearLayout) findViewById(R.id.lemon_serials_main_layout);

        // 评论区布局
        commentZoneLayout = (LinearLayout) findViewById(R.id.lemon_comment_zone_layout);

        // 电影介绍部分
        movieZoneLayout = (LinearLayout) findViewById(R.id.lemon_movie_zone_layout);

        // 没有更多数据提示
        noMoreDateRl = (RelativeLayout) findViewById(R.id.lemon_no_more_date_rl);
        // 评论区
        talksListView = (MyListView) findViewById(R.id.lemon_talks_listview);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        // The image's background must be an AnimationDrawable, or this cast fails while the page
        // is being created.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();

        // 购买视频提示
        mBuyTipView = findViewById(R.id.lemon_buy_video_tip_layout);
        buyTipTxt = (TextView) findViewById(R.id.lemon_buy_tip);
        vipBtn = (Button) findViewById(R.id.lemon_to_be_vip_btn);
        // 断网提示
        mNetworkView = findViewById(R.id.lemon_network_error_layout);
        refreshBtn = (Button) findViewById(R.id.lemon_video_refresh);
        refreshBtnLl = (LinearLayout) findViewById(R.id.lemon_video_refresh_ll);
        networkTextview = (TextView) findViewById(R.id.lemon_network_tip);
        // 定制返回按钮
        backBtn = (ImageButton) findViewById(R.id.lemon_back_btn);
        // 试看提示
        freeWatchLayout = (LinearLayout) findViewById(R.id.lemon_free_watch_tip_ll);

        lemon_movie_ll__iv_banner = (ImageView) findViewById(R.id.lemon_movie_ll__iv_banner);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.lemon_pull_refresh_scrollview);
        // Scrolling is done on the inner ScrollView; the pull wrapper only reports refresh
        // gestures.
        scrollView = pullToRefreshScrollView.getRefreshableView();

        // Hidden until a comment request shows that no further page exists.
        noMoreDateRl.setVisibility(View.GONE);
        adView = findViewById(R.id.lemon_ad_view);
        adImage = (ImageView) findViewById(R.id.ad_image);

        // Advert images are stretched to fill the advert view and served from the memory cache
        // when possible.
        adOptions = new ImageOptions.Builder().setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
        countText = (TextView) findViewById(R.id.count_textview);
        resizeImgBtn = (ImageButton) findViewById(R.id.resize_image_button);
        initView1();
        initView2();
        initView3();
        initView4();
    }

    /**
     * The title and description layouts are inflated without a parent; they become visible only
     * after initDate1 hands them to the stretch panel.
     */
    private void initView1() {
        panel = (StretchPanel) findViewById(R.id.lemon_stretch_panel);
        introTitleView = View.inflate(context, R.layout.lemon_movie_intro_title,
                null);
        stretchView = View.inflate(context,
                R.layout.lemon_movie_intro_description, null);

        feedbackBtn = (Button) introTitleView.findViewById(R.id.lemon_error_feedback_btn);
        arrowView = (ImageView) introTitleView.findViewById(R.id.lemon_intro_arrow);
        introlTitleDivider = (View) introTitleView.findViewById(R.id.video_intro_title_divider);

        // 影片信息栏
        movieNameTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_name_tv);
        movieTypeTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_type_tv);
        movieScoreTextView = (TextView) introTitleView.findViewById(R.id.lemon_movie_score_tv);
        movieDirectorTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_director_tv);
        movieStarringTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_starring_tv);
        movieHotTextView = (TextView) introTitleView.findViewById(R.id.video_hot_tv);
        movieDescriptionTextView = (TextView) stretchView.findViewById(R.id.lemon_movie_description_tv);
        stretchDividerLine = (View) stretchView.findViewById(R.id.lemon_divider_line);
    }

    private void initView2() {
        hotCommentTextView = (TextView) findViewById(R.id.hot_comment_tv);
        qiuImageView = (ImageView) findViewById(R.id.video_qiu_iv);
        storeImageView = (ImageView) findViewById(R.id.video_store_iv);
        shareImageView = (ImageView) findViewById(R.id.video_share_iv);
        zanImageView = (ImageView) findViewById(R.id.video_zan_iv);
        // Sharing is hidden on this page; its click listener is never set.
        shareImageView.setVisibility(View.GONE);
    }

    private void initView3() {
        maylikeGridView = (GridView) findViewById(R.id.lemon_maylike_gridview);
        maylikeListView = (MyListView) findViewById(R.id.lemon_maylike_listview);
        maylikeScrollView = (HorizontalScrollView) findViewById(R.id.lemon_maylike_scrollview);

    }

    private void initView4() {
        talkCountText = (TextView) findViewById(R.id.lemon_talk_count);
        talkText = (TextView) findViewById(R.id.lemon_talk_textview);
    }

    /**
     * Fills the info panel from movieDetail and does nothing while it is null.
     */
    private void initDate1() {
        if (movieDetail != null) {
            // Rounds the score to one decimal: 7.46 * 10 = 74.6, rounds to 75, giving 7.5.
            double score = Math.round(movieDetail.getScore() * 10.0) / 10.0;
            movieNameTextView.setText(movieDetail.getMovieName());
            movieScoreTextView.setText(score + "");
            movieTypeTextView.setText(movieDetail.getVideoGenres()); // 影片类型
            if (StringUtils.isNotBlank(movieDetail.getDirector())) {
                movieDirectorTextView.setText(movieDetail.getDirector());// 导演
                // The divider is shown when either a director or a starring list exists, and
                // hidden again below if the description is blank, since that check runs last.
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_director_rl).setVisibility(
                        View.GONE);// 导演
            }
            if (StringUtils.isNotBlank(movieDetail.getStarring())) {
                movieStarringTextView.setText(movieDetail.getStarring());// 主演
                // 主演不为空才显示分割线
                stretchDividerLine.setVisibility(View.VISIBLE);
            } else {
                stretchView.findViewById(R.id.lemon_starring_ll).setVisibility(
                        View.GONE);// 主演
            }

            if (StringUtils.isBlank(movieDetail.getDescription())) {// 如果简介为空，则不显示
                stretchDividerLine.setVisibility(View.GONE);
                movieDescriptionTextView.setVisibility(View.GONE);
            } else {
                movieDescriptionTextView.setText(movieDetail.getDescription());
                movieDescriptionTextView.setVisibility(View.VISIBLE);
            }

            String hot = movieDetail.getHot();// 影片热度

            if (StringUtils.isNotBlank(hot)) {
                // The hot count must parse with Integer.decode; above 10000 it is shown in units
                // of ten thousand with two decimals, so "123456" becomes 12.35 followed by 万.
                if (Integer.decode(hot) > 10000) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String format = df.format(new Double(Integer.decode(hot))
                            / (double) 10000);
                    hot = format + "万";
                }
            }
            movieHotTextView.setText(hot);
            // The panel is given both views on every detail load, including after switching to a
            // related movie.
            panel.setStretchView(stretchView);
            panel.setContentView(introTitleView);
        }

    }

    private void initDate2() {
        // A movie already liked shows the filled icon and ignores taps; otherwise the outline icon
        // stays tappable.
        if (movieDetail.isSupport()) {// 是否赞过
            zanImageView.setImageResource(R.drawable.play_zan_yes_icon);
            zanImageView.setClickable(false);
        } else {
            zanImageView.setImageResource(R.drawable.play_zan_icon);
            zanImageView.setClickable(true);
        }
    }

    private void initDate3() {
        // Type "7" gets the vertical three-item list; every other type gets the horizontal strip.
        if (videoType.equals("7")) {
            setListView();
        } else {
            setGridView();
        }

    }

    private void setListView() {
        maylikeListView.setVisibility(View.VISIBLE);
        maylikeScrollView.setVisibility(View.GONE);
        // Keeps only the first three items; subList returns a view, so filmBeanList now refers to
        // that range of the parsed list.
        if (filmBeanList.size() >= 3) {
            filmBeanList = filmBeanList.subList(0, 3);
        }
        mayLikeAdapter = new MayLikeAdapter(context, filmBeanList);
        maylikeListView.setAdapter(mayLikeAdapter);
    }

    /**
     * Builds a one-row horizontal strip: one column per item and a width wide enough for all of
     * them, scrolled by maylikeScrollView.
     */
    private void setGridView() {
        maylikeListView.setVisibility(View.GONE);
        maylikeScrollView.setVisibility(View.VISIBLE);

        float density = DisplayUtils.getDensity(this);
        int size = filmBeanList.size();
        int iWidth = 110;
        // Width is size * (110 + 8) dp in pixels; ten items at density 2 give 10 * 118 * 2 = 2360
        // px with 220 px columns.
        int gridviewWidth = (int) (size * (iWidth + 8) * density);
        int itemWidth = (int) (iWidth * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        maylikeGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        maylikeGridView.setColumnWidth(itemWidth); // 设置列表项宽
        maylikeGridView.setNumColumns(size); // 设置列数量=列表集合长度
        // A transparent selector removes the default highlight drawn on tapped items.
        maylikeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MovieAdapter(context, filmBeanList);

        maylikeGridView.setAdapter(adapter);
    }

    private void initDate4() {

    }

    /**
     * Runs only after the comment rows are drawn; if the info zone, comment list and optional
     * footer are shorter than the screen area below the player, the comment zone is stretched to
     * that height, otherwise it goes back to MATCH_PARENT.
     */
    private void addEmptyView() {
        if (drawOver) {// 绘制完毕
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is the status bar height, taken off the window height
            // along with the player height.
            int statusBarHeight = frame.top;
            if (noMoreDateHeiht <= 0 && noMoreDateRl.getVisibility() == View.VISIBLE) {
                noMoreDateHeiht = noMoreDateRl.getHeight();
            }
            // Example: window 1920 px, status bar 60 px, player 600 px give fullHeight 1260; a
            // zone of 900 px is then stretched to 1260 px.
            fullHeight = DisplayUtils.getWindowHeight(context) - statusBarHeight
                    - videoRelativeLayout.getHeight();

            if (noMoreDateRl.getVisibility() == View.VISIBLE) {

                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight()
                        + noMoreDateHeiht;
            } else {
                commentZoneHeight = movieZoneLayout.getHeight() + talksListView.getHeight();
            }

            if (commentZoneHeight <= fullHeight) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, fullHeight);
                commentZoneLayout.setLayoutParams(params);

            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                commentZoneLayout.setLayoutParams(params);

            }
            // Redraws the scroll view so the new height takes effect.
            scrollView.invalidate();
        }
    }

    /**
     * 设定播放器
     */
    private void setPlayer() {
        // Binds the player, its controller and the video container, and starts the player loading
        // overlay straight away so the area is never blank before the first prepare.
        mediaController = (MyMediaController) findViewById(R.id.my_media_controller);
        mVideoView = (IjkVideoView) findViewById(R.id.video);
        videoRelativeLayout = (MyVideoRelativeLayout) findViewById(R.id.video_layout);

        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadAnim = (AnimationDrawable) ((ImageView) findViewById(R.id.load_image))
                .getBackground();
        startVideoLoadAnim();

        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.lemon_movie_detail_rl);
        videoRelativeLayout.setVideoToFront(mLayout);

        // Loads the player's native libraries once per process; native_profileBegin is paired with
        // native_profileEnd in onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        TableLayout mHudView = (TableLayout) findViewById(R.id.hud_view);
        // The controller needs the activity, the video view and the container together so its
        // buttons can act on the player and the layout.
        mediaController.setPlayer(this, mVideoView, videoRelativeLayout);
        mVideoView.setHudView(mHudView);
        /**
         * 播放错误
         */
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Every player error goes to playError, which picks the next source or asks the
                // server for new ones.
                playError();
                return false;
            }
        });
        /**
         * 开始播放
         */
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Prepared: the advert, back button, loading overlay and the network and buy
                // overlays are hidden, and playOk tells onStart, onStop and the refresh button
                // that the player can resume.
                LogUtils.i(TAG, "开始播放...");
                adView.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                stopVideoLoadAnim();
                //隐藏断网和购买界面
                mNetworkView.setVisibility(View.GONE);
                mBuyTipView.setVisibility(View.GONE);
                playOk = true;
                // 续播
                if (lastWatchTime > 0) {
                    if (!isCustomized || payed) {// 不是定制或定制已经支付，则续播
                        mVideoView.seekTo(lastWatchTime);
                        LogUtils.i(TAG, "续播时间：" + lastWatchTime);
                    }
                }
                // 定制点播收费
                if (!movieDetail.isEnable() && isCustomized) {// 收费电影
                    chargeFlag = true;
                    freeWatchLayout.setVisibility(View.VISIBLE);
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            timer.cancel();
                            Message message = new Message();
                            message.what = DISMISS_5MINUTES_TIP;
                            mHandler.sendMessage(message);
                        }
                    }, TIPSHOWTIME);
                    Thread thread = new Thread(chargeListener);
                    thread.start();
                } else {
                    chargeFlag = false;
                }
                // 检测线程
                Thread thread = new Thread(playListener);
                thread.start();
            }
        });
        /**
         * 播放完成
         */
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
            }
        });
    }

    /**
     * AnimationDrawable.start does nothing while the animation is running, so it is stopped first
     * to restart the frames each time the overlay is shown.
     */
    private void startVideoLoadAnim() {
        // 显示加载动画
        mLoadAnim.stop();
        mLoadView.setVisibility(View.VISIBLE);
        mLoadAnim.start();
    }

    /**
     * Null-checked here because the stop path can run from callbacks; the overlay is hidden either
     * way.
     */
    private void stopVideoLoadAnim() {
        // 关闭加载动画
        mLoadView.setVisibility(View.GONE);
        if (mLoadAnim != null) {
            mLoadAnim.stop();
        }
    }

    /**
     * 设定控件点击事件
     */
    private void setClicks() {
        // The banner opens a fixed store page inside UrlActivity.
        lemon_movie_ll__iv_banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String URL = "https://shop.videoapp.example/v2/home/store";
                if (StringUtils.isNotBlank(URL)) {
                    Intent intent = new Intent(context, UrlActivity.class);
                    intent.putExtra("url", URL);
                    startActivity(intent);
                }
            }
        });

        // 马上购买
        findViewById(R.id.lemon_buy_now_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = SHOW_BUY_VIEW;
                        mHandler.sendMessage(message);
                        toBuyVideo();
                        chargeFlag = false;
                        freeWatchLayout.setVisibility(View.GONE);
                    }
                });

        // 成为vip
        vipBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toBuyVideo();
            }
        });

        // 滑动监听
        pullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        LogUtils.i(TAG, "加载更多");
                        currentPage++;
                        getMovieComments(false, currentPage, pageSize);
                    }
                });

        /**
         * 错误反馈
         */
        feedbackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing id and the literal string "null" are both treated as logged out.
                if (userId == null || userId.equals("null")) {
                    whetherToLogIn();
                } else {
                    Intent intent = new Intent(MovieDetailActivity.this, FeedBackActivity.class);
                    intent.putExtra("MOVIES_NAME", movieDetail.getMovieName());
                    startActivity(intent);
                }
            }
        });

        /**
         * 刷新点击
         */
        refreshBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay is hidden first and shown again by the matching prompt if the
                // connection still is not usable.
                mNetworkView.setVisibility(View.GONE);
                if (!NetUtil.isNetWorkConnected(context)) {
                    showBadNetwork();
                } else if (NetUtil.isWifi(context)) {
                    //如果网络已连接，播放器已经播放好了，直接开始视频
                    if (playOk) {
                        mVideoView.start();
                    } else {
                        getMovieDetail(movieId, isCustomized);
                    }

                } else {
                    // On mobile data the button label tells which prompt was showing: the refresh
                    // label moves to the mobile-data prompt so the user must confirm, and the
                    // continue label plays on mobile data.
                    if (((Button) v).getText().toString().equals(getString(R.string.lemon_video_refresh))) {
                        showNotWifi();
                    } else if (((Button) v).getText().toString()
                            .equals(getString(R.string.lemon_continue_play))) {// 继续播放
                        if (playOk) {
                            mVideoView.start();
                        } else {
                            getMovieDetail(movieId, isCustomized);
                        }
                    }
                }

            }
        });
        // 返回按键
        backBtn.setOnClickListener(mediaController.mBackListener);

        // 影片信息收缩
        panel.setOnStretchListener(new StretchPanel.OnStretchListener() {

            @Override
            public void onStretchFinished(boolean isOpened) {
                // The arrow swaps between up and down images to match the panel state and plays
                // the same rotate animation either way.
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.arrowrote);
                if (isOpened) { // 展开箭头向上
                    arrowView.setImageResource(R.drawable.lemon_up);
                    arrowView.startAnimation(animation);
                } else { // 收缩
                    arrowView.setImageResource(R.drawable.lemon_down);
                    arrowView.startAnimation(animation);
                }
            }
        });

        // 影片简介栏点击
        introTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel does not toggle for type "7", which also hides the arrow in
                // initialized.
                if (!videoType.equals("7")) {
                    if (panel.isStretchViewOpened()) {// 收缩
                        panel.closeStretchView();
                        introlTitleDivider.setVisibility(View.GONE);
                    } else { // 展开
                        panel.openStretchView();
                        introlTitleDivider.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // 跳转到评论区
        hotCommentTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls the page so the comment zone's top reaches the top of the scroll view.
                scrollView.smoothScrollTo(0, Math.round(commentZoneLayout.getY()));
            }
        });

        qiuImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the tap with analytics before opening the request-a-title prompt.
                MobclickAgent.onEvent(getApplicationContext(), "click_movie_toOrder");
                PromptManager.toOrder(context);
            }
        });

        storeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFavorite();
            }
        });

        zanImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 猜你喜欢gridiew监听
         */
        maylikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgent.onEvent(getApplicationContext(), "click_movie_like");
                // A new movie gets a fresh budget of source lookups in movieAnalysis.
                analysisCount = 0;
                if (filmBeanList != null) {
                    FilmBean filmBean = filmBeanList.get(position);
                    if (filmBean != null) {
                        // 停止当前播放
                        addVideoWatchHistory(mVideoView.getCurrentPosition() / 1000);
                        stopVideo();
                        stopTimer();
                        startVideoLoadAnim();
                        chargeFlag = false;
                        // 界面重置
                        mBuyTipView.setVisibility(View.GONE);
                        mNetworkView.setVisibility(View.GONE);
                        freeWatchLayout.setVisibility(View.GONE);
                        noMoreDateRl.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                        // 变量重置
                        playOk = false;
                        currentPage = 1;
                        index = 0;
                        lastWatchTime = 0;
                        isCustomized = false;
                        storeImageView.setVisibility(View.VISIBLE);
                        // 请求相应视频
                        movieId = filmBean.getId();
                        if (sourceList != null) {
                            sourceList.clear();
                        }
                        if (filmBeanList != null) {
                            filmBeanList.clear();
                        }

                        // Empties the comment list in place so the old movie's comments vanish
                        // before the new ones arrive.
                        mAdapter.clearList();
                        adapter.notifyDataSetChanged();
                        backBtn.setVisibility(View.VISIBLE);//显示后退键

                        initDate4();
                        startAnim();
                        if (StringUtils.isNotBlank(movieId)
                                && StringUtils.isNotBlank(userId)) {// 查看本地数据库是否有进度

                            // Local progress is stored in seconds under type "1" per user; it is
                            // turned into milliseconds for seeking.
                            MoviesLog moviesLog = dataBaseDao.findMoviesLogByMovieId(movieId, "1",
                                    userId);
                            if (moviesLog != null
                                    && StringUtils.isNotBlank(moviesLog.getWatchTime())) {
                                lastWatchTime = Integer.parseInt(moviesLog.getWatchTime()) * 1000;
                            }
                        }
                        load();
                    } else {
                        PromptManager.showToast(context, context.getResources().getString(R.string.lemon_video_msg));
                    }
                }
            }
        });

        /**
         * 猜你喜欢listview监听
         */
        maylikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MobclickAgent.onEvent(getApplicationContext(), "click_movie_like");
                analysisCount = 0;
                if (filmBeanList != null) {
                    FilmBean filmBean = filmBeanList.get(position);
                    if (filmBean != null) {
                        // 停止当前播放
                        addVideoWatchHistory(mVideoView.getCurrentPosition() / 1000);
                        stopVideo();
                        stopTimer();
                        startVideoLoadAnim();
                        chargeFlag = false;
                        // 界面重置
                        mBuyTipView.setVisibility(View.GONE);
                        mNetworkView.setVisibility(View.GONE);
                        freeWatchLayout.setVisibility(View.GONE);
                        noMoreDateRl.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                        // 变量重置
                        playOk = false;
                        currentPage = 1;
                        index = 0;
                        lastWatchTime = 0;
                        isCustomized = false;
                        storeImageView.setVisibility(View.VISIBLE);
                        // 请求相应视频
                        movieId = filmBean.getId();
                        if (sourceList != null) {
                            sourceList.clear();
                        }
                        if (filmBeanList != null) {
                            filmBeanList.clear();
                        }
                        mAdapter.clearList();

                        mayLikeAdapter.notifyDataSetChanged();
                        backBtn.setVisibility(View.VISIBLE);//显示

                        startAnim();
                        if (StringUtils.isNotBlank(movieId)
                                && StringUtils.isNotBlank(userId)) {
                            // 查看本地数据库是否有进度

                            MoviesLog moviesLog = dataBaseDao.findMoviesLogByMovieId(movieId, "1",
                                    userId);
                            if (moviesLog != null
                                    && StringUtils.isNotBlank(moviesLog.getWatchTime())) {
                                lastWatchTime = Integer.parseInt(moviesLog.getWatchTime()) * 1000;
                            }
                        }
                        load();
                    } else {
                        PromptManager.showToast(context, context.getResources().getString(R.string.lemon_video_msg));
                    }
                }
            }
        });


        /**
         * 说说评论
         */
        talkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Commenting needs a login; otherwise the top-level mode is chosen, the list is
                // scrolled to its first row and the popup opens with the keyboard.
                if (userId == null || userId.equals("null")) {
                    whetherToLogIn();
                } else {
                    subCommentFlag = false;
                    talksListView.setSelection(0);
                    showPopupWindow(context.getString(R.string.lemon_comment_hint), "", "");
                    PromptManager.showSoftInputMethod(context);
                }
            }
        });
        /**
         * 广告点击
         */
        adImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the link of the advert chosen by resetAdTime; this needs movieDetail and
                // its advert list to be loaded.
                String URL = movieDetail.getAdverts().get(randomIndex).getUrl();
                if (StringUtils.isNotBlank(URL)) {
                    Intent intent = new Intent(context, UrlActivity.class);
                    intent.putExtra("url", URL);
                    startActivity(intent);
                }
            }
        });

        // Tapping the countdown skips the advert: the timer is cancelled and the film starts at
        // once.
        countText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopTimer();
                playMovie();
            }
        });

        resizeImgBtn.setOnClickListener(mediaController.mDirectionListener);

    }

    /**
     * 初始化数据
     */
    protected void initialized() {
        // The adapter is attached before any data arrives; getCount reports 0 until comments load.
        mAdapter = new MyAdapter();
        talksListView.setAdapter(mAdapter);
        // Read again in onResume so a login completed elsewhere takes effect on return.
        userId = PreferenceUtils.getString(context, "USERID");
        movieId = getIntent().getStringExtra("DETAIL_MOVIE_ID");
        isCustomized = getIntent().getBooleanExtra("IS_CUSTOMIZED", false);
        if (isCustomized) {
            storeImageView.setVisibility(View.GONE);
        }
        String getTime = getIntent().getStringExtra("DETAIL_WATCH_TIME");

        dataBaseDao = new DataBaseDao(context);
        // 如果登录，则获取本地进度
        if (StringUtils.isNotBlank(movieId) && StringUtils.isNotBlank(userId)) {
            MoviesLog moviesLog = dataBaseDao.findMoviesLogByMovieId(movieId, "1", userId);
            if (moviesLog != null && StringUtils.isNotBlank(moviesLog.getWatchTime())) {
                lastWatchTime = Integer.parseInt(moviesLog.getWatchTime()) * 1000;
            }
        }
        // 获取当前进度（如果设置的话）
        if (StringUtils.isNotBlank(getTime)) {
            lastWatchTime = Integer.parseInt(getTime) * 1000;
        }
        videoType = getIntent().getStringExtra("VIDEO_TYPE");
        if (StringUtils.isBlank(videoType)) {
            videoType = "1";
        }
        if (videoType.equals("7")) {
            arrowView.setVisibility(View.GONE);
        }

        // Decides for the rest of the page's life whether adverts play before movies.
        hasAdvert = PreferenceUtils2.getBoolean(context, "HasAdvert", false);
    }

    /**
     * 开始加载动画
     */
    private void startAnim() {

        // The data area is hidden while loading so half-filled views do not show.
        dateLayout.setVisibility(View.GONE);
        lemon_ll_load_anim.setVisibility(View.VISIBLE);// 加载动画
        animationDrawable.start();
    }

    /**
     * Called from many request callbacks; repeated calls only hide the overlay again.
     */
    private void stopAnim() {
        lemon_ll_load_anim.setVisibility(View.GONE);// 加载动画
        dateLayout.setVisibility(View.VISIBLE);

        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 加载全部信息
     */
    private void load() {
        // Only Wi-Fi proceeds automatically; mobile data shows a confirmation prompt and no
        // connection shows the offline prompt.
        if (NetUtil.isNetWorkConnected(context)) {// 已连接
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
     * 网络未连接
     */
    private void showBadNetwork() {
        networkTextview.setText(context.getString(R.string.lemon_unconnect_tip));
        refreshBtnLl.setVisibility(View.VISIBLE);
        // The refresh label written here is what the refresh click handler compares against.
        refreshBtn.setText(context.getString(R.string.lemon_video_refresh));
        mNetworkView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 非wifi网络下
     */
    private void showNotWifi() {
        networkTextview.setText(context.getString(R.string.lemon_not_wifi_tip));
        refreshBtnLl.setVisibility(View.VISIBLE);
        // The continue label lets the refresh click handler play on mobile data once the user taps
        // it.
        refreshBtn.setText(context.getString(R.string.lemon_continue_play));
        mNetworkView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 播放错误处理
     */
    private void playError() {
        LogUtils.i(TAG, "----播放错误------");
        // Error recovery: with a network, move to the next analysed source; when sourceList is
        // missing or used up, reset index and ask the server again. Without a network, show the
        // offline prompt.
        playOk = false;
        /**
         * 判断当前网络，如有网播放源列表中下一地址并播放
         */
        if (NetUtil.isNetWorkConnected(context)) {
            startVideoLoadAnim();
            if (sourceList != null) {
                index++;
                // With three sources, a failure at index 2 moves index to 3, which is past the
                // end, so index returns to 0 and movieAnalysis runs.
                if (index <= sourceList.size() - 1) {
                    url = sourceList.get(index).getRealSource();
                    LogUtils.e(TAG, "播放出错重新获取地址：" + index + ": URL=" + url);
                    playMovie();
                } else {
                    index = 0;
                    movieAnalysis();
                }
            } else {
                index = 0;
                movieAnalysis();
            }

        } else {
            stopVideoLoadAnim();
            showBadNetwork();
        }
    }

    /**
     * 播放
     */
    private void playMovie() {
        // Needs both a non-blank url and a loaded movieDetail, whose name is shown on the
        // controller; the path is trimmed before it reaches the player.
        if (StringUtils.isNotBlank(url)) {
            LogUtils.i(TAG, "playMovie----");
            startVideoLoadAnim();
            adView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(movieDetail.getMovieName())) {
                mediaController.setFileName(movieDetail.getMovieName());
            }

            mVideoView.setVideoPath(url.trim());
            mVideoView.start();
        }
    }

    /**
     * 去购买视频
     */
    private void toBuyVideo() {
        // Only personal titles can be bought here; a blank user id leads to the login prompt
        // first.
        if (isCustomized) {
            if (StringUtils.isBlank(userId)) {
                whetherToLogIn();
            } else {
                // 跳转到收银台Activity
                Intent intent = new Intent(context, PayFilmActivity.class);
                intent.putExtra("PAY_MOVIE_ID", movieId);// 电影id
                intent.putExtra("PAY_FROM", 1);// 购买来源：详情页
                // Request code 0; the payment result comes back through onActivityResult.
                startActivityForResult(intent, 0);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns on full-screen and no-limits layout so the video covers the display;
        // portrait clears both again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBack = false;// 横屏则置tag为不能销毁窗体
            // 设置全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            isBack = true;// 竖屏则置tag为能销毁窗体
            // 清除全屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first; in portrait it closes the page; in landscape it only
        // unlocks the controller and rotates back to portrait, and super.onKeyDown is not reached,
        // so the page stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lemon95_play_menu.isDrawerOpen(paly_menu_ids)) {
                lemon95_play_menu.closeDrawer(paly_menu_ids);
                return true;
            }
            if (mediaController.isPortrait) {
                finish();
                return true;
            } else {
                mediaController.lock(false);
                mediaController.setScreenlandscape(this);// 点击后回到竖屏
                return false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The slider is refreshed from the stream volume, and the key is then passed on to
            // super.onKeyDown.
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            play_sy.setProgress(currentVolume);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            play_sy.setProgress(currentVolume);
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing check and playOk ends the polling and position threads; the player is released
        // and controller updates stop before native profiling ends.
        check = false;
        playOk = false;
        if (mVideoView != null) {
            stopVideo();
            mediaController.update = false;
        }
        IjkMediaPlayer.native_profileEnd();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Stops playback, ends background playback and releases the player; playMovie sets a new path
     * before the next start.
     */
    private void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            mVideoView.release(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A prepared player is paused and its position kept in milliseconds for onStart, then
        // uploaded in seconds; otherwise the player is released.
        if (playOk) {
            LogUtils.i(TAG, "mVideoView.pause()");
            lastWatchTime = mVideoView.getCurrentPosition();
            mVideoView.pause();
            addVideoWatchHistory(lastWatchTime / 1000);
        } else {
            stopVideo();
        }
        stopTimer();
        // A countdown that was still running is marked paused so onStart reuses the same advert
        // and remaining seconds.
        if (duration > 0) {
            adPaused = true;

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // 尝试续播
        if (playOk) {
            LogUtils.i(TAG, "继续播放");
            mVideoView.start();
        } else {
            LogUtils.i(TAG, "重新加载");
            backBtn.setVisibility(View.VISIBLE);//显示

            // 界面重置
            mNetworkView.setVisibility(View.GONE);
            mBuyTipView.setVisibility(View.GONE);
            freeWatchLayout.setVisibility(View.GONE);
            //重新开始播放
            if (movieDetail == null || movieDetail.getMovieSources() == null || movieDetail.getMovieSources().size() <= 0) {
                startAnim();
                load();
            } else {
                // 是否包含广告
                url = movieDetail.getMovieSources().get(0)
                        .getRealSource();
                if (hasAdvert && movieDetail.getAdverts() != null) {
                    if (!adPaused) {// 不是暂停继续播放，则加载全新广告
                        resetAdTime();
                    }

                    // 播放广告
                    playAd();
                } else {
                    // 播放电影
                    playMovie();
                }
            }
        }
    }

    private void resetAdTime() {
        // Picks an advert index in [0, size): with three adverts and a random value of 0.7, 3 *
        // 0.7 = 2.1 gives index 2; the list needs at least one advert.
        randomIndex = (int) (Math.random() * movieDetail.getAdverts().size());
        duration = movieDetail.getAdverts().get(randomIndex).getDuration();
    }

    private void playAd() {
        // Cancels any countdown and drops a pending AD_PLAYING before posting a fresh one, so one
        // advert start is queued at most.
        stopTimer();
        mHandler.removeMessages(AD_PLAYING);
        mHandler.sendEmptyMessage(AD_PLAYING);
    }

    private void showAdView() {
        adView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        // The image location is the ResourceSite preference, or a built-in default base, followed
        // by the chosen advert's path.
        ImageUtils.showImage(
                adImage,
                PreferenceUtils2.getString(this, "ResourceSite",
                        "http://images.videoapp.example:8088/")
                        + movieDetail.getAdverts().get(randomIndex).getAdvertPath(),
                adOptions);
    }

    /**
     * Fires at once and then every second on the timer thread, doing its work on the UI thread; it
     * shows duration and then decrements it, so from 5 it shows 5, 4, 3, 2, 1, 0, and when the
     * value drops to -1 the film starts.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        countText.setText(duration-- + getString(R.string.lemon_skip_ad));
                        if (duration < 0) {
                            stopTimer();
                            playMovie();
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * Timer.cancel may be called again on a cancelled timer, so repeated calls from onStop, movie
     * switches and skip are harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 获取影片详情
     */
    private void getMovieDetail(final String movieId, boolean isPersonal) {

        // The favorite state is requested alongside the detail, liking is re-enabled, and the
        // player overlay runs until something prepares.
        checkFavorite();
        zanImageView.setClickable(true);// 确定可以点赞
        startVideoLoadAnim();

        // Query carries the movie id, whether it is a personal title and the stored user id.
        RequestParams params = HttpUtils.getParams(this,
                "http://api.videoapp.example/v2//Media/App/Detail/Movie");
        params.addQueryStringParameter("movieId", movieId);
        params.addParameter("isPersonal", isPersonal);
        params.addQueryStringParameter("userId", PreferenceUtils.getString(this, "USERID"));

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                stopAnim();
                PromptManager.showToast(context,
                        context.getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                stopAnim();
                PromptManager.showToast(context,
                        context.getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                stopAnim();

            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "返回：" + arg0);
                    // On a parsed detail: fill the info and like views, request related movies
                    // only when genre ids exist, and reload the first comment page with isRefresh
                    // true.
                    movieDetail = MovieJsonDao.jsonToMovieDetail(
                            MovieDetailActivity.this, arg0);

                    if (movieDetail != null) {
                        initDate1();// 绘制视频详情
                        initDate2();
                        initDate4();

                        if (StringUtils.isNotBlank(movieDetail.getVideoGenreIds())) {// 如果类型id不为空，则获取猜你喜欢的电影
                            getMayLikeMovies();
                        } else {
                            stopAnim();

                        }
                        getMovieComments(true, currentPage, pageSize);

                        // 播放地址
                        if (movieDetail.getMovieSources() != null) {
                            for (int i = 0; i < movieDetail.getMovieSources().size(); i++) {
                                if (StringUtils.isNotBlank(movieDetail
                                        .getMovieSources().get(i)
                                        .getRealSource())) {
                                    url = movieDetail.getMovieSources().get(i)
                                            .getRealSource();
                                    // 是否包含广告
                                    if (hasAdvert && movieDetail.getAdverts() != null) {
                                        resetAdTime();

                                        // 播放广告
                                        playAd();
                                    } else {
                                        // 播放电影
                                        playMovie();
                                    }
                                    break;
                                }
                            }
                        } else {// 片源已为空，进行解析
                            // No sources in the detail: playback and the trial stop, the screen
                            // returns to portrait and movieAnalysis asks the server to resolve
                            // sources.
                            stopVideo();
                            chargeFlag = false;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mBuyTipView.setVisibility(View.GONE);
                            movieAnalysis();


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception1");
                    PromptManager.showToast(context,
                            context.getString(R.string.lemon_error1));
                }

            }
        });

    }

    /**
     * 查找是否收藏
     */
    private void checkFavorite() {

        // The favorite button is tappable by default; it is only locked once the server confirms
        // the movie is already saved.
        storeImageView.setClickable(true);

        // Without a movie or a logged-in user there is nothing to check, so the request is
        // skipped.
        if (StringUtils.isBlank(movieId) || StringUtils.isBlank(userId)) {
            return;
        }

        startVideoLoadAnim();
        RequestParams params = HttpUtils.getParams(this,
                "http://api.videoapp.example/v2//Media/Videos/CheckFavorite");
        params.addQueryStringParameter("videoId", movieId);
        params.addParameter("mac", "");
        params.addQueryStringParameter("userId", PreferenceUtils.getString(this, "USERID"));

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                stopAnim();
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                stopAnim();
            }

            @Override
            public void onFinished() {
            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "检测收藏返回：" + arg0);
                    JSONObject jsonObject = new JSONObject(arg0);
                    int returnCode = jsonObject.getInt("ReturnCode");
                    String returnMsg = jsonObject.getString("ReturnMsg");
                    boolean favorite = jsonObject.getBoolean("Data");

                    // ReturnCode 100 with Data true means already saved: the filled icon is shown
                    // and taps are ignored.
                    if (returnCode == 100 && favorite) {
                        storeImageView.setImageResource(R.drawable.play_stored_yes_icon);
                        storeImageView.setClickable(false);
                    } else {
                        storeImageView.setImageResource(R.drawable.play_store_icon);
                        storeImageView.setClickable(true);
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception2");

                }

            }
        });
    }

    /**
     * Counts source lookups for the current movie; calls return at once once it exceeds 3, so four
     * lookups at most, and switching to a related movie resets it.
     */
    private int analysisCount = 0;

    /**
     * 解析地址
     */
    private void movieAnalysis() {
        if (analysisCount > 3) {
            return;
        }
        analysisCount++;
        RequestParams params = HttpUtils.getParams(this,
                "http://api.videoapp.example/v2//Media/Movies/MovieAnalysis");
        params.addQueryStringParameter("movieId", movieId);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                stopAnim();
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {


            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "解析片源返回：" + arg0);
                    // Playback starts from the first analysed source; the advert plays only when
                    // the detail had no sources of its own, because otherwise the detail path
                    // already handled it.
                    sourceList = MovieJsonDao
                            .jsonToVideoAnalysis(arg0);
                    if (sourceList != null) {
                        url = sourceList.get(0).getRealSource();
                        // 是否包含广告
                        if (hasAdvert) {
                            if (movieDetail.getAdverts() != null && movieDetail.getMovieSources() == null) {
                                resetAdTime();
                                // 播放广告
                                playAd();
                            } else {
                                playMovie();
                            }
                        } else {
                            // 播放电影
                            playMovie();
                        }
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception3");

                }
            }
        });
    }

    /**
     * 获取猜你喜欢
     */

    private void getMayLikeMovies() {
        // Always asks for page 1 with ten items of the movie's genres; the result replaces
        // filmBeanList, and the strip or list is built only when it is non-empty.
        RequestParams params = HttpUtils.getParams(this,
                "http://api.videoapp.example/v2//Media/Movies/GetMoviesByGenres");
        params.addQueryStringParameter("genreIds", movieDetail.getVideoGenreIds());
        params.addQueryStringParameter("currentPage", "1");
        params.addQueryStringParameter("pageSize", "10");

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                stopAnim();

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                stopAnim();

            }

            @Override
            public void onFinished() {
                stopAnim();

            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "猜你喜欢返回：" + arg0);
                    stopAnim();
                    filmBeanList = MovieJsonDao.jsonToMayLikeMovies(MovieDetailActivity.this,
                            arg0);

                    if (filmBeanList != null && filmBeanList.size() > 0) {
                        initDate3();
                    }

                } catch (JSONException e) {
                    stopAnim();
                    LogUtils.i(TAG, "JSON解析exception4");

                }
            }
        });
    }

    /**
     * 获取评论
     */

    private void getMovieComments(final boolean
                                          isRefresh, int currentPage, final int pageSize) {
        // Polling is armed for this load and the footer hidden until the result shows whether
        // another page exists.
        check = true;
        noMoreDateRl.setVisibility(View.GONE);
        RequestParams params = HttpUtils.getParams(this,
                "http://api.videoapp.example/v2//Media/Videos/VideoComments");
        params.addQueryStringParameter("videoId", movieId);
        // The currentPage parameter shadows the field, which is why the success branch writes the
        // field through MovieDetailActivity.this.
        params.addQueryStringParameter("currentPage", currentPage + "");
        params.addQueryStringParameter("pageSize", pageSize + "");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();

            }

            @Override
            public void onFinished() {
                stopAnim();
                pullToRefreshScrollView.onRefreshComplete();

            }


            @Override
            public void onSuccess(String arg0) {
                pullToRefreshScrollView.onRefreshComplete();
                try {
                    LogUtils.i(TAG, "影视说说返回：" + arg0);

                    List<MovieTalk> talks = MovieJsonDao.jsonToMovieTalks(
                            MovieDetailActivity.this, arg0);

                    if (talks != null) {
                        // A refresh replaces the list and resets the page to 1; loading more
                        // appends to it.
                        if (isRefresh) {
                            mAdapter.setTalkList(context, talks);
                            MovieDetailActivity.this.currentPage = 1;
                        } else {
                            mAdapter.addItemLast(talks);
                        }

                        // A short page ends the list: 7 items against a page size of 10 shows the
                        // footer.
                        if (talks.size() < pageSize) {
                            noMoreDateRl.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // No comments at all: the footer shows and drawOver is set directly, since
                        // no last row will be bound to set it.
                        noMoreDateRl.setVisibility(View.VISIBLE);
                        drawOver = true;

                    }
                    // 绘制完成时观察高度，不够则充满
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

                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                    stopAnim();

                    LogUtils.i(TAG, "JSON解析exception5");

                }

            }
        });
    }

    /**
     * 影视说说
     */
    private void addComment(String content, String type) {
        // Posts a top-level comment as JSON; on ReturnCode 100 with Data true the first comment
        // page is reloaded so the new comment shows.
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.videoapp.example/v2//Media/Videos/AddComment");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("VideoId", movieId);
            jsonObject.put("VideoTypeId", type);
            jsonObject.put("Content", content);
            String json = jsonObject.toString();
            params.setCharset("UTF-8");
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }


        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context,
                        context.getString(R.string.lemon_error1));

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                PromptManager.stopProgressDialog();
                PromptManager.showToast(context,
                        context.getString(R.string.lemon_error1));

            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();

            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    // The popup closes on any server reply, before the result is checked.
                    popupWindow.dismiss();
                    PromptManager.stopProgressDialog();
                    LogUtils.i(TAG, "发表评论返回:" + arg0);

                    JSONObject jsonObject = new JSONObject(arg0);
                    int returnCode = jsonObject.getInt("ReturnCode");
                    boolean data = jsonObject.getBoolean("Data");

                    if (returnCode == 100 && data) {
                        currentPage = 1;
                        getMovieComments(true, 1, pageSize);
                    }

                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();

                    PromptManager.showToast(context,
                            context.getString(R.string.lemon_error1));

                }

            }
        });
    }

    /**
     * 影视说说(添加二级评论）
     */
    private void addCommentInComment(String videoCommentId, String toUserId,
                                     String content) {
        // Posts a reply to an existing comment, addressed to toUserId; on success a published
        // toast shows and the first page reloads.
        PromptManager.startProgressDialog(context);
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.videoapp.example/v2//Media/Videos/AddCommentInComment");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VideoCommentId", videoCommentId);
            jsonObject.put("FromUserId", userId);
            jsonObject.put("ToUserId", toUserId);
            jsonObject.put("Content", content);
            String json = jsonObject.toString();
            params.setCharset("UTF-8");
            params.setBodyContent(json);
            LogUtils.i(TAG, "评论json=" + json);
        } catch (JSONException e1) {
        }


        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {

                PromptManager.stopProgressDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                PromptManager.stopProgressDialog();

            }

            @Override
            public void onFinished() {
                PromptManager.stopProgressDialog();

            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    PromptManager.stopProgressDialog();
                    popupWindow.dismiss();

                    LogUtils.i(TAG, "二级评论返回:" + arg0);

                    JSONObject jsonObject = new JSONObject(arg0);
                    int returnCode = jsonObject.getInt("ReturnCode");
                    boolean data = jsonObject.getBoolean("Data");

                    if (returnCode == 100 && data) {
                        PromptManager.showToast(context, context.getString(R.string.lemon_published));
                        getMovieComments(true, 1, pageSize);
                    }

                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();

                }
            }
        });
    }

    /**
     * 添加电影进度状态
     */
    private void addVideoWatchHistory(final long watchTime) {
        // Not logged in, or no detail yet, means nothing is recorded; watchTime is in seconds.
        if (StringUtils.isBlank(userId) || movieId == null || movieDetail == null) {
            return;
        }
        final MoviesLog moviesLog = new MoviesLog();
        moviesLog.setUserId(userId);
        moviesLog.setMovieId(movieId);
        moviesLog.setWatchTime(watchTime + "");
        moviesLog.setMovieName(movieDetail.getMovieName());
        moviesLog.setMovieImage(movieDetail.getRelativePicturePath());
        moviesLog.setMovieType("1");
        java.util.Date currentTime = new java.util.Date(
                System.currentTimeMillis());
        moviesLog.setAddTime(DateUtils.dateTime2StringNotS(currentTime));
        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.videoapp.example/v2//Media/Videos/AddVideoWatchHistory");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("VideoTypeId", "1");
            jsonObject.put("VideoId", movieId);
            jsonObject.put("SerialEpisodeId", "");
            jsonObject.put("WatchTime", watchTime);
            jsonObject.put("isPersonal", isCustomized);
            String json = jsonObject.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }


        // Every outcome (error, cancel, success or unreadable reply) writes the local log unless
        // the title is personal; on success the returned Data id is stored on the log entry first.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (!isCustomized) {
                    dataBaseDao.addMovieLog(moviesLog); // 写入数据库
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                if (!isCustomized) {
                    dataBaseDao.addMovieLog(moviesLog); // 写入数据库
                }

            }

            @Override
            public void onFinished() {


            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "上传观看记录返回:" + arg0);

                    PromptManager.stopProgressDialog();
                    JSONObject jsonObject = new JSONObject(arg0);
                    int returnCode = jsonObject.getInt("ReturnCode");

                    if (returnCode == 100) {
                        LogUtils.i(TAG, "成功上传观看记录!");
                        String data = jsonObject.getString("Data");
                        if (StringUtils.isNotBlank(data)) {
                            moviesLog.setB1(data);
                        }
                    } else {
                        LogUtils.i(TAG, "上传观看记录失败!返回：" + arg0);
                    }
                    if (!isCustomized) {
                        dataBaseDao.addMovieLog(moviesLog); // 写入数据库
                    }

                } catch (JSONException e) {

                    if (!isCustomized) {
                        dataBaseDao.addMovieLog(moviesLog); // 写入数据库
                    }

                    PromptManager.showToast(context,
                            context.getString(R.string.lemon_set_failed));
                }
            }
        });


    }

    /**
     * 收藏影片
     */
    private void addFavorite() {
        // A blank movie id does nothing and a blank user id shows the login prompt; otherwise the
        // button is locked while the request runs.
        if (StringUtils.isBlank(movieId)) {
            return;
        }
        if (StringUtils.isBlank(userId)) {
            whetherToLogIn();
            return;
        }
        storeImageView.setClickable(false);
        final CollectMovie collectMovie = new CollectMovie();
        collectMovie.setUserId(userId);
        collectMovie.setMovieId(movieId);
        Date currentTime = new Date(System.currentTimeMillis());
        collectMovie.setAddTime(DateUtils.dateTime2StringNotS(currentTime));
        if (movieDetail != null) {
            collectMovie.setMovieName(movieDetail.getMovieName());
            collectMovie.setMovieImage(movieDetail.getRelativePicturePath());
            collectMovie.setMovieType(videoType);
        }

        RequestParams params = HttpUtils.getParams(getApplicationContext(),
                "http://api.videoapp.example/v2//Media/Videos/AddFavorite");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MAC", "");
            jsonObject.put("UserId", userId);
            jsonObject.put("VideoTypeId", "1");
            jsonObject.put("VideoId", movieId);
            String json = jsonObject.toString();
            params.setBodyContent(json);
            LogUtils.i(TAG, "json=" + json);
        } catch (JSONException e1) {
        }

        // Error and cancel unlock the button; every outcome, including failure, still writes the
        // favorite to the local database.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                storeImageView.setClickable(true);
                dataBaseDao.addCollectMovice(collectMovie); // 写入数据库

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                storeImageView.setClickable(true);
                dataBaseDao.addCollectMovice(collectMovie); // 写入数据库

            }

            @Override
            public void onFinished() {


            }


            @Override
            public void onSuccess(String arg0) {
                try {
                    LogUtils.i(TAG, "收藏影片返回:" + arg0);

                    JSONObject jsonObject = new JSONObject(arg0);
                    int returnCode = jsonObject.getInt("ReturnCode");

                    // ReturnCode 100 marks the movie saved and keeps the button locked; the
                    // returned Data id is stored on the local entry.
                    if (returnCode == 100) {
                        LogUtils.i(TAG, "收藏成功!");
                        MobclickAgent.onEvent(getApplicationContext(), "click_movie_collection");
                        storeImageView.setClickable(false);
                        storeImageView
                                .setImageResource(R.drawable.play_stored_yes_icon);
                        String id = jsonObject.getString("Data");
                        if (movieDetail != null) {
                            collectMovie.setB1(id);
                        }
                    } else {
                        LogUtils.i(TAG, "收藏失败!");
                        storeImageView.setClickable(true);
                        storeImageView
                                .setImageResource(R.drawable.play_store_icon);
                    }
                    dataBaseDao.addCollectMovice(collectMovie); // 写入数据库

                } catch (JSONException e) {

                    dataBaseDao.addCollectMovice(collectMovie); // 写入数据库

                    storeImageView.setClickable(true);
                    PromptManager.showToast(context,
                            context.getString(R.string.lemon_set_failed));
                }
            }
        });
    }

    /**
     * 说说弹框
     */
    private void showPopupWindow(String hint, String
            commentId, String toUserId) {
        // inflate layout of the popup window
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.lemon_comment_popwindow, null);

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean
                focusable = true;
        // A new focusable popup is built on every call, so the edit field can take the keyboard.
        popupWindow = new PopupWindow(popupView, width, height, focusable);

        commentEdit = (EditText) popupView.findViewById(R.id.lemon_comment_edt);
        Button button = (Button) popupView.findViewById(R.id.lemon_submit_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String comment = commentEdit.getText().toString().trim();
                if (StringUtils.isNotBlank(comment)) {
                    if (StringUtils.isNotBlank(userId)) {
                        // Submission needs non-blank text and a logged-in user, and rejects text
                        // containing "http", "script" or "img".
                        if (comment.contains("http") || comment.contains("script") || comment.contains("img")) {
                            PromptManager.showToast(context, "您输入的内容包含敏感特殊字符,请正确输入");

                        } else {
                            // subCommentFlag picks the target: a reply uses the commentId and
                            // toUserId passed to this call, and a top-level comment is sent with
                            // type "1".
                            if (subCommentFlag) {
                                addCommentInComment(commentId, toUserId, comment);
                            } else {
                                addComment(comment, "1");
                            }
                        }

                    } else {
                        whetherToLogIn();
                        PromptManager.showToast(context, "请先登录");
                    }

                } else {
                    PromptManager.showToast(context,
                            context.getString(R.string.lemon_comment_empty));
                }
            }
        });

        commentEdit.setText("");
        commentEdit.setHint(hint);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup resizes above the soft keyboard instead of being covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // show at the bottom of the screen
        popupWindow.showAtLocation((View) findViewById(R.id.lemon_movie_detail_rl),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this); //统计时长
        // 每次重新加载数据
        userId = PreferenceUtils.getString(context, "USERID");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session timing started in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 说说适配器
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Avatars are drawn circular and show the default icon while loading and on failure.
         */
        private ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_default_icon)
                .setFailureDrawableId(R.drawable.lemon_default_icon)
                .setUseMemCache(true).setCircular(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false)
                .build();

        @Override
        public int getCount() {
            return talkList != null ? talkList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 设置数据源
        public void setTalkList(Context context, List<MovieTalk> list) {
            // A null or empty list is ignored, so an empty refresh keeps the comments already
            // shown.
            if (list != null && list.size() != 0) {
                talkList = list;
                notifyDataSetChanged();
            }
        }

        // 全部清除数据源
        public void clearList() {
            // Clears the list object in place, which is the same object setTalkList or addItemLast
            // last stored.
            if (talkList != null) {
                talkList.clear();
            }
            notifyDataSetChanged();
        }

        // 添加list到数据尾部
        public void addItemLast(
                List<com.melvaza.lemonvideolib.play.bean.MovieTalk> datas) {
            // With no list yet the incoming list is adopted as is; otherwise its items are
            // appended.
            if (talkList == null) {
                talkList = datas;
            } else {
                talkList.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 自定义视图
            ViewHolder holder = new ViewHolder();
            // 如果缓存convertView为空，则需要创建View
            if (convertView == null
                    || (convertView != null && convertView.getTag() == null)) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.lemon_talk_item, null);

                holder.talkerImg = (ImageView) convertView
                        .findViewById(R.id.lemon_talker_icon);// 头像
                holder.zanImg = (ImageView) convertView
                        .findViewById(R.id.lemon_zan_img);// 点赞
                holder.commentImg = (ImageView) convertView
                        .findViewById(R.id.lemon_comment_img);// 评论
                holder.zanNumberTview = (TextView) convertView
                        .findViewById(R.id.lemon_zan_number_tv);// 赞数量
                holder.talkerTview = (TextView) convertView
                        .findViewById(R.id.lemon_talker_name); // 昵称
                holder.contentTview = (TextView) convertView
                        .findViewById(R.id.lemon_talk_content_tv); // 内容
                holder.divider = (View) convertView
                        .findViewById(R.id.lemon_divider); // 分割线
                holder.commentListview = (MyListView) convertView
                        .findViewById(R.id.lemon_comments_listview); // 二级评论列表
                holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.lemon_zan_ll);// 点赞布局
                holder.commentLayout = (LinearLayout) convertView
                        .findViewById(R.id.lemon_comment_ll);// 评论布局
                holder.replyTview =
                        (TextView) convertView.findViewById(R.id.lemon_editor_reply_tv);//小编回复

                convertView.setTag(holder); // 将结构数据寄存

            } else {
                // 有直接获得ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }
            if (talkList != null) {
                // 设置item数据

                if (StringUtils.isNotBlank(talkList.get(position).getNickName())) {
                    holder.talkerTview.setText(talkList.get(position).getNickName());
                } else {
                    holder.talkerTview.setText(getString(R.string.lemon_default_nickname));
                }

                holder.contentTview.setText(talkList.get(position).getContent());
                // The editor reply reads 小编回复 + nickname + ":" + reply; two spans color the first
                // two characters and the nickname, which starts at index 4 after the
                // four-character prefix, so a three-letter nickname covers indexes 4 to 7.
                if (StringUtils.isNotBlank(talkList.get(position).getReply())) {
                    holder.replyTview.setVisibility(View.VISIBLE);
                    String s = "小编回复" + talkList.get(position).getNickName() + ":" + talkList.get(position).getReply();
                    holder.replyTview.setText(s);
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
                    ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    spanBuilder.setSpan(spanColor, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanColor = new ForegroundColorSpan(Color.parseColor("#1ea9b0"));
                    spanBuilder.setSpan(spanColor, 4, 4 + talkList.get(position).getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 显示颜色
                    holder.replyTview.setText(spanBuilder);
                } else {
                    holder.replyTview.setVisibility(View.GONE);
                }

                ImageUtils.showImage(holder.talkerImg, talkList.get(position).getHeadImgUrl(), options);

                // 获取二级评论
                final List<Comment> commentList = talkList.get(position)
                        .getCommentInComments();

                // Nested replies get a fresh adapter on each bind; tapping one opens a reply aimed
                // at that reply's author and its comment id.
                if (commentList != null && commentList.size() > 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.commentListview.setVisibility(View.VISIBLE);
                    CommentAdapter adapter = new CommentAdapter(context, commentList);
                    holder.commentListview.setAdapter(adapter);

                    holder.commentListview
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int p, long id) {

                                    if (StringUtils.isBlank(userId)) {
                                        whetherToLogIn();
                                    } else {
                                        subCommentFlag = true;
                                        // Moves the list to the row being replied to before the
                                        // popup and keyboard appear.
                                        talksListView.setSelection(position);
                                        showPopupWindow(context
                                                        .getString(R.string.lemon_reply)
                                                        + commentList.get(p).getFromUserNickName() + ":",
                                                commentList.get(p).getVideoCommentId(),
                                                commentList.get(p)
                                                        .getFromUserId());
                                        PromptManager
                                                .showSoftInputMethod(context);
                                    }
                                }
                            });

                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.commentListview.setVisibility(View.GONE);
                }

                // Tapping the comment button replies to the top-level comment itself, using its id
                // and its author's id.
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isBlank(userId)) {
                            whetherToLogIn();
                        } else {
                            subCommentFlag = true;
                            talksListView.setSelection(position);
                            showPopupWindow(
                                    context.getString(R.string.lemon_comment),
                                    talkList.get(position).getId(), talkList.get(position).getUserId());
                            PromptManager.showSoftInputMethod(context);
                        }
                    }
                });


                // Binding the last row signals that the list has been drawn, letting addEmptyView
                // measure on the next polled message.
                if (position == talkList.size() - 1) {
                    drawOver = true;
                }
            }

            return convertView;
        }

        /**
         * Caches one row's views so a recycled row skips repeated findViewById calls.
         */
        private class ViewHolder {
            ImageView talkerImg; // 说说者头像
            ImageView zanImg; // 赞图片
            ImageView commentImg;
            TextView zanNumberTview; // 赞
            TextView talkerTview; // 说说者昵称
            TextView contentTview; // 说说文本
            TextView replyTview;
            View divider; // 隔线
            MyListView commentListview; // 二级评论列表
            LinearLayout zanLayout;
            LinearLayout commentLayout;
        }
    }


    /**
     * Calls setPauseListener on the controller before showing the dialog and again when it is
     * dismissed; choosing login opens LoginActivity, and onResume picks up the new user id.
     */
    public void whetherToLogIn() {
        if (mVideoView != null && mediaController != null) {
            mediaController.setPauseListener();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog mAlertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, null);
        TextView no;
        TextView yes;
        TextView lemon_dialog_tv_message;
        TextView lemon_dialog_tv_title;

        no = (TextView) view.findViewById(R.id.lemon_qusousuo);
        yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
        lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message);
        lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);
        no.setText("取消");
        yes.setText("立即登录");
        lemon_dialog_tv_title.setText("登录提示");
        lemon_dialog_tv_message.setText("你当前还未登录，该功能只有登录才可使用");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mVideoView != null && mediaController != null) {
                    mediaController.setPauseListener();
                }
            }
        });

        mAlertDialog.show();
        // The custom layout is set after show, once the dialog window has been created, and it
        // replaces the default dialog content.
        mAlertDialog.getWindow().setContentView(view);
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness
     */
    private void setWindowBrightness(int brightness) {
        // Maps 0 to 255 onto the window's 0 to 1 brightness: 128 gives 128 / 255, about 0.50; only
        // this window changes.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Constant value: 1.0 (&gt;= 0) Or -1 value to cancel the manual brightness
        lp.screenBrightness = brightness / (float) 255;
        window.setAttributes(lp);
    }

    /**
     * 获取当前屏幕的亮度
     *
     * @return 获取当前屏幕的亮度
     */
    private int getScreenBrightness() {
        // Reads the system brightness setting, using 125 if it cannot be read.
        int defVal = 125;
        ContentResolver contentResolver = getContentResolver();
        return android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS, defVal);
    }

}
